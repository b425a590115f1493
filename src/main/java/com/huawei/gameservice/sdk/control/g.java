package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

// 下载进度对话框
public class g {
    private final ProgressDialog a;

    private g(Activity activity) {
        this.a = new ProgressDialog(activity);
        this.a.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.a.setMax(100);
    }

    public static g a(Activity activity) {
        return new g(activity);
    }

    public void c() {
        this.a.show();
    }

    public void a(boolean cancelable) {
        this.a.setCancelable(cancelable);
    }

    public void b(boolean cancelOnTouchOutside) {
        this.a.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void a(DialogInterface.OnDismissListener listener) {
        this.a.setOnDismissListener(listener);
    }

    public void a(String text) {
        this.a.setMessage(text);
    }

    public void a(int progress) {
        this.a.setProgress(progress);
    }

    public void b() {
        this.a.dismiss();
    }
}
