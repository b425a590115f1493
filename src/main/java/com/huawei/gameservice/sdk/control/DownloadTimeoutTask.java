/*
 * Runs when the wait for market broadcasts runs out. It closes the progress dialog without
 * triggering its dismiss listener, records download result 3 and finishes the activity.
 */
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

// 等待应用市场广播超时：关闭对话框，上报失败并关闭界面
final class DownloadTimeoutTask implements Runnable {
    private final DummyActivity activity;

    DownloadTimeoutTask(DummyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtil.e(DummyActivity.TAG, "silent download timeout");
        if (this.activity.progressDialog != null) {
            // Clearing the listener first stops DownloadDialogDismissListener from overwriting
            // result 3 with 7.
            this.activity.progressDialog.setOnDismissListener(null);
            this.activity.progressDialog.dismiss();
        }
        UpgradeResult.getInstance().setDownloadResult(3);
        this.activity.finish();
    }
}
