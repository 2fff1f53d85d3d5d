/*
 * Locks the screen through device administration: the nested Controller activity locks at once
 * when LockScreen is an active admin, otherwise opens the system screen asking the user to enable
 * it, and closes itself either way.
 */
package com.weltetor.loicelock.util;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/*
 * 设备管理器,用于锁屏
 */
public class LockScreen extends DeviceAdminReceiver {

	public static class Controller extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			// The admin component must name this receiver class, because that is what the user
			// activates and what isAdminActive checks.
			ComponentName admin = new ComponentName(this, LockScreen.class);
			if (dpm.isAdminActive(admin)) {
				dpm.lockNow();
			} else {
				//没有激活设备管理器,请求激活
				Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
				intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
				startActivity(intent);
			}
			// Runs on both branches; after the user enables the admin nothing here locks, so
			// locking needs a new start.
			finish();
		}
	}
}
