/*
 * Resolves this package's launch intent from the manifest, builds that activity the way the
 * launcher would, and expects it to be a settings list of five rows.
 */
package com.obbevik.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest, showing its settings list. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherOpensTheSettingsList() throws Exception {
		// Returns null when the manifest declares no MAIN/LAUNCHER activity, which fails the next
		// line.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.obbevik.activity");
		// The class comes from the manifest rather than a literal, so the test follows whatever
		// activity is declared; the cast below fails unless it is a PreferenceActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(launcher, launch).setup().get();

		ListAdapter list = settings.getListView().getAdapter();
		for (int i = 0; i < list.getCount(); i++) {
			// Prints each row so the output shows what the list held if the count check fails.
			System.out.println(settings.getTitle() + " | " + list.getItem(i));
		}
		assertEquals(5, list.getCount());
	}
}
