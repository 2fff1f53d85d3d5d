/*
 * Tests the two password screens: PasswordTT, which sets or changes the text password after
 * checking the old one and a repeated new one, and PasswordYY, which sets and verifies the spoken
 * password through a recognizer activity. Both store into the "voicelock" preferences the rest of
 * the app reads.
 */
package com.weltetor.preference.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbevik.activity.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	private final SharedPreferences prefs =
			RuntimeEnvironment.getApplication().getSharedPreferences("voicelock", Context.MODE_PRIVATE);

	/**
	 * Fills the old, new and repeat fields, taps the button and returns what each field holds
	 * afterwards, showing which ones the screen cleared.
	 */
	private static String[] enter(Activity screen, String old, String first, String second) {
		int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3};
		String[] typed = {old, first, second};
		for (int i = 0; i < 3; i++) ((EditText) screen.findViewById(ids[i])).setText(typed[i]);
		screen.findViewById(R.id.button1).performClick();
		for (int i = 0; i < 3; i++) typed[i] = ((EditText) screen.findViewById(ids[i])).getText().toString();
		return typed;
	}

	@Test
	public void textPasswordIsSetThenChanged() {
		PasswordTT first = Robolectric.setupActivity(PasswordTT.class);
		// With no stored password the old-password field is hidden; it appears once one exists.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.editText1).getVisibility());
		enter(first, "", "1234", "1234");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", prefs.getString("passwordtt", null));
		assertTrue(first.isFinishing());

		PasswordTT change = Robolectric.setupActivity(PasswordTT.class);
		assertEquals(View.VISIBLE, change.findViewById(R.id.editText1).getVisibility());
		enter(change, "1234", "5678", "5678");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5678", prefs.getString("passwordtt", null));
	}

	@Test
	public void textPasswordRefusesEmptyDifferentAndWrongOld() {
		PasswordTT none = Robolectric.setupActivity(PasswordTT.class);
		// An empty new password is refused before the two entries are compared.
		enter(none, "", "", "1234");
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		// A mismatch clears all three fields and stores nothing.
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(enter(none, "", "1234", "4321")));
		assertEquals("两次输入不一样", ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("passwordtt"));

		prefs.edit().putString("passwordtt", "1234").commit();
		PasswordTT stored = Robolectric.setupActivity(PasswordTT.class);
		// A wrong old password clears everything; with the right one but a mismatch only the two
		// new fields are cleared and "1234" stays stored.
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(enter(stored, "9999", "5678", "5678")));
		assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("1234", "", ""), Arrays.asList(enter(stored, "1234", "5678", "8765")));
		assertEquals("两次输入不一样", ShadowToast.getTextOfLatestToast());
		assertEquals("1234", prefs.getString("passwordtt", null));
	}

	/** Taps the button, and the recognizer activity answers what was said. */
	private static String say(PasswordYY screen, int button, int requestCode, String said) {
		screen.findViewById(button).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		assertEquals(requestCode, asked.requestCode);
		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<>(Arrays.asList(said, "other")));
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
		return ((TextView) screen.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void voicePasswordIsSetAndCheckedByPinyin() {
		PasswordYY screen = Robolectric.setupActivity(PasswordYY.class);
		// Button1 verifies with request code 1234, Button2 sets with 5678; verifying before any
		// password reports there is none.
		assertEquals("状态：没有密码，请先设置密码", say(screen, R.id.Button1, 1234, "芝麻开门"));
		// The first candidate is stored.
		assertEquals("状态：您的密码修改为:芝麻开门", say(screen, R.id.Button2, 5678, "芝麻开门"));
		assertEquals("芝麻开门", prefs.getString("passwordyy", null));
		assertEquals("状态：密码输入错误，请重新验证。", say(screen, R.id.Button1, 1234, "芝麻关门"));
		// A homophone of the stored phrase passes, a different phrase fails.
		assertEquals("状态：密码输入正确,验证成功。", say(screen, R.id.Button1, 1234, "知麻开门"));
	}
}
