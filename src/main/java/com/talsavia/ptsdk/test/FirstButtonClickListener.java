/*
 * Click listener that writes "<name> button clicked" into the activity's R.id.input TextView.
 * Subclasses only choose the name, through the package-private constructor.
 */
package com.talsavia.ptsdk.test;

import android.view.View;
import android.widget.TextView;

import com.coocaa.sky.ccapi.R;

/**
 * Shows in the test screen's input view which button was pressed.
 */
public class FirstButtonClickListener implements View.OnClickListener {

	private TestActivity activity;
	private String buttonName;

	/**
	 * The name "first" gives the text "first button clicked".
	 */
	public FirstButtonClickListener(TestActivity activity) {
		this(activity, "first");
	}

	FirstButtonClickListener(TestActivity activity, String buttonName) {
		this.activity = activity;
		this.buttonName = buttonName;
	}

	@Override
	public void onClick(View v) {
		((TextView) activity.findViewById(R.id.input)).setText(buttonName + " button clicked");
	}
}
