/*
 * Touch listener that passes every MotionEvent, labelled with a name, to EventLogger together with
 * the activity's R.id.input view. It always returns true, so the view consumes the whole gesture.
 */
package com.talsavia.ptsdk.test;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.coocaa.sky.ccapi.R;
import com.talsavia.ptsdk.utils.EventLogger;

/**
 * Logs the touches on a test screen's image into its input view.
 */
public class ImageTouchListener implements View.OnTouchListener {

	private Activity activity;
	private String name;

	public ImageTouchListener(TestActivity activity) {
		this(activity, "ImageTouchListener");
	}

	/**
	 * Accepts any Activity so that NativeTouchListener can pass a TestNativeActivity.
	 */
	ImageTouchListener(Activity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		EventLogger.logMotionEvent(name, event, (TextView) activity.findViewById(R.id.input));
		return true;
	}
}
