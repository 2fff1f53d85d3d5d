/*
 * Registers a launchable activity for a package in Robolectric's package manager, so code querying
 * MAIN/LAUNCHER activities lists it under the given label.
 */
package com.obbevik.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

/** Installs a launcher app in Robolectric's package manager. */
public final class Apps {
	public static void install(String label, String packageName) {
		// The activity class is always packageName + ".Main"; tests that assert the started
		// component rely on this.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Calling again for the same package reuses the registered activity and only replaces its
		// label.
		shadowOf(pm).addActivityIfNotPresent(main).nonLocalizedLabel = label;
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, launcher);
	}
}
