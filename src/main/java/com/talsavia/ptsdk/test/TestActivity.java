/*
 * Debug screen that loads the main layout, wires touch and button listeners, and turns on
 * EventLogger. Key, touch and generic motion events are then written into the input text view
 * under the activity's name. On creation it also lists, one per line, the packages of activities
 * that resolve the ptsdk.action.ORIGINAL_MAIN action, or shows Empty when none do.
 */
package com.talsavia.ptsdk.test;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.coocaa.sky.ccapi.R;
import com.talsavia.ptsdk.activity.GrapeBaseActivity;
import com.talsavia.ptsdk.activity.MainCore;
import com.talsavia.ptsdk.utils.EventLogger;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends GrapeBaseActivity{

	private TextView eventText;
	private TextView titleText;
	private TextView listText;
	private ImageView touchImage;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private int[] values = new int[4];

	// Packages of all activities that handle the original main action
	private ArrayList getPackageNames(){
		ArrayList<String >names = new ArrayList();
		// An action-only intent with no data URI. queryIntentActivities with flags 0 returns every
		// matching activity and each adds its package, so a package with two such activities is
		// listed twice.
		Intent mainIntent = new Intent("ptsdk.action.ORIGINAL_MAIN", null);
		
		final PackageManager pm = getPackageManager();
		List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		for(ResolveInfo info:apps)
			names.add(info.activityInfo.packageName);
		return names;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new MainCore();
		eventText = (TextView) findViewById(R.id.input);
		titleText = (TextView) findViewById(R.id.title);
		listText = (TextView) findViewById(R.id.list);
		
		touchImage = (ImageView) findViewById(R.id.image);
		touchImage.setOnTouchListener(new ImageTouchListener(this));
		firstButton = (Button) findViewById(R.id.first);
		firstButton.setOnClickListener(new FirstButtonClickListener(this));
		secondButton = (Button) findViewById(R.id.second);
		secondButton.setOnClickListener(new SecondButtonClickListener(this));
		thirdButton = (Button) findViewById(R.id.third);
		thirdButton.setOnClickListener(new ThirdButtonClickListener(this));
		
		EventLogger.init();
		EventLogger.setLogEnabled(true);
		EventLogger.setTag("xxccdd");
		ArrayList<String> names = getPackageNames();
		if(names.size()!=0){
			StringBuffer buffer = new StringBuffer();
			for(int i=0;i<names.size();i++)
			{
				buffer.append(names.get(i)+"\n");
			}
			listText.setText(buffer);
		}else
			listText.setText("Empty");
		
	}
	
	/**
	 * Logged, then still passed to the base class so its handling is unchanged.
	 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		EventLogger.logGenericMotionEvent("TestActivity",event, eventText);
		return super.onGenericMotionEvent(event);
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
	 * Returning true without calling super consumes every key press, here and in onKeyUp. The base
	 * activity's default key handling, including Back, therefore never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		EventLogger.logKeyEvent("TestActivity",event, eventText);
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		EventLogger.logKeyEvent("TestActivity",event, eventText);
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		EventLogger.logMotionEvent("TestActivity",event,eventText);
		return super.onTouchEvent(event);
	}
}
