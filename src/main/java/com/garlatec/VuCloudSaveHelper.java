/*
 * Holds one shared instance that keeps an Activity, ignores save requests, and answers every load
 * request by passing an empty byte array straight to the native onLoadResult.
 */
package com.garlatec;

import android.app.Activity;

/**
 * 为引擎提供的辅助类
 */
public class VuCloudSaveHelper {
	
	private static VuCloudSaveHelper smInstance = new VuCloudSaveHelper();
	private Activity mActivity = null;
	
	/**
	 * 获取单例
	 */
	public static VuCloudSaveHelper getInstance() {
		return smInstance;
	}
	
	/**
	 * 初始化
	 */
	public void initialize(Activity activity) {
		mActivity = activity;
	}
	
	/**
	 * 不执行任何操作
	 */
	public void startCloudSave(byte dat[]) {
	}
	
	/**
	 * 以空数据回调加载结果
	 */
	public void startCloudLoad() {
		byte tmp[] = new byte[0];
		onLoadResult(tmp);
	}
	
	public static native void onLoadResult(byte[] rslt);
}
