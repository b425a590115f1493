/*
 * Static input-event logger. Each public log method builds a one-line description and hands it to
 * show, which writes it to the debug log under the current tag and, when a view is given, into
 * that view. The enabled flag and the tag are shared static state: the setters change them and
 * init resets both.
 */
package com.talsavia.ptsdk.utils;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Describes input events, logs them under the tag and shows them in the given view.
 */
public class EventLogger {

	private static final String DEFAULT_TAG = "EventLogger";
	/**
	 * When false, show drops events completely, so neither the log nor the view changes.
	 */
	private static boolean logEnabled = true;
	private static String tag = DEFAULT_TAG;

	// 恢复默认设置
	public static void init() {
		logEnabled = true;
		tag = DEFAULT_TAG;
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setTag(String newTag) {
		tag = newTag;
	}

	public static void logKeyEvent(String name, KeyEvent event, TextView view) {
		show(name + " key " + actionName(event.getAction()) + " keyCode=" + event.getKeyCode(), view);
	}

	public static void logMotionEvent(String name, MotionEvent event, TextView view) {
		show(name + " touch " + describe(event), view);
	}

	public static void logGenericMotionEvent(String name, MotionEvent event, TextView view) {
		show(name + " generic motion " + describe(event), view);
	}

	private static String actionName(int action) {
		// Any action other than down or up, such as ACTION_MULTIPLE, is named "multiple".
		return action == KeyEvent.ACTION_DOWN ? "down" : action == KeyEvent.ACTION_UP ? "up" : "multiple";
	}

	private static String describe(MotionEvent event) {
		// For example, a press at (10, 20) reads "ACTION_DOWN x=10.0 y=20.0".
		return MotionEvent.actionToString(event.getAction()) + " x=" + event.getX() + " y=" + event.getY();
	}

	private static void show(String text, TextView view) {
		if (!logEnabled) {
			return;
		}
		Log.d(tag, text);
		// A null view means the event is only logged.
		if (view != null) {
			view.setText(text);
		}
	}
}
