package com.huawei.gameservice.sdk.control;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.huawei.gameservice.sdk.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DummyActivity extends Activity {
    static final String a = DummyActivity.class.getSimpleName();
    private BroadcastReceiver b_2;
    Map<String, Boolean> c = new HashMap<>();
    long e_2 = 20000;
    g d_2;
    String f = null;
    String g_2 = null;
    int h = 0;
    private Handler i = new Handler();

    // 处理应用市场下载状态广播
    static void access$1300(DummyActivity activity, Intent intent) {
        int status = intent.getIntExtra("downloadtask.status", 0);
        String packageName = intent.getStringExtra("UpgradePkgName");
        LogUtil.d(a, "hiapp download status:" + status + ", packageName:" + packageName);
        if (!activity.c.containsKey(packageName)) {
            LogUtil.e(a, "ignore download status:" + packageName);
        } else {
            activity.c();
            switch (status) {
                case 3:
                case 5:
                case 6:
                case 8:
                    activity.a(packageName);
                    break;
                case 4:
                    activity.e_2 = 60000L;
                    activity.c();
                    break;
                default:
                    break;
            }
        }
    }

    // 标记包已处理完毕，全部完成后关闭界面，否则切换到下一个包的进度
    final void a(String packageName) {
        if (this.c.containsKey(packageName)) {
            this.c.put(packageName, true);
        }
        boolean isDone = true;
        Iterator<Map.Entry<String, Boolean>> iterator = this.c.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Boolean> entry = iterator.next();
            if(!entry.getValue().booleanValue()) {
                isDone = false;
                break;
            }
        }
        if(isDone) {
            if(this.d_2 != null) {
                this.d_2.a((DialogInterface.OnDismissListener)null);
                this.d_2.b();
            }

            al.b().a(0);
            this.finish();
        } else if(this.g_2 != null) {
            this.f = this.g_2;
            if(this.d_2 != null) {
                this.d_2.a(com.huawei.gameservice.sdk.util.d.a(this, "buoy_download_notification_tips", new Object[]{this.b(this.g_2)}));
                this.d_2.a(this.h);
            }
        }
    }

    final long b() {
        Intent intent = this.getIntent();
        return intent != null?intent.getLongExtra("minHiGameVersionCode", 70101200L):70101200L;
    }

    final String b(String packageName) {
        return "com.huawei.hwid".equals(packageName)?com.huawei.gameservice.sdk.util.d.g(this, "buoy_hms_appname"):("com.huawei.gamebox".equals(packageName)?com.huawei.gameservice.sdk.util.d.g(this, "buoy_gamebox_appname"):"");
    }

    // 处理应用市场下载进度广播
    static void access$1400(DummyActivity activity, Intent intent) {
        int maxProgress = 99;
        int progress = intent.getIntExtra("UpgradeDownloadProgress", 0);
        String packageName = intent.getStringExtra("UpgradePkgName");
        LogUtil.d(a, "hiapp download progress, progress:" + progress + ", packageName:" + packageName);
        if (packageName != null && activity.c.containsKey(packageName)) {
            activity.c();
            if (activity.f != null && !packageName.equals(activity.f)) {
                activity.g_2 = packageName;
                activity.h = progress < 99 ? progress : maxProgress;
            } else {
                activity.f = packageName;
                if (activity.d_2 == null) {
                    activity.d_2 = g.a(activity);
                    activity.d_2.c();
                    if (activity.b() == 70203000L) {
                        activity.d_2.a(true);
                        activity.d_2.b(true);
                        activity.d_2.a(new k(activity));
                    } else {
                        activity.d_2.a(false);
                        activity.d_2.b(false);
                    }
                }
                int shownProgress = progress < 99 ? progress : maxProgress;
                activity.d_2.a(com.huawei.gameservice.sdk.util.d.a(activity, "buoy_download_notification_tips", new Object[]{activity.b(packageName)}));
                activity.d_2.a(shownProgress);
            }
        } else {
            LogUtil.e(a, "ignore download progress:" + packageName);
        }
    }

    final void c() {
        this.i.removeCallbacksAndMessages(null);
        this.i.postDelayed(new m(this, (byte)0), this.e_2);
    }

    // 处理应用市场安装结果广播
    static void access$1500(DummyActivity activity, Intent intent) {
        String packageName = intent.getStringExtra("packagename");
        int status = intent.getIntExtra("status", 100);
        LogUtil.i(a, "hiapp install status:" + status + ", packageName:" + packageName);
        if (!activity.c.containsKey(packageName)) {
            LogUtil.e(a, "ignore install:" + packageName);
        } else {
            activity.c();
            switch (status) {
                case -2:
                case -1:
                    com.huawei.gameservice.sdk.b.b.a().a(activity, "15140302", "01", com.huawei.gameservice.sdk.util.d.d(activity) + "|0|" + packageName + "|" + status);
                    activity.a(packageName);
                    break;
                case 2:
                    if (activity.d_2 != null) {
                        activity.d_2.a(com.huawei.gameservice.sdk.util.d.a(activity, "buoy_download_notification_tips", new Object[]{activity.b(packageName)}));
                        activity.d_2.a(100);
                    }
                    com.huawei.gameservice.sdk.b.b.a().a(activity, "15140302", "01", com.huawei.gameservice.sdk.util.d.d(activity) + "|0|" + packageName + "|0");
                    activity.a(packageName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1000) {
            LogUtil.d(a, "check user agreement onActivityResult:" + resultCode);
            bn.a().a(resultCode);
            this.finish();
        } else {
            String installerPkgMode;
            if(requestCode == 2000) {
                LogUtil.i(a, "silent download onActivityResult:" + resultCode);
                StringBuffer buffer = new StringBuffer();
                if(!com.huawei.gameservice.sdk.util.d.a(this, "com.huawei.gamebox", al.b().c())) {
                    buffer.append("com.huawei.gamebox");
                    this.c.put("com.huawei.gamebox", false);
                }

                if(!com.huawei.gameservice.sdk.util.d.a(this, "com.huawei.hwid", 20302000L)) {
                    if(buffer.toString().isEmpty()) {
                        buffer.append("com.huawei.hwid");
                    } else {
                        buffer.append("+com.huawei.hwid");
                    }

                    this.c.put("com.huawei.hwid", false);
                }

                installerPkgMode = buffer.toString();
                ap.a();
                ap.a(this, resultCode, 0, installerPkgMode);
                if(resultCode == 0) {
                    com.huawei.gameservice.sdk.b.b.a().a(this, "15140301", "01", com.huawei.gameservice.sdk.util.d.d(this) + "|" + "0" + "|" + installerPkgMode + "|" + "0");
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.huawei.appmarket.service.downloadservice.Receiver");
                    filter.addAction("com.huawei.appmarket.service.downloadservice.progress.Receiver");
                    filter.addAction("com.huawei.appmarket.service.installerservice.Receiver");
                    this.b_2 = new l(this);
                    this.registerReceiver(this.b_2, filter);
                    this.i.postDelayed(new m(this, (byte)0), 20000L);
                } else if(resultCode == 4) {
                    al.b().a(7);
                    this.finish();
                } else {
                    al.b().a(3);
                    this.finish();
                }
            } else if(requestCode == 3000) {
                this.finish();
                if(com.huawei.gameservice.sdk.util.d.a(this, "com.huawei.gamebox", al.b().c())) {
                    com.huawei.gameservice.sdk.b.b.a().a(this, "15140302", "01", com.huawei.gameservice.sdk.util.d.d(this) + "|" + "1" + "|" + "com.huawei.gamebox" + "|0");
                    al.b().b(0);
                } else {
                    com.huawei.gameservice.sdk.b.b.a().a(this, "15140302", "01", com.huawei.gameservice.sdk.util.d.d(this) + "|" + "1" + "|" + "com.huawei.gamebox" + "|-2");
                    al.b().b(3);
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        Intent intent = this.getIntent();
        if(intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            LogUtil.d(a, "action:" + action);
            if("com.huawei.gamebox.ACTION_CHECK_USER_AGREEMENT".equals(action)) {
                try {
                    Intent checkIntent = new Intent("com.huawei.gamebox.transferactivity");
                    checkIntent.setPackage("com.huawei.gamebox");
                    checkIntent.setAction("com.huawei.gamebox.ACTION_INIT_GAME_SERVICE");
                    checkIntent.putExtra("isFirst", "0");
                    this.startActivityForResult(checkIntent, 1000);
                } catch (Exception e) {
                    LogUtil.e(a, "start transfer activity exception", e);
                    bn.a().a(RESULT_CANCELED);
                    this.finish();
                }
            } else {
                Intent startIntent;
                long minVersionCode;
                if("com.huawei.gamebox.ACTION_SILENT_DOWNLOAD".equals(action)) {
                    try {
                        startIntent = new Intent("com.huawei.appmarket.intent.action.ThirdUpdateAction");
                        startIntent.setPackage("com.huawei.appmarket");
                        minVersionCode = this.b();
                        JSONArray params = new JSONArray();
                        JSONObject param;
                        if(!com.huawei.gameservice.sdk.util.d.a(this, "com.huawei.gamebox", minVersionCode)) {
                            param = new JSONObject();
                            param.put("pkgName", "com.huawei.gamebox");
                            param.put("versioncode", minVersionCode);
                            params.put(param);
                        }

                        if(!com.huawei.gameservice.sdk.util.d.a(this, "com.huawei.hwid", 20302000L)) {
                            param = new JSONObject();
                            param.put("pkgName", "com.huawei.hwid");
                            param.put("versioncode", 20302000L);
                            params.put(param);
                        }

                        startIntent.putExtra("params", params.toString());
                        startIntent.putExtra("isHmsOrApkUpgrade", true);
                        startIntent.putExtra("buttonDlgY", com.huawei.gameservice.sdk.util.d.g(this, "buoy_start"));
                        startIntent.putExtra("buttonDlgN", com.huawei.gameservice.sdk.util.d.g(this, "buoy_cancel"));
                        if(minVersionCode == 70203000L) {
                            startIntent.putExtra("upgradeDlgContent", this.getString(com.huawei.gameservice.sdk.util.d.f(this, "buoy_dialog_openbuoy_install_gamebox_hms_msg"), new Object[]{"%P"}));
                        } else {
                            startIntent.putExtra("upgradeDlgContent", this.getString(com.huawei.gameservice.sdk.util.d.f(this, "buoy_dialog_install_gamebox_hms_msg"), new Object[]{"%P"}));
                        }

                        this.startActivityForResult(startIntent, 2000);
                    } catch (Exception e) {
                        LogUtil.e(a, "start silent download activity exception", e);
                        al.b().a(3);
                        this.finish();
                    }
                } else if("com.huawei.gamebox.INSTALL_PACKAGE".equals(action)) {
                    String filePath = intent.getStringExtra("filePath");
                    if(!TextUtils.isEmpty(filePath)) {
                        if(com.huawei.gameservice.sdk.b.e.a().e() != null) {
                            String authority = com.huawei.gameservice.sdk.b.e.a().e().c();
                            File apkFile = new File(filePath);

                            try {
                                if(!apkFile.setExecutable(true, false)) {
                                    LogUtil.e(a, "setExecutable failed");
                                }

                                if(!apkFile.setReadable(true, false)) {
                                    LogUtil.e(a, "setReadable failed");
                                }

                                if(!apkFile.setWritable(true, true)) {
                                    LogUtil.e(a, "setWritable failed");
                                }
                            } catch (Exception e) {
                                LogUtil.e(a, "set the install APK executable exception");
                            }

                            if(Build.VERSION.SDK_INT >= 24 && com.huawei.gameservice.sdk.util.b.e() >= 24) {
                                Uri uri = FileProvider.getUriForFile(this, authority, apkFile);
                                if(uri == null) {
                                    LogUtil.e(a, "install the package exception, the install uri is null:" + authority);
                                } else {
                                    startIntent = new Intent("android.intent.action.INSTALL_PACKAGE");
                                    startIntent.setData(uri);
                                    startIntent.setFlags(1);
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
            LogUtil.e(a, "intent or action is null");
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(a, "onDestroy");
        LogUtil.d(a, "unRegistReceiver");
        if(this.b_2 != null) {
            this.unregisterReceiver(this.b_2);
        }

        this.i.removeCallbacksAndMessages(null);
    }
}
