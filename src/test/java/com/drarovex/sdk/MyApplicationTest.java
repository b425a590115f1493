/*
 * Checks under Robolectric that the test application is a MyApplication and that GetProcessName
 * reports "com.garlatec.redcmgeplaycn" for it.
 */
package com.drarovex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

	@Test
	public void appStartsInItsMainProcess() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		assertEquals("com.garlatec.redcmgeplaycn", MyApplication.GetProcessName(app));
	}
}
