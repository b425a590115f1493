/*
 * Static helpers over Context. One group looks up strings by resource name in the app's own
 * package; another checks that a package is installed at or above a given version. Lookups go
 * through getIdentifier, so a missing name gives id 0, and getString then throws
 * Resources.NotFoundException.
 */
package com.huawei.gameservice.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

// 资源与包信息工具
public class AppUtil {

    /**
     * The name is resolved to an id first, and the string is then formatted with args as
     * String.format does.
     */
    public static String getString(Context context, String name, Object... args) {
        return context.getString(getStringId(context, name), args);
    }

    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    // 该包已安装且版本号不低于versionCode
    public static boolean isInstalled(Context context, String packageName, long versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // versionCode is the int field, widened to long for the comparison. For example, an
            // installed 70000000 checked against 70101200 gives false.
            return info.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
