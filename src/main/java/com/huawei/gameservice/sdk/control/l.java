package com.huawei.gameservice.sdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 接收应用市场的下载状态、下载进度和安装结果广播
final class l extends BroadcastReceiver {
    private final DummyActivity a;

    l(DummyActivity activity) {
        this.a = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.huawei.appmarket.service.downloadservice.Receiver".equals(action)) {
            DummyActivity.access$1300(this.a, intent);
        } else if ("com.huawei.appmarket.service.downloadservice.progress.Receiver".equals(action)) {
            DummyActivity.access$1400(this.a, intent);
        } else if ("com.huawei.appmarket.service.installerservice.Receiver".equals(action)) {
            DummyActivity.access$1500(this.a, intent);
        }
    }
}
