package com.huawei.gameservice.sdk.control;

import android.content.DialogInterface;

import com.huawei.gameservice.sdk.util.LogUtil;

// 等待应用市场广播超时：关闭对话框，上报失败并关闭界面
final class m implements Runnable {
    private final DummyActivity a;

    m(DummyActivity activity, byte unused) {
        this.a = activity;
    }

    @Override
    public void run() {
        LogUtil.e(DummyActivity.a, "silent download timeout");
        if (this.a.d_2 != null) {
            this.a.d_2.a((DialogInterface.OnDismissListener) null);
            this.a.d_2.b();
        }
        al.b().a(3);
        this.a.finish();
    }
}
