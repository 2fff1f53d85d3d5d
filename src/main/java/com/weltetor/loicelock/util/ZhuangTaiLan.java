/*
 * Posts a persistent status-bar notification under a fixed ID; tapping it opens
 * PreferenctScreenActivity.
 */
package com.weltetor.loicelock.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.weltetor.preference.PreferenctScreenActivity;
import com.obbevik.activity.R;

public class ZhuangTaiLan {
	Context context;
	public ZhuangTaiLan(Context context) {
		this.context = context;
	}
	
	
	public void initNotification() {
		// 获取系统服务
		int notificationID = 10;
		// Because the ID is fixed, each call replaces the earlier notification instead of adding
		// another.
		NotificationManager notificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// 实例化通知
		// 参数：1、图标，2、提示文字，3、时间

		Notification notification = new Notification(R.drawable.shup,"识别已经起动",System.currentTimeMillis());
		// 设置为常驻、不可清除，并显示指示灯
		notification.flags |=  Notification.FLAG_NO_CLEAR;
		// Together with FLAG_NO_CLEAR, this keeps the entry in the ongoing section and out of the
		// user's clear-all action.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		notification.flags |=  Notification.FLAG_SHOW_LIGHTS;
		// Keeps the LED on for 5000 ms in each cycle.
		notification.ledOnMS=5000;//闪光时间，毫秒

		// 点击通知时打开设置界面
		Intent notificationIntent = new Intent(context,PreferenctScreenActivity.class);
		// With request code 0 and no flags, a later call gets back any matching PendingIntent that
		// already exists.
		PendingIntent contentItent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
		notification.setLatestEventInfo(context, "speak","识别中...", contentItent);
		// 在Nofification管理器中添加一个Notification
		notificationManager.notify(notificationID, notification);
	}
}
