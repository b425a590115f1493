package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

// 保存静默下载与安装的结果
public class al {
    static final String d = al.class.getSimpleName();
    private static al e = null;
    int a = -1;
    int b = -1;

    public static synchronized al b() {
        if (e == null) {
            e = new al();
        }
        return e;
    }

    public void a(int result) {
        this.a = result;
        LogUtil.i(d, "download result:" + result);
    }

    public void b(int result) {
        this.b = result;
        LogUtil.i(d, "install result:" + result);
    }

    // 游戏中心要求的最低版本号
    public long c() {
        return 70101200L;
    }
}
