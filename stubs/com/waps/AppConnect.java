/*
 * Stand-in for the ad SDK's AppConnect, which is not available here: only the members the app calls.
 * There is no online configuration to read, so getConfig answers null; showFeedback opens the SDK's
 * (empty) web view screen.
 */
package com.waps;

import android.content.Context;
import android.content.Intent;

public class AppConnect {
	private final Context context;

	private AppConnect(Context context) {
		this.context = context;
	}

	public static AppConnect getInstance(Context context) {
		return new AppConnect(context);
	}

	public String getConfig(String key) {
		return null;
	}

	public void showFeedback() {
		context.startActivity(new Intent(context, OffersWebView.class));
	}
}
