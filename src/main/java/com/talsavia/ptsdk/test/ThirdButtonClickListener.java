/*
 * FirstButtonClickListener named "third", so a click shows "third button clicked".
 */
package com.talsavia.ptsdk.test;

public class ThirdButtonClickListener extends FirstButtonClickListener {

	public ThirdButtonClickListener(TestActivity activity) {
		super(activity, "third");
	}
}
