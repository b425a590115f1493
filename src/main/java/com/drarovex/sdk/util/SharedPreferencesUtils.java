/*
 * Thin wrapper over one private SharedPreferences file, named guu_conf unless a file name is
 * given. Every write creates a fresh editor and commits synchronously, and reads use fixed
 * defaults.
 */
package com.drarovex.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作preferences文件类
 */
public class SharedPreferencesUtils {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor = null;

	public SharedPreferencesUtils(Context mContext) {
		sharedPreferences = mContext.getSharedPreferences("guu_conf", Context.MODE_PRIVATE);
	}

	public SharedPreferencesUtils(Context mContext, String fileName) {
		sharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	// 写String
	public void putString(String key, String value) {
		editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	// 写int
	public void putInt(String key, int value) {
		editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	// 写boolean
	public void putBoolean(String key, boolean value) {
		editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	// 读String
	public String getString(String key) {
		// A missing key reads as an empty string here and as 0 in getInt, so callers cannot tell
		// an absent value from a stored empty or zero one.
		return sharedPreferences.getString(key, "");
	}

	// 读int
	public int getInt(String key) {
		return sharedPreferences.getInt(key, 0);
	}

}
