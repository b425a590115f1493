/*
 * Reports the running platform's API level from Build.VERSION.SDK_INT.
 */
package com.huawei.gameservice.sdk.util;

import android.os.Build;

public class SystemUtil {

    // 系统SDK版本
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
