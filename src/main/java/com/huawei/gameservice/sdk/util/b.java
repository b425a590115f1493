package com.huawei.gameservice.sdk.util;

import android.os.Build;

public class b {

    // 系统SDK版本
    public static int e() {
        return Build.VERSION.SDK_INT;
    }
}
