/*
 * Native-activity variant of the debug screen. It reuses the main layout, attaches a touch
 * listener to the image, and logs only touch events into the input text view under the tag
 * TestNativeActivity2.
 */
package com.talsavia.ptsdk.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.coocaa.sky.ccapi.R;
import com.talsavia.ptsdk.activity.GrapeBaseNativeActivity;
import com.talsavia.ptsdk.utils.EventLogger;

public class TestNativeActivity extends GrapeBaseNativeActivity{
	private TextView eventText;
	private ImageView nativeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		eventText = (TextView) findViewById(R.id.input);
		nativeImage = (ImageView) findViewById(R.id.image);
		nativeImage.setOnTouchListener(new NativeTouchListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Unlike touches, key-down and key-up events are not logged and go straight to the base native
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		EventLogger.logMotionEvent("TestNativeActivity2",event, eventText);
		return super.onTouchEvent(event);
	}
}
