package com.yz.business.cg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the billing SDK's entry point, which is not here: only the first-install check. It
 * keeps in the app's preferences whether the check ran before and tells the activity, a CgListener.
 */
public class CgOp {

	private static final CgOp instance = new CgOp();

	public static CgOp getInstance() {
		return instance;
	}

	public void checkFirstInstall(Activity activity) {
		CgListener listener = (CgListener) activity;
		SharedPreferences preferences = activity.getSharedPreferences("cg_op", Context.MODE_PRIVATE);
		if (preferences.getBoolean("installed", false)) {
			listener.onDebug("not the first install");
		} else {
			preferences.edit().putBoolean("installed", true).commit();
			listener.onSuccess("first install");
		}
	}
}
