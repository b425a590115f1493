/*
 * Robolectric tests that build TestActivity and TestNativeActivity through setupActivity and then
 * check the text those screens write into their TextViews. Each test starts a fresh activity. The
 * package-list test first registers resolve entries with the shadow package manager, then reads
 * the list view. The input tests drive key, touch, generic-motion and click events and check that
 * each handler overwrites the input view's text with its own message.
 */
package com.talsavia.ptsdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.coocaa.sky.ccapi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	/**
	 * Down time and event time are both the current uptime, so the event is a fresh press at view
	 * coordinates 5,5 with no meta state.
	 */
	private static MotionEvent touch() {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0);
	}

	/**
	 * The cast fails with ClassCastException if the id names a view that is not a TextView.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listsNoPackagesAsEmpty() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		// With no resolve entries registered, the list view is expected to hold the literal
		// "Empty".
		assertEquals("Empty", text(activity, R.id.list));
	}

	@Test
	public void listsThePackagesThatAnswerTheOriginalMainAction() {
		// Both entries are registered for the same action, so one query returns two; the expected
		// text lists the package names in registration order, each followed by a newline.
		for (String name : new String[] {"com.example.one", "com.example.two"}) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = name;
			info.activityInfo.name = name + ".Main";
			// Registration comes before setupActivity because the test reads the list straight
			// after creation, with no further step.
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
					.addResolveInfoForIntent(new Intent("ptsdk.action.ORIGINAL_MAIN"), info);
		}
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);
		assertEquals("com.example.one\ncom.example.two\n", text(activity, R.id.list));
	}

	@Test
	public void logsKeysTouchesAndClicks() {
		TestActivity activity = Robolectric.setupActivity(TestActivity.class);

		// A true return means the activity handled BACK itself, and isFinishing confirms it did
		// not close.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(text(activity, R.id.input).equals("TestActivity key down keyCode=" + KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());

		// Dispatched to the image view, the touch reaches that view's listener, which writes its
		// own prefix rather than the activity's.
		activity.findViewById(R.id.image).dispatchTouchEvent(touch());
		assertTrue(text(activity, R.id.input).startsWith("ImageTouchListener touch ACTION_DOWN"));

		activity.onGenericMotionEvent(touch());
		assertTrue(text(activity, R.id.input).startsWith("TestActivity generic motion"));

		activity.findViewById(R.id.second).performClick();
		assertEquals("second button clicked", text(activity, R.id.input));
	}

	@Test
	public void nativeScreenLogsTouches() {
		TestNativeActivity activity = Robolectric.setupActivity(TestNativeActivity.class);
		activity.findViewById(R.id.image).dispatchTouchEvent(touch());
		assertTrue(text(activity, R.id.input).startsWith("NativeTouchListener touch"));

		activity.onTouchEvent(touch());
		assertTrue(text(activity, R.id.input).startsWith("TestNativeActivity2 touch"));
	}
}
