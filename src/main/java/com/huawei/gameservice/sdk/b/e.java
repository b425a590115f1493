package com.huawei.gameservice.sdk.b;

// 保存游戏启动SDK时传入的设置
public class e {
    private static e a = null;
    private f b;

    public static synchronized e a() {
        if (a == null) {
            a = new e();
        }
        return a;
    }

    public f e() {
        return this.b;
    }

    public void a(f settings) {
        this.b = settings;
    }
}
