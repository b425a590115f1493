package com.huawei.gameservice.sdk.b;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

// 事件上报；它要连接的统计服务器不在这里，只记录日志
public class b {
    static final String b = b.class.getSimpleName();
    private static b c = null;

    public static synchronized b a() {
        if (c == null) {
            c = new b();
        }
        return c;
    }

    public void a(Context context, String eventId, String type, String value) {
        LogUtil.i(b, "report event:" + eventId + ", type:" + type + ", value:" + value);
    }
}
