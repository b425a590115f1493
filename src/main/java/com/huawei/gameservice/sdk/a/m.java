/*
 * Singleton that validates a payment request, binds to the pay service in the gamebox package, and
 * reports the outcome to the game's GameEventHandler. a(Activity, Map, GameEventHandler) stores
 * the activity, handler and payment map in fields and checks the required keys. If the check fails
 * it posts message 4 to handler k; otherwise it calls c(). c() throttles repeated calls, starts a
 * bind if needed, adds player details and runs q on a new thread. access$1300 turns a JSON result
 * string into a PayResult, and field j carries error text between these steps.
 */
package com.huawei.gameservice.sdk.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.android.hwpay.service.IRemoteServiceCallback;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.control.bg;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class m {
    static final String b = m.class.getSimpleName();
    private static m c = null;
    Activity a = null;
    Map<String, Object> e;
    final Object f = new Object();
    IHuaweiPayService g;
    /**
     * True while a bind has been started, so c() does not bind a second time; access$1700 clears
     * it.
     */
    boolean h = false;
    GameEventHandler d_2;
    /**
     * Validation error text set by a(); access$1300 passes it into the PayResult for return code
     * 30001 and then clears it.
     */
    String j;
    private long i = 0;
    final Handler k = new n(this);
    ServiceConnection l = new o(this);
    IRemoteServiceCallback m = new p(this);

    public static synchronized m a() {
        if (c == null) {
            c = new m();
        }
        return c;
    }

    /**
     * Only returnCode is read with getString, so invalid JSON or a missing returnCode throws and
     * leaves the map holding only returnCode -1. The other keys map to null when they are absent
     * or JSON null.
     */
    static Map<String, String> a(String jsonString) {
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            resultMap.put("returnCode", jsonObj.getString("returnCode"));
            resultMap.put("userName", jsonObj.isNull("userName") ? null : jsonObj.getString("userName"));
            resultMap.put("errMsg", jsonObj.isNull("errMsg") ? null : jsonObj.getString("errMsg"));
            resultMap.put("amount", jsonObj.isNull("amount") ? null : jsonObj.getString("amount"));
            resultMap.put("sign", jsonObj.isNull("sign") ? null : jsonObj.getString("sign"));
            resultMap.put("orderID", jsonObj.isNull("orderID") ? null : jsonObj.getString("orderID"));
            resultMap.put("requestId", jsonObj.isNull("requestId") ? null : jsonObj.getString("requestId"));
            resultMap.put("time", jsonObj.isNull("time") ? null : jsonObj.getString("time"));
            resultMap.put("isCheckReturnCode", jsonObj.isNull("isCheckReturnCode") ? null : jsonObj.getString("isCheckReturnCode"));
        } catch (Exception e) {
            LogUtil.e(b, "parseResultString:", e);
            resultMap.put("returnCode", "-1");
        }
        return resultMap;
    }

    // 解析支付结果并回调给游戏
    static void access$1300(m instance, String resultString) {
        if (instance.d_2 != null) {
            Map<String, String> resultMap = a(resultString);
            // Return code 0 gives PayResult code 0, 200102 gives 6, and 30001 gives 4 together
            // with the pending error text j. Any other value, including -1 from a parse failure,
            // gives 2.
            PayResult result = "0".equals(resultMap.get("returnCode")) ? new PayResult(0, resultMap)
                    : "200102".equals(resultMap.get("returnCode")) ? new PayResult(6, resultMap)
                    : "30001".equals(resultMap.get("returnCode")) ? new PayResult(4, instance.j, resultMap)
                    : new PayResult(2, resultMap);
            instance.d_2.onResult(result);
            instance.j = null;
        }
    }

    // 防止重复点击，必要时绑定支付服务，再在新线程中发起支付
    final boolean c() {
    	boolean result = true;
        long curClickTime = System.currentTimeMillis();
        // The gap is measured with Math.abs, so a clock set back by under a second is also
        // rejected. For example, a call at 5,400 ms after one accepted at 5,000 ms returns false
        // and starts nothing.
        if (Math.abs(curClickTime - i) < 1000L) {
            LogUtil.i(b, "the second click time is less than DOUBLE_CLICK_TIME_LAST");
            result = false;
        } else {
            LogUtil.i(b, "start to pay, creat a new thread");
            i = curClickTime;
            // A bind starts only when no service object is held and no bind is pending; otherwise
            // the state is logged and the payment thread still starts.
            if (this.g == null && !this.h) {
                this.h = true;
                Intent intent = new Intent(IHuaweiPayService.class.getName());
                intent.setPackage("com.huawei.gamebox");
                this.a.getApplicationContext().bindService(intent, this.l, Context.BIND_AUTO_CREATE);
            } else {
                LogUtil.i(b, "isServiceConnected is::" + this.h);
            }
            // 设置游戏角色，等级，区
            PlayerInfo info = bg.a().b();
            if(info != null){
            	if(!StringUtil.isNull(info.getRoleName_())){
            		this.e.put("gameRole", info.getRoleName_());
            	}
            	
            	if(!StringUtil.isNull(info.getRoleLevel_())){
            		this.e.put("gameRank", info.getRoleLevel_());
            	}
            	
            	if(!StringUtil.isNull(info.getZone_())){
            		this.e.put("gameArea", info.getZone_());
            	}
            }
            
            new Thread(new q(this)).start();
        }
        return result;
    }

    // 服务断开后重置绑定标志
    static boolean access$1700(m instance) {
        instance.h = false;
        return false;
    }

    public final boolean a(Activity act, Map<String, Object> payInfo, GameEventHandler handler) {
        this.a = act;
        this.d_2 = handler;
        this.e = payInfo;
        boolean ifCheckPass = true;
        // The caller's map is changed in place: payPluginVersion is set to 3 before validation,
        // and j is reset so stale error text cannot reach the next result.
        payInfo.put("payPluginVersion", 3);
        this.j = null;
        Iterator<String> objects = com.huawei.gameservice.sdk.b.d.a.iterator();

        // 必填参数不能为空
        while(objects.hasNext()) {
            String result = objects.next();
            Object msg = payInfo.get(result);
            if (msg == null) {
                this.j = "the param [" + result + "] is null";
                ifCheckPass = false;
                break;
            }

            if ("".equals((String)msg)) {
                this.j = "the param [" + result + "] is null";
                ifCheckPass = false;
                break;
            }
        }

        if (ifCheckPass) {
            Object msg = payInfo.get("signType");
            // signType is optional, but when it is present it must equal RSA256 exactly.
            if (msg != null && !"RSA256".equals(msg)) {
                this.j = "the param [signType] is wrong";
                ifCheckPass = false;
            }
        }
        boolean result = true;
        if (!ifCheckPass) {
            // A failed check reports through handler k with what=4 instead of a thrown error, and
            // the method returns false.
            Message msg = this.k.obtainMessage(4);
            this.k.sendMessage(msg);
            result = false;
        } else {
            LogUtil.i(b, "enter startPay() payInfo.requestId = " + payInfo.get("requestId") + " huaweiPayService " + this.g);
            result = this.c();
        }

        return result;
    }
}
