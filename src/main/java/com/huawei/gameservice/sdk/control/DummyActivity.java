/*
 * Full-screen activity that runs one of three flows, chosen by the launch intent's action, and
 * records outcomes in the AgreementCheckResult and UpgradeResult singletons. The flows are a
 * user-agreement check (request 1000), a silent download of the gamebox and hwid packages through
 * the market app (request 2000), and installing an APK file (request 3000). For the download flow,
 * onActivityResult registers MarketBroadcastReceiver for three market actions. The static handle
 * methods take the activity as a parameter, track per-package completion in downloadingPackages,
 * drive a single DownloadProgressDialog and restart a timeout task on handler. onDestroy
 * unregisters the receiver and cancels any pending timeout.
 */
package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.gameservice.sdk.b.EventReporter;
import com.huawei.gameservice.sdk.b.GameSettingsHolder;
import com.huawei.gameservice.sdk.util.AppUtil;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.SystemUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DummyActivity extends Activity {
    static final String TAG = DummyActivity.class.getSimpleName();
    private BroadcastReceiver receiver;
    /**
     * Packages the download flow waits for, each mapped to whether it has finished. It is filled
     * only in onActivityResult for request 2000, and broadcasts for any package not in it are
     * ignored.
     */
    Map<String, Boolean> downloadingPackages = new HashMap<>();
    /**
     * Delay for DownloadTimeoutTask. It starts at 20 s, download status 4 raises it to 60 s, and
     * nothing lowers it again.
     */
    long timeoutMillis = 20000;
    DownloadProgressDialog progressDialog;
    /**
     * currentPackage is the package the dialog shows. nextPackage and nextProgress hold the latest
     * progress of another package until finishPackage switches the dialog to it.
     */
    String currentPackage = null;
    String nextPackage = null;
    int nextProgress = 0;
    /**
     * Only timeout tasks are posted here, so removeCallbacksAndMessages(null) in restartTimeout
     * and onDestroy cancels exactly those.
     */
    private Handler handler = new Handler();

    // 处理应用市场下载状态广播
    static void handleDownloadStatus(DummyActivity activity, Intent intent) {
        int status = intent.getIntExtra("downloadtask.status", 0);
        String packageName = intent.getStringExtra("UpgradePkgName");
        LogUtil.d(TAG, "hiapp download status:" + status + ", packageName:" + packageName);
        // downloadingPackages never holds a null key, so a broadcast with no package name is
        // ignored too.
        if (!activity.downloadingPackages.containsKey(packageName)) {
            LogUtil.e(TAG, "ignore download status:" + packageName);
        } else {
            // Any status for a tracked package counts as activity and pushes the timeout back by
            // timeoutMillis.
            activity.restartTimeout();
            // Statuses 3, 5, 6 and 8 all end that package's download, and status 4 extends the
            // timeout to 60 s and restarts it. Any other value only refreshes the timeout above.
            switch (status) {
                case 3:
                case 5:
                case 6:
                case 8:
                    activity.finishPackage(packageName);
                    break;
                case 4:
                    activity.timeoutMillis = 60000L;
                    activity.restartTimeout();
                    break;
                default:
                    break;
            }
        }
    }

    // 标记包已处理完毕，全部完成后关闭界面，否则切换到下一个包的进度
    final void finishPackage(String packageName) {
        // An unknown package is not added, but the all-done check below still runs and can finish
        // the activity.
        if (this.downloadingPackages.containsKey(packageName)) {
            this.downloadingPackages.put(packageName, true);
        }
        boolean isDone = true;
        Iterator<Map.Entry<String, Boolean>> iterator = this.downloadingPackages.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if(!entry.getValue()) {
                isDone = false;
                break;
            }
        }
        if(isDone) {
            if(this.progressDialog != null) {
                // The listener is removed first so this dismiss does not reach the listener
                // attached in handleDownloadProgress.
                this.progressDialog.setOnDismissListener(null);
                this.progressDialog.dismiss();
            }

            // Download result 0 is recorded only when every tracked package is marked true.
            UpgradeResult.getInstance().setDownloadResult(0);
            this.finish();
        } else if(this.nextPackage != null) {
            this.currentPackage = this.nextPackage;
            if(this.progressDialog != null) {
                this.progressDialog.setMessage(AppUtil.getString(this, "buoy_download_notification_tips", this.getAppName(this.nextPackage)));
                this.progressDialog.setProgress(this.nextProgress);
            }
        }
    }

    final long getMinVersionCode() {
        Intent intent = this.getIntent();
        // Defaults to 70101200 when the intent or the extra is missing. The value 70203000 selects
        // both the cancelable dialog and the alternate upgrade message.
        return intent != null?intent.getLongExtra("minHiGameVersionCode", 70101200L):70101200L;
    }

    final String getAppName(String packageName) {
        // Any other package gets an empty name, which is then put into the progress message.
        return "com.huawei.hwid".equals(packageName)?AppUtil.getString(this, "buoy_hms_appname"):("com.huawei.gamebox".equals(packageName)?AppUtil.getString(this, "buoy_gamebox_appname"):"");
    }

    // 处理应用市场下载进度广播
    static void handleDownloadProgress(DummyActivity activity, Intent intent) {
        // Shown progress is capped at 99, so the dialog reaches 100 only when install status 2
        // sets it; for example, a reported 100 shows as 99.
        int maxProgress = 99;
        int progress = intent.getIntExtra("UpgradeDownloadProgress", 0);
        String packageName = intent.getStringExtra("UpgradePkgName");
        LogUtil.d(TAG, "hiapp download progress, progress:" + progress + ", packageName:" + packageName);
        if (packageName != null && activity.downloadingPackages.containsKey(packageName)) {
            activity.restartTimeout();
            // Progress from a second package is only buffered while another one is shown. For
            // example, with gamebox current, a hwid update at 40 stores nextPackage hwid and
            // nextProgress 40 and leaves the dialog unchanged.
            if (activity.currentPackage != null && !packageName.equals(activity.currentPackage)) {
                activity.nextPackage = packageName;
                activity.nextProgress = progress < 99 ? progress : maxProgress;
            } else {
                activity.currentPackage = packageName;
                // The dialog is created on the first progress broadcast for a tracked package, so
                // nothing is shown before the market reports progress.
                if (activity.progressDialog == null) {
                    activity.progressDialog = DownloadProgressDialog.create(activity);
                    activity.progressDialog.show();
                    // For minimum version 70203000 the user may dismiss the dialog and
                    // DownloadDialogDismissListener is attached. For every other version, back
                    // presses and outside touches cannot cancel it.
                    if (activity.getMinVersionCode() == 70203000L) {
                        activity.progressDialog.setCancelable(true);
                        activity.progressDialog.setCanceledOnTouchOutside(true);
                        activity.progressDialog.setOnDismissListener(new DownloadDialogDismissListener(activity));
                    } else {
                        activity.progressDialog.setCancelable(false);
                        activity.progressDialog.setCanceledOnTouchOutside(false);
                    }
                }
                int shownProgress = progress < 99 ? progress : maxProgress;
                activity.progressDialog.setMessage(AppUtil.getString(activity, "buoy_download_notification_tips", activity.getAppName(packageName)));
                activity.progressDialog.setProgress(shownProgress);
            }
        } else {
            LogUtil.e(TAG, "ignore download progress:" + packageName);
        }
    }

    final void restartTimeout() {
        // Clearing all pending callbacks before posting keeps at most one timeout queued, and each
        // call restarts the full timeoutMillis countdown.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.postDelayed(new DownloadTimeoutTask(this), this.timeoutMillis);
    }

    // 处理应用市场安装结果广播
    static void handleInstallStatus(DummyActivity activity, Intent intent) {
        String packageName = intent.getStringExtra("packagename");
        // A missing status defaults to 100, which matches no case and only refreshes the timeout.
        int status = intent.getIntExtra("status", 100);
        LogUtil.i(TAG, "hiapp install status:" + status + ", packageName:" + packageName);
        if (!activity.downloadingPackages.containsKey(packageName)) {
            LogUtil.e(TAG, "ignore install:" + packageName);
        } else {
            activity.restartTimeout();
            // Statuses -2 and -1 report the failure code and still mark the package finished so
            // the flow can end. Status 2 fills the dialog to 100, reports 0 and finishes the
            // package.
            switch (status) {
                case -2:
                case -1:
                    // The report detail is this app's package name, 0, the target package and the
                    // status, joined with |.
                    EventReporter.getInstance().report(activity, "15140302", "01", AppUtil.getPackageName(activity) + "|0|" + packageName + "|" + status);
                    activity.finishPackage(packageName);
                    break;
                case 2:
                    if (activity.progressDialog != null) {
                        activity.progressDialog.setMessage(AppUtil.getString(activity, "buoy_download_notification_tips", activity.getAppName(packageName)));
                        activity.progressDialog.setProgress(100);
                    }
                    EventReporter.getInstance().report(activity, "15140302", "01", AppUtil.getPackageName(activity) + "|0|" + packageName + "|0");
                    activity.finishPackage(packageName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1000 comes from the agreement check started in onCreate, and its result code is
        // stored unchanged.
        if(requestCode == 1000) {
            LogUtil.d(TAG, "check user agreement onActivityResult:" + resultCode);
            AgreementCheckResult.getInstance().setResult(resultCode);
            this.finish();
        } else {
            String missingPackages;
            if(requestCode == 2000) {
                LogUtil.i(TAG, "silent download onActivityResult:" + resultCode);
                StringBuffer buffer = new StringBuffer();
                // Missing packages are checked again here, with the gamebox minimum taken from
                // UpgradeResult, and joined with + for the record. For example, if both are
                // missing the record gets com.huawei.gamebox+com.huawei.hwid.
                if(!AppUtil.isInstalled(this, "com.huawei.gamebox", UpgradeResult.getInstance().getMinGameBoxVersionCode())) {
                    buffer.append("com.huawei.gamebox");
                    this.downloadingPackages.put("com.huawei.gamebox", false);
                }

                if(!AppUtil.isInstalled(this, "com.huawei.hwid", 20302000L)) {
                    if(buffer.toString().isEmpty()) {
                        buffer.append("com.huawei.hwid");
                    } else {
                        buffer.append("+com.huawei.hwid");
                    }

                    this.downloadingPackages.put("com.huawei.hwid", false);
                }

                missingPackages = buffer.toString();
                // The record is written before the branch, so cancelled and failed attempts are
                // recorded too.
                SilentDownloadRecorder.getInstance().record(this, resultCode, 0, missingPackages);
                // Result 0 starts listening for the three market broadcasts and arms the first 20
                // s timeout. Result 4 maps to download result 7 and any other result to 3, and
                // both of these finish the activity immediately.
                if(resultCode == 0) {
                    EventReporter.getInstance().report(this, "15140301", "01", AppUtil.getPackageName(this) + "|" + "0" + "|" + missingPackages + "|" + "0");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.huawei.appmarket.service.downloadservice.Receiver");
                    filter.addAction("com.huawei.appmarket.service.downloadservice.progress.Receiver");
                    filter.addAction("com.huawei.appmarket.service.installerservice.Receiver");
                    this.receiver = new MarketBroadcastReceiver(this);
                    this.registerReceiver(this.receiver, filter);
                    this.handler.postDelayed(new DownloadTimeoutTask(this), 20000L);
                } else if(resultCode == 4) {
                    UpgradeResult.getInstance().setDownloadResult(7);
                    this.finish();
                } else {
                    UpgradeResult.getInstance().setDownloadResult(3);
                    this.finish();
                }
            } else if(requestCode == 3000) {
                // finish() does not stop this call, so the check below still runs and sets install
                // result 0 or 3 depending on whether gamebox now meets the minimum version.
                this.finish();
                if(AppUtil.isInstalled(this, "com.huawei.gamebox", UpgradeResult.getInstance().getMinGameBoxVersionCode())) {
                    EventReporter.getInstance().report(this, "15140302", "01", AppUtil.getPackageName(this) + "|" + "1" + "|" + "com.huawei.gamebox" + "|0");
                    UpgradeResult.getInstance().setInstallResult(0);
                } else {
                    EventReporter.getInstance().report(this, "15140302", "01", AppUtil.getPackageName(this) + "|" + "1" + "|" + "com.huawei.gamebox" + "|-2");
                    UpgradeResult.getInstance().setInstallResult(3);
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, so this comes directly after
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent intent = this.getIntent();
        // A missing intent or action finishes the activity without setting any result singleton.
        if(intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogUtil.d(TAG, "action:" + action);
            if("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT".equals(action)) {
                try {
                    Intent checkIntent = new Intent("com.huawei.gamebox.transferactivity");
                    checkIntent.setPackage("com.huawei.gamebox");
                    checkIntent.setAction("com.huawei.gamebox.ACTION_INIT_GAME_SERVICE");
                    checkIntent.putExtra("isFirst", "0");
                    this.startActivityForResult(checkIntent, 1000);
                } catch (Exception e) {
                    LogUtil.e(TAG, "start transfer activity exception", e);
                    // If the agreement activity cannot be started, RESULT_CANCELED is recorded so
                    // that a result is still set before finishing.
                    AgreementCheckResult.getInstance().setResult(RESULT_CANCELED);
                    this.finish();
                }
            } else {
                Intent startIntent;
                long minVersionCode;
                if("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD".equals(action)) {
                    try {
                        startIntent = new Intent("com.huawei.appmarket.intent.action.ThirdUpdateAction");
                        startIntent.setPackage("com.huawei.appmarket");
                        minVersionCode = this.getMinVersionCode();
                        // Only packages below their minimum are listed, each as an object with
                        // pkgName and versioncode. The gamebox minimum comes from the intent, and
                        // the hwid minimum is fixed at 20302000.
                        JSONArray params = new JSONArray();
                        JSONObject param;
                        if(!AppUtil.isInstalled(this, "com.huawei.gamebox", minVersionCode)) {
                            param = new JSONObject();
                            param.put("pkgName", "com.huawei.gamebox");
                            param.put("versioncode", minVersionCode);
                            params.put(param);
                        }

                        if(!AppUtil.isInstalled(this, "com.huawei.hwid", 20302000L)) {
                            param = new JSONObject();
                            param.put("pkgName", "com.huawei.hwid");
                            param.put("versioncode", 20302000L);
                            params.put(param);
                        }

                        startIntent.putExtra("params", params.toString());
                        startIntent.putExtra("isHmsOrApkUpgrade", true);
                        startIntent.putExtra("buttonDlgY", AppUtil.getString(this, "buoy_start"));
                        startIntent.putExtra("buttonDlgN", AppUtil.getString(this, "buoy_cancel"));
                        if(minVersionCode == 70203000L) {
                            // The literal text %P is passed as the format argument of the message
                            // string.
                            startIntent.putExtra("upgradeDlgContent", this.getString(AppUtil.getStringId(this, "buoy_dialog_openbuoy_install_gamebox_hms_msg"), "%P"));
                        } else {
                            startIntent.putExtra("upgradeDlgContent", this.getString(AppUtil.getStringId(this, "buoy_dialog_install_gamebox_hms_msg"), "%P"));
                        }

                        this.startActivityForResult(startIntent, 2000);
                    } catch (Exception e) {
                        LogUtil.e(TAG, "start silent download activity exception", e);
                        UpgradeResult.getInstance().setDownloadResult(3);
                        this.finish();
                    }
                } else if("com.huawei.gamebox.INSTALL_PACKAGE".equals(action)) {
                    String filePath = intent.getStringExtra("filePath");
                    // With an empty filePath nothing is started and the activity is not finished
                    // here.
                    if(!TextUtils.isEmpty(filePath)) {
                        if(GameSettingsHolder.getInstance().getSettings() != null) {
                            String authority = GameSettingsHolder.getInstance().getSettings().getFileProviderAuthority();
                            File apkFile = new File(filePath);

                            try {
                                // The file is made executable and readable by everyone and
                                // writable only by its owner. Each failure is only logged, and
                                // installation goes ahead anyway.
                                if(!apkFile.setExecutable(true, false)) {
                                    LogUtil.e(TAG, "setExecutable failed");
                                }

                                if(!apkFile.setReadable(true, false)) {
                                    LogUtil.e(TAG, "setReadable failed");
                                }

                                if(!apkFile.setWritable(true, true)) {
                                    LogUtil.e(TAG, "setWritable failed");
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "set the install APK executable exception");
                            }

                            // A content URI with read permission is used only when both SDK_INT
                            // and SystemUtil's SDK version are at least N; otherwise a plain file
                            // URI is passed.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && SystemUtil.getSdkVersion() >= Build.VERSION_CODES.N) {
                                Uri uri = FileProvider.getUriForFile(this, authority, apkFile);
                                if(uri == null) {
                                    // A null URI is only logged, which leaves the activity open
                                    // with no install result set.
                                    LogUtil.e(TAG, "install the package exception, the install uri is null:" + authority);
                                } else {
                                    startIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
                                    startIntent.setData(uri);
                                    startIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    this.startActivityForResult(startIntent, 3000);
                                }
                            } else {
                                startIntent = new Intent();
                                startIntent.setAction("android.intent.action.INSTALL_PACKAGE");
                                startIntent.setData(Uri.fromFile(apkFile));
                                this.startActivityForResult(startIntent, 3000);
                            }
                        } else {
                            this.finish();
                        }
                    }

                }
            }
        } else {
            LogUtil.e(TAG, "intent or action is null");
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        LogUtil.d(TAG, "unRegistReceiver");
        // The receiver exists only if the download flow received result 0, so the other flows skip
        // unregistering.
        if(this.receiver != null) {
            this.unregisterReceiver(this.receiver);
        }

        // Cancels any pending timeout so DownloadTimeoutTask cannot run after the activity is
        // destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }
}
