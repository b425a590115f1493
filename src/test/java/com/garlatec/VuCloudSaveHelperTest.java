/*
 * Checks that startCloudLoad hands the engine a non-null, empty byte array, even after a save of
 * two bytes. ShadowVuCloudSaveHelper is installed for this and records the delivered array in a
 * static field.
 */
package com.garlatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVuCloudSaveHelper.class)
public class VuCloudSaveHelperTest {

	@Test
	public void cloudLoadHandsTheEngineAnEmptyArray() {
		VuCloudSaveHelper helper = VuCloudSaveHelper.getInstance();
		helper.initialize(Robolectric.buildActivity(Activity.class).setup().get());
		helper.startCloudSave(new byte[] {1, 2});
		// Cleared after the save, so the assertions can only see what startCloudLoad delivers.
		ShadowVuCloudSaveHelper.lastLoadResult = null;

		helper.startCloudLoad();

		assertNotNull(ShadowVuCloudSaveHelper.lastLoadResult);
		assertEquals(0, ShadowVuCloudSaveHelper.lastLoadResult.length);
	}
}
