/*
 * Drives Mserver's voice commands: each test writes status "nopassword", starts the service, feeds
 * phrases through LockTest.say, then checks the activity started and the sound assets played as
 * recorded by Sounds. Cases cover navigation, calls and texts against a contacts provider, web
 * search, the device-admin lock, opening apps by spoken name, and the app grid built by
 * ReLayoutActivity.
 */
package com.obbevik.activity;

import static com.obbevik.activity.LockTest.say;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.weltetor.loicelock.util.ControlDataBase;
import com.weltetor.loicelock.util.LockScreen;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private Sounds sounds;

	@Before
	public void startService() throws Exception {
		// Committed before the service starts, this is the state in which the tests expect phrases
		// to be handled as commands rather than as a spoken password.
		app.getSharedPreferences("voicelock", Context.MODE_PRIVATE).edit().putString("status", "nopassword").commit();
		Robolectric.buildService(Mserver.class).create().startCommand(0, 1);
		// From here on sounds.played lists every asset played, in order.
		sounds = new Sounds(app);
	}

	private Intent started() {
		// Each call consumes one queued start, so a null after several phrases means none of them
		// started an activity.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void commandsOpenScreensCallTextAndSearch() {
		// Registers ContactsProvider under the contacts authority so the service's lookups resolve
		// against rows inserted here.
		ContentResolver contacts = Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY)
				.getContext().getContentResolver();
		ContentValues zhang = new ContentValues();
		zhang.put(ContactsContract.Contacts.DISPLAY_NAME, "张三");
		Uri id = contacts.insert(ContactsContract.Contacts.CONTENT_URI, zhang);
		ContentValues phone = new ContentValues();
		// The phone row links to the contact by the id at the end of the URI returned by the
		// insert.
		phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id.getLastPathSegment());
		phone.put(ContactsContract.CommonDataKinds.Phone.DATA1, "13800000000");
		contacts.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
		ContentValues li = new ContentValues();
		li.put(ContactsContract.Contacts.DISPLAY_NAME, "李四");
		// This contact has no phone number, and the third name used below is never inserted.
		contacts.insert(ContactsContract.Contacts.CONTENT_URI, li);

		say("功能列表");
		assertEquals(ReLayoutActivity.class.getName(), started().getComponent().getClassName());
		say("主菜单");
		assertTrue(started().hasCategory(Intent.CATEGORY_HOME));
		say("返回");
		// The back command must start no activity, or the next started() would return that start
		// instead of the call.
		assertEquals(Arrays.asList("gongnengliebiao.mp3", "zhucaidan.mp3", "fanhui.mp3"), sounds.played);

		say("打电话给张三");
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());
		say("打电话给李四");
		say("打电话给王五");
		// Both the contact without a number and the unknown name start nothing.
		assertNull(started());
		say("发短信给张三");
		assertEquals("smsto:13800000000", started().getDataString());
		say("发短信");
		assertEquals("smsto:", started().getDataString());
		// Indices 0 to 2 are the navigation sounds, 3 and 4 the two failed calls, 5 and 6 the two
		// texts, so the successful call plays nothing.
		assertEquals(Arrays.asList("meizhaodaolianxiren.mp3", "meizhaodaolianxiren.mp3", "duanxin.mp3", "duanxin.mp3"),
				sounds.played.subList(3, 7));

		say("搜索天气");
		// The query is UTF-8 percent-encoded; the misrecognised verb on the next phrase is
		// accepted as well, and a bare search opens the site root.
		assertEquals("http://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", started().getDataString());
		say("搜所天气");
		assertEquals("http://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", started().getDataString());
		say("搜索");
		assertEquals("http://www.baidu.com/", started().getDataString());
	}

	@Test
	public void lockScreenLocksWithTheAdminElseAsksForIt() {
		say("锁屏");
		// The command only starts the Controller; the test then runs that intent itself, once
		// without and once with an active admin.
		Intent lock = started();
		assertEquals(LockScreen.Controller.class.getName(), lock.getComponent().getClassName());
		LockScreen.Controller noAdmin = Robolectric.buildActivity(LockScreen.Controller.class, lock).create().get();
		Intent ask = shadowOf(noAdmin).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		ComponentName admin = new ComponentName(app, LockScreen.class);
		assertEquals(admin, ask.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertTrue(noAdmin.isFinishing());

		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		assertFalse(keyguard.isDeviceLocked());
		// Marks the receiver as an active admin so isAdminActive passes; the next assertion relies
		// on Robolectric reporting the device locked after lockNow.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		LockScreen.Controller withAdmin = Robolectric.buildActivity(LockScreen.Controller.class, lock).create().get();
		assertTrue(keyguard.isDeviceLocked());
		assertNull(shadowOf(withAdmin).getNextStartedActivity());
		assertTrue(withAdmin.isFinishing());
	}

	@Test
	public void appsOpenByTheirSpokenName() {
		Apps.install("微信", "com.example.chat");
		// The app must be both installed and stored in ControlDataBase under its spoken name to be
		// found.
		new ControlDataBase(app).insertData("微信", "com.example.chat");
		say("打开微信");
		assertEquals("com.example.chat", started().getComponent().getPackageName());
		say("打开支付宝");
		// An unknown app starts nothing and plays meiyougongneng.mp3, as does the next phrase.
		assertNull(started());
		assertEquals(Arrays.asList("qidongchenggong.mp3", "meiyougongneng.mp3"), sounds.played);

		say("打开功能");
		assertNull(started());
		assertEquals(Arrays.asList("qidongchenggong.mp3", "meiyougongneng.mp3", "meiyougongneng.mp3"), sounds.played);

		// Phrases that are not commands play and start nothing, yet a new recognizer must appear,
		// showing that listening goes on.
		Object listening = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		say("今天天气");
		say("打开");
		assertNull(started());
		assertEquals(3, sounds.played.size());
		assertNotSame(listening, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	@Test
	public void appGridShowsLauncherAppsFourToARow() throws Exception {
		// The assertions expect six cells, four then two, so one launcher entry besides these five
		// is listed.
		for (int i = 1; i <= 5; i++) Apps.install("应用" + i, "com.example.app" + i);
		ReLayoutActivity grid = Robolectric.setupActivity(ReLayoutActivity.class);
		TableLayout table = grid.findViewById(R.id.tableLayout1);
		long end = System.currentTimeMillis() + 10000;
		// The grid fills in asynchronously: the loop sleeps in real time and runs main-looper
		// tasks until rows appear, failing after ten seconds.
		while (table.getChildCount() == 0) {
			assertTrue("grid built in time", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, table.getChildCount());
		assertEquals(4, ((TableRow) table.getChildAt(0)).getChildCount());
		assertEquals(2, ((TableRow) table.getChildAt(1)).getChildCount());

		LinearLayout app3 = null;
		for (int row = 0; row < 2; row++) {
			TableRow r = (TableRow) table.getChildAt(row);
			for (int i = 0; i < r.getChildCount(); i++) {
				LinearLayout cell = (LinearLayout) r.getChildAt(i);
				assertTrue(((ImageButton) cell.getChildAt(0)).getDrawable() != null);
				// Every cell holds an icon button then a label; the cell is found by its label
				// text.
				if ("应用3".equals(((TextView) cell.getChildAt(1)).getText().toString())) app3 = cell;
			}
		}
		app3.getChildAt(0).performClick();
		assertEquals(new ComponentName("com.example.app3", "com.example.app3.Main"), shadowOf(grid).getNextStartedActivity().getComponent());

		// Makes Robolectric throw when an activity cannot be resolved, so after the package is
		// removed the click takes its not-found path and shows the toast checked below.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).removePackage("com.example.app3");
		app3.getChildAt(0).performClick();
		assertEquals("程序不存在", ShadowToast.getTextOfLatestToast());
		// The grid plays no sounds at all.
		assertEquals(Collections.emptyList(), sounds.played);
	}
}
