package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

// 保存用户协议检查的结果
public class bn {
    static final String b = bn.class.getSimpleName();
    private static bn c = null;
    int a = 0;

    public static synchronized bn a() {
        if (c == null) {
            c = new bn();
        }
        return c;
    }

    public void a(int result) {
        this.a = result;
        LogUtil.i(b, "check user agreement result:" + result);
    }
}
