/*
 * Tests PreferenctScreenActivity by tapping list rows: the voice-lock checkbox at 0, then the
 * spoken-password, text-password, offers and exit rows. Turning the lock on needs both passwords;
 * it starts Mserver, reads installed apps into ControlDataBase behind a progress dialog and posts
 * notification 10; turning it off stops all of it.
 */
package com.weltetor.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.speech.SpeechRecognizer;

import com.obbevik.activity.Apps;
import com.obbevik.activity.Mserver;
import com.obbevik.activity.PinYin;
import com.waps.OffersWebView;
import com.weltetor.loicelock.util.ControlDataBase;
import com.weltetor.preference.password.PasswordTT;
import com.weltetor.preference.password.PasswordYY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("voicelock", Context.MODE_PRIVATE);

	/** Clicks the settings row at position, as a user taps it. */
	private static void click(PreferenctScreenActivity screen, int position) {
		shadowOf(screen.getListView()).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void preferencesOpenTheirScreens() {
		PreferenctScreenActivity screen = Robolectric.setupActivity(PreferenctScreenActivity.class);
		click(screen, 1);
		assertEquals(PasswordYY.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(screen, 2);
		assertEquals(PasswordTT.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		click(screen, 3);
		assertEquals(OffersWebView.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertFalse(screen.isFinishing());
		click(screen, 4);
		// Only row 4 closes the settings screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void voiceLockNeedsBothPasswords() {
		PreferenctScreenActivity screen = Robolectric.setupActivity(PreferenctScreenActivity.class);
		click(screen, 0);
		// The text password is checked first, then the spoken one; with either missing the
		// checkbox stays off and no service starts.
		assertEquals("请先设置密码", ShadowToast.getTextOfLatestToast());
		prefs.edit().putString("passwordtt", "123").commit();
		click(screen, 0);
		assertEquals("请先设置语音密码", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBoxPreference) screen.findPreference("checkbox")).isChecked());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void voiceLockOnReadsAppsAndNotifiesThenOffStopsAll() throws Exception {
		prefs.edit().putString("passwordtt", "123").putString("passwordyy", "芝麻开门").commit();
		Apps.install("微信", "com.example.chat");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		PreferenctScreenActivity screen = Robolectric.setupActivity(PreferenctScreenActivity.class);
		click(screen, 0);
		// Robolectric records started services without running them; the intent is kept to create
		// the service later.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Mserver.class.getName(), started.getComponent().getClassName());
		assertEquals("nopassword", prefs.getString("status", null));
		assertTrue(prefs.getBoolean("isserviceopen", false));
		// The static dialog stays up while apps are read; the loop polls with real sleeps and
		// looper idles until notification 10 exists and the dialog is gone, for up to ten seconds.
		assertTrue(PreferenctScreenActivity.pd.isShowing());
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(nm).getNotification(10) == null || PreferenctScreenActivity.pd.isShowing()) {
			assertTrue("apps read and notification posted in time", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Notification n = shadowOf(nm).getNotification(10);
		assertEquals("识别已经起动", n.tickerText);
		assertEquals("speak", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(PreferenctScreenActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		ControlDataBase db = new ControlDataBase(app);
		// Apps are looked up by the pinyin of their label; the row carries the package in
		// "pakeagename".
		Cursor apps = db.readData(PinYin.getFullSpell("微信"));
		assertTrue(apps.moveToNext());
		assertEquals("com.example.chat", apps.getString(apps.getColumnIndex("pakeagename")));
		assertEquals(1, db.readmima().getCount());

		// Runs the recorded start so a live recognizer exists for the toggle-off checks.
		Robolectric.buildService(Mserver.class, started).create().startCommand(0, 1);
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		// Toggling off stops Mserver, clears the flag, cancels notification 10 and destroys the
		// recognizer.
		click(screen, 0);
		assertEquals(Mserver.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(prefs.getBoolean("isserviceopen", true));
		assertNull(shadowOf(nm).getNotification(10));
		assertTrue(shadowOf(recognizer).isDestroyed());
	}
}
