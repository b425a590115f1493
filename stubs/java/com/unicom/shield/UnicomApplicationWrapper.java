package com.unicom.shield;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the app-protection SDK's Application base, which no registry serves: a plain
 * Application that only hands the two overridden calls on.
 */
public class UnicomApplicationWrapper extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
}
