/*
 * Lazily created singleton whose report call turns an event id, type and value into one info log
 * line under the class's simple name. getInstance is synchronized, so concurrent first calls still
 * share one instance.
 */
package com.huawei.gameservice.sdk.b;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

// 事件上报；它要连接的统计服务器不在这里，只记录日志
public class EventReporter {
    static final String TAG = EventReporter.class.getSimpleName();
    private static EventReporter instance = null;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void report(Context context, String eventId, String type, String value) {
        LogUtil.i(TAG, "report event:" + eventId + ", type:" + type + ", value:" + value);
    }
}
