/*
 * Checks LoadingDialog against a real activity. The created dialog must show its message in the
 * view named guu_tipTextView, closeLoadingDialog must dismiss it, and a null dialog must be
 * accepted.
 */
package com.drarovex.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.example.pdemo.util.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

	@Test
	public void showsMessageAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = LoadingDialog.createLoadingDialog(activity, "加载中");
		dialog.show();
		// The id is looked up by name through ResourceUtils, so the test fails if that view is
		// renamed in the layout.
		TextView tip = (TextView) dialog.findViewById(ResourceUtils.getId(activity, "guu_tipTextView"));
		assertEquals("加载中", tip.getText().toString());
		assertTrue(dialog.isShowing());

		LoadingDialog.closeLoadingDialog(dialog);
		assertFalse(dialog.isShowing());
		// Passes only if closeLoadingDialog tolerates null, because any exception fails the test.
		LoadingDialog.closeLoadingDialog(null);
	}
}
