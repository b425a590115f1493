/*
 * Same touch logging as its parent, labelled "NativeTouchListener" for the native test screen.
 */
package com.talsavia.ptsdk.test;

public class NativeTouchListener extends ImageTouchListener {

	public NativeTouchListener(TestNativeActivity activity) {
		super(activity, "NativeTouchListener");
	}
}
