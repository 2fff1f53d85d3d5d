/*
 * Rebuilds the xitong table from the apps that appear in the launcher. Before that it makes sure
 * the mima table holds at least one password row, and at the end it cancels
 * PreferenctScreenActivity.pd.
 */
package com.weltetor.loicelock.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;

import com.weltetor.preference.PreferenctScreenActivity;

import java.util.List;

public class GetAllApps {
	private Context context;
	private List<ResolveInfo> mApps;
	
	public GetAllApps(Context context) {
		this.context = context;
	}

	
	public void get(){

		   Intent mainintent= new Intent(Intent.ACTION_MAIN, null);
		    mainintent.addCategory(Intent.CATEGORY_LAUNCHER);
		    mApps = context.getPackageManager().queryIntentActivities(mainintent, 0);
		    
		    ControlDataBase cdb = new ControlDataBase(context);
		    
		    Cursor cursor = cdb.readmima();
		    // A null cursor and an empty mima table both lead to inserting the default password,
		    // so an existing row is never replaced here.
		    if(cursor==null||cursor.getCount()==0){
		    	cdb.insertmima("我爱你");
		    	System.out.println("插入密码");
		    }else {
			System.out.println("没有插入");
			}
		    if(cursor!=null) cursor.close();
		    
		    // Clearing first keeps the table equal to the current launcher list; a package with
		    // two launcher activities still gets two rows.
		    cdb.deletedata();
		    for (int i = 0; i < mApps.size(); i++) {
                ResolveInfo info =mApps.get(i);
                //把应用名称和包名存入数据库
               String text=info.activityInfo.loadLabel(context.getPackageManager()).toString();
                String packagename = info.activityInfo.packageName;
                cdb.insertData(text, packagename);
                } 
		PreferenctScreenActivity.pd.cancel();
	}//end get
}
