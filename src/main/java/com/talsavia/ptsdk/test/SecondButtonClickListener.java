/*
 * FirstButtonClickListener named "second", so a click shows "second button clicked".
 */
package com.talsavia.ptsdk.test;

public class SecondButtonClickListener extends FirstButtonClickListener {

	public SecondButtonClickListener(TestActivity activity) {
		super(activity, "second");
	}
}
