/*
 * Checks that SharedPreferencesUtils reads back what it writes and where it stores it. The
 * one-argument constructor uses the "guu_conf" file, the named constructor uses the file it is
 * given, and reads of missing keys give "" and 0.
 */
package com.drarovex.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUtilsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void readsBackWhatItWroteInGuuConf() {
		SharedPreferencesUtils prefs = new SharedPreferencesUtils(context);
		prefs.putString("name", "guu");
		prefs.putInt("level", 7);
		prefs.putBoolean("sound", true);

		assertEquals("guu", prefs.getString("name"));
		assertEquals(7, prefs.getInt("level"));
		// Reads the platform preferences directly to prove that the default constructor's file is
		// "guu_conf" and that booleans land there.
		assertTrue(context.getSharedPreferences("guu_conf", Context.MODE_PRIVATE).getBoolean("sound", false));
		// Missing keys give "" for strings and 0 for ints rather than null or an exception.
		assertEquals("", prefs.getString("missing"));
		assertEquals(0, prefs.getInt("missing"));
	}

	@Test
	public void namedFileIsKeptApart() {
		SharedPreferencesUtils conf = new SharedPreferencesUtils(context);
		conf.putString("name", "guu");
		SharedPreferencesUtils named = new SharedPreferencesUtils(context, "other_conf");
		// A value written through the default instance must not show up in "other_conf".
		assertEquals("", named.getString("name"));
		named.putString("name", "other");
		// Writes to both files are interleaved, and the direct reads below confirm that neither
		// file overwrote the other.
		conf.putInt("level", 3);
		assertEquals("guu", conf.getString("name"));

		assertEquals("other", context.getSharedPreferences("other_conf", Context.MODE_PRIVATE).getString("name", null));
		assertEquals("guu", context.getSharedPreferences("guu_conf", Context.MODE_PRIVATE).getString("name", null));
		assertEquals(3, context.getSharedPreferences("guu_conf", Context.MODE_PRIVATE).getInt("level", 0));
	}
}
