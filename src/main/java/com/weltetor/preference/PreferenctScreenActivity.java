/*
 * Serves as the settings screen: clicks open the two password editors or the feedback page, or
 * close the screen, and the checkbox turns the lock service on or off. Turning it on needs both
 * passwords to be set. It then starts Mserver, writes status and isserviceopen, and builds the app
 * list and the notification on a worker thread behind a progress dialog. Closing the screen ends
 * the whole process unless isserviceopen is true.
 */
package com.weltetor.preference;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.weltetor.loicelock.util.GetAllApps;
import com.weltetor.loicelock.util.ZhuangTaiLan;
import com.weltetor.preference.password.PasswordTT;
import com.weltetor.preference.password.PasswordYY;
import com.obbevik.activity.Mserver;
import com.obbevik.activity.R;
import com.waps.AppConnect;

public class PreferenctScreenActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    CheckBoxPreference checkbox;
    Preference passwordyy,passwordtt,usermessage,exit;
    String isok="false";
    public static ProgressDialog pd;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.test);
		this.addPreferencesFromResource(R.xml.setting);
		this.getListView().setItemsCanFocus(true);
		checkbox=(CheckBoxPreference)this.findPreference("checkbox");
		passwordyy=this.findPreference("passwordyy");
		passwordtt=this.findPreference("passwordtt");
        usermessage = this.findPreference("usermessage");
        exit= this.findPreference("exit");
		passwordyy.setOnPreferenceClickListener(this);
		passwordtt.setOnPreferenceClickListener(this);
		checkbox.setOnPreferenceChangeListener(this);
        usermessage.setOnPreferenceClickListener(this);
        exit.setOnPreferenceClickListener(this);
         // This remote config value decides whether usermessage offers feedback; when it is
         // "false" the entry is retitled and clicking it does nothing.
         isok= AppConnect.getInstance(this).getConfig("isvoiceok");
        if("false".equals(isok)){
            usermessage.setTitle("帮助");
        }

	}

	@Override
	public boolean onPreferenceClick(Preference p) {//监听点击
		String key=p.getKey();
		if("passwordyy".equals(key)){
			Intent intent=new Intent();
			intent.setClass(this, PasswordYY.class);
			startActivity(intent);
			
		}else if("passwordtt".equals(key)){
			Intent intent=new Intent();
			intent.setClass(this, PasswordTT.class);
			startActivity(intent);
            }
        else if ("usermessage".equals(key)) {
            if(!"false".equals(isok)){
                AppConnect.getInstance(this).showFeedback();
            }

        }
        else if ("exit".equals(key)) {
            finish();
        }

		// Returning false reports the click as not handled, so default preference handling still
		// runs.
		return false;
	}

	@Override
	public boolean onPreferenceChange(Preference p, Object val) {//监听点击CheckBox
		boolean success=true;
		String key=p.getKey();
		if("checkbox".equals(key)){
		// The listener runs before the new value is stored, so isChecked still gives the old
		// state: true means the user is switching the lock off.
		boolean temp=checkbox.isChecked();
		Intent intent=new Intent(this, Mserver.class);
		if(temp){
			stopService(intent);
			getSharedPreferences("voicelock", MODE_PRIVATE).edit().putBoolean("isserviceopen", false).commit();
            NotificationManager nm=(NotificationManager)this.getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(10);
            // Mserver.yuyin is assigned only in Mserver.onCreate.
            Mserver.yuyin.jieshu();
		}else{
            String pwdtt=getSharedPreferences("voicelock", MODE_PRIVATE).getString("passwordtt", "wu");
            String pwdyy=getSharedPreferences("voicelock", MODE_PRIVATE).getString("passwordyy", "wu");
            // "wu" is the default when a password was never saved; returning false rejects the
            // change, so the box stays unchecked.
            if("wu".equals(pwdtt)){
                Toast.makeText(this, "请先设置密码", 10).show();
                return  false;
            }if("wu".equals(pwdyy)){
                Toast.makeText(this, "请先设置语音密码", 10).show();
                return  false;
            }
			startService(intent);
            getSharedPreferences("voicelock", MODE_PRIVATE).edit().putString("status","nopassword").commit();
			getSharedPreferences("voicelock", MODE_PRIVATE).edit().putBoolean("isserviceopen", true).commit();
            pd=new ProgressDialog(this);
            pd.setTitle("loding");
            pd.show();
			 // Both helpers run off the UI thread; pd is held in a static field, so code outside
			 // this activity can reach it.
			 Thread mythread=new Thread(){
		
                public void run() {
                    GetAllApps ga=new GetAllApps(PreferenctScreenActivity.this);
                    ga.get();
                     ZhuangTaiLan z =new ZhuangTaiLan(PreferenctScreenActivity.this);
                    z.initNotification();
                }
			};
			mythread.start();
		}
		}
		return success;
	}
	@Override
	protected void onDestroy() {
		// System.exit runs only when the service is not recorded as open; otherwise the process
		// stays alive.
		boolean temp= getSharedPreferences("voicelock", MODE_PRIVATE).getBoolean("isserviceopen", false);
        if(!temp){
            System.exit(0);
        }
		super.onDestroy();
	}

}
