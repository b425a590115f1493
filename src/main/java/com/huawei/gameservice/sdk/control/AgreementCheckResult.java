/*
 * Singleton that keeps the latest user agreement check result and logs each change. The result
 * starts at 0 and is package-private, so code in this package, such as the tests, reads it
 * directly.
 */
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.util.LogUtil;

// 保存用户协议检查的结果
public class AgreementCheckResult {
    static final String TAG = AgreementCheckResult.class.getSimpleName();
    private static AgreementCheckResult instance = null;
    int result = 0;

    public static synchronized AgreementCheckResult getInstance() {
        if (instance == null) {
            instance = new AgreementCheckResult();
        }
        return instance;
    }

    public void setResult(int result) {
        this.result = result;
        LogUtil.i(TAG, "check user agreement result:" + result);
    }
}
