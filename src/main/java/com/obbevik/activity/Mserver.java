/*
 * Runs in the background to show MyLockView whenever the screen turns off. On creation it builds
 * the shared static YuYin and calls shibie on it. Each start disables the system keyguard and
 * registers a fresh screen-off receiver. Destruction calls jieshu, unregisters the receiver and
 * records isserviceopen as false.
 */
package com.obbevik.activity;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class Mserver extends Service {
public static YuYin yuyin;
	BroadcastReceiver br;
    @Override
    public void onCreate() {
    	super.onCreate();
        System.out.println("创建服务");
    	yuyin=new YuYin(this);
    	yuyin.shibie();
    }
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onStart(Intent intent, int startId) {
		System.out.println("onStart服务");
		KeyguardManager km=(KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock  kk = km.newKeyguardLock("");
		kk.disableKeyguard();
		// Unregistering first means repeated starts do not leave several receivers that would each
		// launch the lock screen.
		if(br!=null) unregisterReceiver(br);
		br=new BroadcastReceiver() {
			
			

			@Override
			public void onReceive(Context context, Intent intent) {
			
				if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
					Intent i = new Intent();
					// The new-task flag is needed to start an activity from a receiver context
					// that is not an activity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.setClass(context, MyLockView.class);
					context.startActivity(i);
					System.out.println("完成");
				}
				
			}
			
		};
		registerReceiver(br, new IntentFilter( Intent.ACTION_SCREEN_OFF ));
	}
	@Override
	public void onDestroy() {
        System.out.println("关闭服务");
        yuyin.jieshu();
        if(br!=null) unregisterReceiver(br);
		 getSharedPreferences("voicelock", MODE_PRIVATE).edit().putBoolean("isserviceopen",false).commit();
		super.onDestroy();

	}
	
}
