/*
 * Robolectric tests for CgActivity run against the billing stubs. Setup builds the activity, whose
 * first-install check through CgOp sets the begin button's text once the main looper runs its
 * queued work. The payment test switches the CollectionPay stub between failure and success with
 * setPaid and reads what the listener prints to System.out. After each test the stub's static flag
 * is reset to unpaid, because it would otherwise carry over into the next test.
 */
package com.yz.game.cg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.garlatec.redcmgeplaycn.R;
import com.xys.CollectionPay;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CgActivityTest {

	private CgActivity activity;
	private Button begin;

	@Before
	public void open() {
		activity = Robolectric.setupActivity(CgActivity.class);
		begin = (Button) activity.findViewById(R.id.begin);
		// Running the looper's queued tasks lets the button text from the first-install callback
		// be set before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void unpay() {
		CollectionPay.setPaid(false);
	}

	@Test
	public void firstInstallCheckReachesTheScreen() {
		// The stub reports a first install only when its "installed" preference is unset, so this
		// expects each test to start with empty preferences.
		assertEquals("onSuccess:first install", begin.getText().toString());
	}

	@Test
	public void beginBillsAndTheResultReachesTheListener() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer, and the finally block restores System.out
		// even if a click throws.
		System.setOut(new PrintStream(printed, true));
		try {
			begin.performClick();
			CollectionPay.setPaid(true);
			begin.performClick();
		} finally {
			System.setOut(out);
		}
		// The first click is unpaid, so the stub answers "2". The second is paid, so it answers a
		// timestamp, "_" and the item id, which the third check looks for.
		assertTrue(printed.toString().contains("pay failure==2"));
		assertTrue(printed.toString().contains("pay success=="));
		assertTrue(printed.toString().contains("_30000771878407"));
	}

	@Test
	public void resultsShowAsToastOrButtonText() {
		activity.onFail(60004, "msg");
		shadowOf(Looper.getMainLooper()).idle();
		// Two toasts are expected in total, so one besides this call's; code 60004 shows the
		// message as a toast and leaves the button text unchanged.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("msg", ShadowToast.getTextOfLatestToast());
		assertEquals("onSuccess:first install", begin.getText().toString());

		activity.onFail(1, "bad");
		shadowOf(Looper.getMainLooper()).idle();
		// Any other failure code shows on the button as code, "|", message.
		assertEquals("1|bad", begin.getText().toString());

		activity.onSuccess("ok");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onSuccess:ok", begin.getText().toString());
	}

	@Test
	public void fileDataIsFoundOnlyWhenWrittenWithContent() {
		// A missing file reads as false, and so does a file written with empty content.
		assertFalse(activity.readFileData("cg_data"));
		activity.writeFileData("cg_data", "paid");
		assertTrue(activity.readFileData("cg_data"));
		activity.writeFileData("cg_empty", "");
		assertFalse(activity.readFileData("cg_empty"));
	}
}
