/*
 * Thin wrapper over a horizontal ProgressDialog. create builds one for an activity, and every
 * other method passes straight through to the platform dialog. The maximum is fixed at 100, so
 * callers pass percentages.
 */
package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

// 下载进度对话框
public class DownloadProgressDialog {
    private final ProgressDialog dialog;

    /**
     * Private, so instances come only from create. The dialog is bound to the given activity and
     * stays hidden until show is called.
     */
    private DownloadProgressDialog(Activity activity) {
        this.dialog = new ProgressDialog(activity);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 100, a progress of 50 fills half the bar.
        this.dialog.setMax(100);
    }

    public static DownloadProgressDialog create(Activity activity) {
        return new DownloadProgressDialog(activity);
    }

    public void show() {
        this.dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        this.dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * Passing null removes the current listener; the timeout path does this before it dismisses.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(listener);
    }

    public void setMessage(String text) {
        this.dialog.setMessage(text);
    }

    public void setProgress(int progress) {
        this.dialog.setProgress(progress);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
