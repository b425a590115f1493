/*
 * Application subclass that, after the superclass has run its own onCreate, loads the native
 * library megjb only in the main process. GetProcessName finds the current process name by
 * matching this process's pid against the running-process list. Secondary processes have names
 * that differ from the package name, so they skip the load.
 */
package com.drarovex.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.unicom.shield.UnicomApplicationWrapper;

import java.util.List;

public class MyApplication extends UnicomApplicationWrapper  {

	private static String TAGLOG = "migu1:";

	@Override
	public void onCreate() {
		super.onCreate();
		String curProcessName = GetProcessName(this);// 表示在哪个进程
		Log.i(TAGLOG, "调用Appication的oncreate()");
		Log.i(TAGLOG, "curProcessName=" + curProcessName);
		Log.i(TAGLOG, "getPackName=" + this.getPackageName());
		// An empty name from GetProcessName never equals the package name, so a process whose name
		// cannot be found also skips the library load.
		if (curProcessName.equals(MyApplication.this.getPackageName())) {
			Log.i(TAGLOG, "加载咪咕的so...开始");
			System.loadLibrary("megjb");
			Log.i(TAGLOG, "加载咪咕的so...完毕");
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	public static String GetProcessName(Context context)
	{
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager
				.getRunningAppProcesses();
		if (runningAppProcessInfos != null && runningAppProcessInfos.size() > 0) {
			for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
				if (appProcess.pid == pid) {
					return appProcess.processName;
				}
			}
		}
		return "";
	}
}
