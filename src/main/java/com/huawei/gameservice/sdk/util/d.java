package com.huawei.gameservice.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

// 资源与包信息工具
public class d {

    public static String a(Context context, String name, Object[] args) {
        return context.getString(f(context, name), args);
    }

    public static String g(Context context, String name) {
        return context.getString(f(context, name));
    }

    public static int f(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String d(Context context) {
        return context.getPackageName();
    }

    // 该包已安装且版本号不低于versionCode
    public static boolean a(Context context, String packageName, long versionCode) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode >= versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
