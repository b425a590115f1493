package com.huawei.gameservice.sdk.control;

import android.content.Context;

import com.huawei.gameservice.sdk.util.LogUtil;

// 静默下载结果的记录
public class ap {
    static final String b = ap.class.getSimpleName();
    private static ap c = null;

    public static synchronized ap a() {
        if (c == null) {
            c = new ap();
        }
        return c;
    }

    public static void a(Context context, int resultCode, int type, String packages) {
        LogUtil.i(b, "silent download result:" + resultCode + ", type:" + type + ", packages:" + packages);
    }
}
