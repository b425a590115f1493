package com.huawei.gameservice.sdk.control;

import android.content.DialogInterface;

import com.huawei.gameservice.sdk.util.LogUtil;

// 用户关闭了下载进度对话框：按取消上报并关闭界面
final class k implements DialogInterface.OnDismissListener {
    private final DummyActivity a;

    k(DummyActivity activity) {
        this.a = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.i(DummyActivity.a, "download dialog dismissed by user");
        al.b().a(7);
        this.a.finish();
    }
}
