/*
 * Lazily created singleton whose record call writes the silent download result code, type and
 * package list as one info log line. Nothing is stored, so later calls keep no history of earlier
 * ones.
 */
package com.huawei.gameservice.sdk.control;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

// 静默下载结果的记录
public class SilentDownloadRecorder {
    static final String TAG = SilentDownloadRecorder.class.getSimpleName();
    private static SilentDownloadRecorder instance = null;

    public static synchronized SilentDownloadRecorder getInstance() {
        if (instance == null) {
            instance = new SilentDownloadRecorder();
        }
        return instance;
    }

    public void record(Context context, int resultCode, int type, String packages) {
        LogUtil.i(TAG, "silent download result:" + resultCode + ", type:" + type + ", packages:" + packages);
    }
}
