/*
 * Routes the market's three broadcast actions to the matching static handler on DummyActivity:
 * download status, download progress and install status. Each handler gets the activity this
 * receiver was built with and the whole intent, and any other action is ignored.
 */
package com.huawei.gameservice.sdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 接收应用市场的下载状态、下载进度和安装结果广播
final class MarketBroadcastReceiver extends BroadcastReceiver {
    private final DummyActivity activity;

    MarketBroadcastReceiver(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Putting the constant first in equals means a broadcast with no action falls through
        // every branch instead of throwing.
        if ("com.huawei.appmarket.service.downloadservice.Receiver".equals(action)) {
            DummyActivity.handleDownloadStatus(this.activity, intent);
        } else if ("com.huawei.appmarket.service.downloadservice.progress.Receiver".equals(action)) {
            DummyActivity.handleDownloadProgress(this.activity, intent);
        } else if ("com.huawei.appmarket.service.installerservice.Receiver".equals(action)) {
            DummyActivity.handleInstallStatus(this.activity, intent);
        }
    }
}
