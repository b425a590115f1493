/*
 * Singleton holding the latest silent download and install results. Both start at -1, and each
 * setter overwrites its value and logs it. The package-private fields let code in this package
 * read the results directly.
 */
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

// 保存静默下载与安装的结果
public class UpgradeResult {
    static final String TAG = UpgradeResult.class.getSimpleName();
    private static UpgradeResult instance = null;
    int downloadResult = -1;
    int installResult = -1;

    public static synchronized UpgradeResult getInstance() {
        if (instance == null) {
            instance = new UpgradeResult();
        }
        return instance;
    }

    public void setDownloadResult(int result) {
        this.downloadResult = result;
        LogUtil.i(TAG, "download result:" + result);
    }

    public void setInstallResult(int result) {
        this.installResult = result;
        LogUtil.i(TAG, "install result:" + result);
    }

    // 游戏中心要求的最低版本号
    public long getMinGameBoxVersionCode() {
        // Always returns the same constant; it is not read from any installed package.
        return 70101200L;
    }
}
