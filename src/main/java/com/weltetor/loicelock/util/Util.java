/*
 * Turns recognized speech into actions. gongneng joins the words, converts them with
 * PinYin.getFullSpell, uses cutString to take the app name after a launch marker, and launches the
 * first xitong match. other checks the same converted text against fixed markers for screens,
 * calls, messages and web search. bofang calls Mserver.yuyin.jieshu, plays an asset clip, and
 * calls shibie when the clip ends.
 */
package com.weltetor.loicelock.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.obbevik.activity.Mserver;
import com.obbevik.activity.PinYin;
import com.obbevik.activity.ReLayoutActivity;

public class Util {
	/**
	 * cutString sets this and gongneng reads it right after, so those two calls must stay in that
	 * order; it is true only when a launch marker is followed by text.
	 */
	private static boolean flag = false;

	public static String cutString(String text) {
		flag = false;
		// Only the piece right after the first marker is kept. Example: 'abcdăkāixyzgōngnéngq'
		// gives 'xyzgōngnéngq' with flag true, and the last split then leaves 'xyz'. A marker at
		// the very end yields one element, because trailing empty strings are dropped, so flag
		// stays false.
		String[] strtemp =text.split("dăkāi");
		if (strtemp.length > 1) {
			text = strtemp[1];
			flag=true;
		}

		String[] strtemp1 = text.split("qĭdòng");
		System.out.println(strtemp1.length+","+strtemp.length);
		if (strtemp1.length > 1) {
			text = strtemp1[1];
			flag = true;
		}
		    
		strtemp = text.split("gōngnéng");
		// Text made only of the marker splits to an empty array, which is why the length is
		// checked before the first piece is taken.
		if (strtemp.length > 0)
			text = strtemp[0];
		return text;
	}
	

	public static void gongneng(String temp, Context context){
		String [] strtemp = temp.split(" ");
		String name="";

		for (int i = 0; i < strtemp.length; i++) {
			name+=strtemp[i];
		}
		name = PinYin.getFullSpell(name);
		String str = cutString(name);
		
		//判断是否可以启动 
		if(!flag){
			// Without a launch marker, the only action is a call to Mserver.yuyin.shibie.
			Mserver.yuyin.shibie();
		}else{//启动应用
			ControlDataBase xdb = new ControlDataBase(context);
			Cursor cursor  = xdb.readData(str);
			if (cursor.getCount()==0) {
				//语音回馈 没有找到相应的功能
				bofang(context,"meiyougongneng.mp3");
			}else {
				// When several apps match the term, only the first row is used.
				cursor.moveToNext();
				String packagename  = cursor.getString(cursor.getColumnIndex("pakeagename"));
				try {
					Intent intent = context.getPackageManager().getLaunchIntentForPackage(packagename);   
					context.startActivity(intent);
					bofang(context, "qidongchenggong.mp3");
				} catch (Exception e) {
					// Any exception while resolving or starting the launch intent plays the same
					// clip as an empty result.
					bofang(context,"meiyougongneng.mp3");
				}
				
			}
			cursor.close();
			xdb.MyDataBase.close();
		}
		
		
	}
	
	//功能函数
	public static boolean other(String temp,Context context){
		// This local flag shadows the static one. The checks are separate ifs, so one phrase can
		// trigger several actions, and the method returns true if any of them fired.
		boolean flag=false;
		String str = PinYin.getFullSpell(temp);
		
		//功能列表
		if (str.split("ōngnénglièbiă").length > 1||str.equals(PinYin.getFullSpell("功能列表"))) {
			bofang(context,"gongnengliebiao.mp3");	
			Intent tempintent = new Intent();					
			tempintent.setClass(context,ReLayoutActivity.class);
			tempintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(tempintent);
			flag=true;				
		}
		if (str.split("uŏpín").length > 1||str.equals(PinYin.getFullSpell("锁屏"))) {
			Intent tempintent = new Intent();		
			tempintent.setClass(context,LockScreen.Controller.class);
			tempintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(tempintent);
			flag=true;		
		}
		if (str.split("hŭcàidā").length > 1||str.equals(PinYin.getFullSpell("主菜单"))) {
			bofang(context, "zhucaidan.mp3");
			 Intent intent = new Intent(Intent.ACTION_MAIN);
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 intent.addCategory(Intent.CATEGORY_HOME);
			 context.startActivity(intent);
			 flag=true;
		}
		if (str.equals(PinYin.getFullSpell("返回"))) {
			bofang(context, "fanhui.mp3");
			flag=true;
		}
		if (str.equals(PinYin.getFullSpell("清理缓存"))) {
			flag=true;
		}
		//进行的拨打电话
		String strtemp[] =  str.split("diànhuàjĭ");
		
		// The text after the marker is the contact name in converted form, which is the form
		// LianXiRen compares against.
		if (strtemp.length>1) {
			String name = strtemp[1]; 
			String phonenum =LianXiRen.lianxiren(context, name);
			if ("".equals(phonenum)) {
				bofang(context, "meizhaodaolianxiren.mp3");
			}else {
				Intent it = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phonenum));
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(it);
			}
			flag=true;
		}
		
		//发短信
		String strtemp2[] =  str.split("fāduănxìnjĭ");
		
		// A bare marker with nothing after it splits to an empty array and falls to the
		// exact-match branch, which opens an empty message.
		if (strtemp2.length>1) {
			String name = strtemp2[1]; 
			String phonenum =LianXiRen.lianxiren(context, name);
			if ("".equals(phonenum)) {
				bofang(context, "meizhaodaolianxiren.mp3");
			}else {
				bofang(context, "duanxin.mp3");
				Uri smsToUri = Uri.parse("smsto:"+phonenum);  
		        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
		        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(mIntent);  
			}
			flag=true;
		}else if ("fāduănxìn".equals(str)) {
			System.out.println("faduanxin");
			bofang(context, "duanxin.mp3");
			Uri smsToUri = Uri.parse("smsto:");  
	        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);  
	        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        context.startActivity(mIntent);   
	        flag=true;
		}
		//进行搜索
		String strtemp3[]  = str.split("sōusuŏ");
		if (strtemp3.length > 1) {
			// The loop grows a prefix of the raw text one character at a time until its converted
			// form ends with the marker, so name keeps the original characters after it. Example:
			// if the first two characters convert to text ending in the marker, end is 2 and name
			// is temp.substring(2).
			int end = 0;
			while (!PinYin.getFullSpell(temp.substring(0, ++end)).endsWith("sōusuŏ"));
			String name = temp.substring(end);
			Uri searchUri = Uri.parse("http://www.baidu.com/s?wd="+Uri.encode(name));  
    		Intent searchIntent = new Intent(Intent.ACTION_VIEW, searchUri);  
    		searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(searchIntent);
    		Mserver.yuyin.shibie();
			flag=true;
		}else if ("sōusuŏ".equals(str)) {
			Uri searchUri = Uri.parse("http://www.baidu.com/");  
			Intent searchIntent = new Intent(Intent.ACTION_VIEW, searchUri);  
			searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(searchIntent);
			Mserver.yuyin.shibie();
			flag=true;
		}
		
		return flag;
	}
	public static void bofang(Context context,String name){
		try {
			Mserver.yuyin.jieshu();
		} catch (Exception e) {
		}
			
	    try {  
	         AssetFileDescriptor fileDescriptor;  
	         fileDescriptor = context.getAssets().openFd(name);
	         MediaPlayer mp = new MediaPlayer();  
	         mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					System.out.println("结束");
					mp.release();
					Mserver.yuyin.shibie();
				}
			}) ;
	         mp.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
	         // The descriptor can be closed once setDataSource has returned.
	         fileDescriptor.close();
	         mp.prepare();
	         mp.start();
	        } catch (Exception e) {  
	     
	        }  
	}
	
	
}
