package com.huawei.gameservice.sdk.b;

// 游戏传入的设置
public class f {
    private final String a;

    public f(String fileProviderAuthority) {
        this.a = fileProviderAuthority;
    }

    // FileProvider的authority
    public String c() {
        return this.a;
    }
}
