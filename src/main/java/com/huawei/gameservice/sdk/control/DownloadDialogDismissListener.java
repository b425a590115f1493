/*
 * Reacts to the download progress dialog closing by storing download result 7 and finishing the
 * activity that owns the dialog.
 */
package com.huawei.gameservice.sdk.control;

import android.content.DialogInterface;

import com.huawei.gameservice.sdk.util.LogUtil;

// 用户关闭了下载进度对话框：按取消上报并关闭界面
final class DownloadDialogDismissListener implements DialogInterface.OnDismissListener {
    private final DummyActivity activity;

    DownloadDialogDismissListener(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtil.i(DummyActivity.TAG, "download dialog dismissed by user");
        // DownloadTimeoutTask removes this listener before it dismisses the dialog, so its result
        // 3 is not replaced by 7.
        UpgradeResult.getInstance().setDownloadResult(7);
        this.activity.finish();
    }
}
