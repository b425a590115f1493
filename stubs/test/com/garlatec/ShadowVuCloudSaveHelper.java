package com.garlatec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game engine's native side of VuCloudSaveHelper: keeps what onLoadResult receives.
 */
@Implements(VuCloudSaveHelper.class)
public class ShadowVuCloudSaveHelper {

	public static byte[] lastLoadResult;

	@Implementation
	protected static void onLoadResult(byte[] rslt) {
		lastLoadResult = rslt;
	}
}
