/*
 * Tests the locking side: Mserver listening and starting MyLockView on screen off, unlocking
 * MyLockView with the spoken or typed password, and LockView's slide to unlock. Setup stores text
 * password "1234" and a spoken password in the "voicelock" preferences, then starts the service,
 * which creates the speech recognizer that say drives; CommandTest reuses say.
 */
package com.obbevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("voicelock", Context.MODE_PRIVATE);
	private ServiceController<Mserver> service;

	@Before
	public void startService() {
		// commit is synchronous, so the passwords are stored before the service reads anything.
		prefs.edit().putString("passwordtt", "1234").putString("passwordyy", "芝麻开门").commit();
		service = Robolectric.buildService(Mserver.class).create().startCommand(0, 1);
	}

	static void say(String... results) {
		Bundle bundle = new Bundle();
		bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(results)));
		// Results always go to the most recently created recognizer, so a recognizer the code has
		// just replaced receives them.
		shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(bundle);
		// Runs work the result handler posted to the main thread before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MotionEvent touch(int action, float x, float y) {
		// Both down time and event time are now; metaState 0.
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Runs what the click posted, such as dismissing the dialog, before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void serviceListensAndLocksOnScreenOffThenStops() {
		SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(recognizer).getLastRecognizerIntent().getAction());
		// A second start: the null check below expects a single MyLockView start even so.
		service.startCommand(0, 2);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyLockView.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull("one lock screen however often the service starts", shadowOf(app).getNextStartedActivity());
		// Set true first so the assertion after destroy shows destroy clears it.
		prefs.edit().putBoolean("isserviceopen", true).commit();
		service.destroy();
		assertTrue(shadowOf(recognizer).isDestroyed());
		assertFalse(prefs.getBoolean("isserviceopen", true));
		// After destroy a screen-off broadcast must start nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void lockScreenSpeaksThenListensForThePassword() throws Exception {
		Sounds sounds = new Sounds(app);
		MyLockView lock = Robolectric.setupActivity(MyLockView.class);
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence +1: in March MONTH is 2 and the label reads "3月".
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日",
				((TextView) lock.findViewById(R.id.date)).getText().toString());
		assertTrue(lock.findViewById(R.id.imageView1).getBackground() instanceof AnimationDrawable);

		SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		// First tap: status becomes "password", the old recognizer is destroyed and kaiji.mp3
		// starts.
		lock.findViewById(R.id.jiesuo).performClick();
		assertEquals("password", prefs.getString("status", null));
		assertTrue(shadowOf(before).isDestroyed());
		assertEquals(Arrays.asList("kaiji.mp3"), sounds.played);
		lock.findViewById(R.id.jiesuo).performClick();
		// A tap while the prompt plays only shows a toast; Sounds gives each clip 500 ms, so a
		// second of looper time ends it and a new recognizer is listening.
		assertEquals("请在机器人说完后输入语音密码", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNotSame(before, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
	}

	@Test
	public void draggingTheArrowUpAsksForTheTextPassword() {
		MyLockView lock = Robolectric.setupActivity(MyLockView.class);
		// Runs pending layout so view bounds are set; the > 0 check confirms it.
		shadowOf(Looper.getMainLooper()).idle();
		View arrow = lock.findViewById(R.id.imageView1);
		int target = lock.findViewById(R.id.imageView2).getBottom();
		assertTrue(target > 0);
		// Dragging to y moves the arrow so its bottom follows y; 30 px below imageView2's bottom
		// shows no dialog.
		arrow.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, target + 30));
		assertEquals(target + 30, arrow.getBottom());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Crossing 5 px above that bottom opens the password dialog; Cancel just dismisses it.
		arrow.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, target - 5));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ask.isShowing());
		arrow.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, target - 5));
		ask = ShadowAlertDialog.getLatestAlertDialog();
		lock.passwordtt.setText("9999");
		press(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals("对不起密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password toasts, clears the field and keeps the lock screen.
		assertEquals("", lock.passwordtt.getText().toString());
		assertFalse(lock.isFinishing());

		arrow.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, target - 5));
		lock.passwordtt.setText("1234");
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		// The right one finishes the activity, sets the static isfinish and resets status to
		// "nopassword".
		assertTrue(lock.isFinishing());
		assertTrue(MyLockView.isfinish);
		assertEquals("nopassword", prefs.getString("status", null));
	}

	@Test
	public void spokenPasswordUnlocksAndListeningGoesOn() {
		MyLockView lock = Robolectric.setupActivity(MyLockView.class);
		// Written after the activity starts, so the next result is checked as the password.
		prefs.edit().putString("status", "password").commit();
		SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		say("芝麻关门");
		assertEquals("对不起密码错误,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		// A wrong phrase toasts and a fresh recognizer takes over; a recognition error also
		// replaces it.
		SpeechRecognizer second = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
		assertNotSame(first, second);
		shadowOf(second).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
		assertNotSame(second, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
		// Differs from the stored password in its first character, a homophone, and still unlocks.
		say("知麻开门");
		assertTrue(lock.isFinishing());
		assertEquals("nopassword", prefs.getString("status", null));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void slidingTheLockUpFarEnoughUnlocks() {
		LockView activity = Robolectric.buildActivity(LockView.class).create().get();
		LockView.MView view = (LockView.MView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The touch coordinates below are read from the view's fields after this draw.
		view.draw(new Canvas(Bitmap.createBitmap(activity.sreenw, activity.sreenh, Bitmap.Config.ARGB_8888)));
		float x = view.l_x1 + view.lw / 2f, y = view.l_y1 + 10;
		// Starts 10 px below the lock's top at its horizontal centre: a 60 px drag and release
		// leaves the activity open, 105 px finishes it, so the threshold lies between.
		view.onTouch(view, touch(MotionEvent.ACTION_DOWN, x, y));
		view.onTouch(view, touch(MotionEvent.ACTION_MOVE, x, y - 60));
		view.onTouch(view, touch(MotionEvent.ACTION_UP, x, y - 60));
		view.onTouch(view, touch(MotionEvent.ACTION_DOWN, x, y));
		assertFalse(activity.isFinishing());
		view.onTouch(view, touch(MotionEvent.ACTION_MOVE, x, y - 105));
		view.onTouch(view, touch(MotionEvent.ACTION_UP, x, y - 105));
		assertTrue(activity.isFinishing());
	}
}
