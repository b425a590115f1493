/*
 * Shows one button that starts a billing request through CollectionPay and logs the outcome
 * reported to the inner payCallBackListener. The activity also implements CgListener: onFail and
 * onSuccess wrap their results in Messages for a Handler. That Handler dismisses any showing
 * progress dialog, then either toasts a 60004 failure text or writes the result onto the button.
 * Two helpers write a string to a private file and report whether such a file exists with content.
 */
package com.yz.game.cg;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garlatec.redcmgeplaycn.R;
import com.xys.CollectionPay;
import com.yz.alipay.PayCallBackListener;
import com.yz.business.cg.CgListener;
import com.yz.business.cg.CgOp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.Format;
import java.text.SimpleDateFormat;

public class CgActivity extends Activity implements CgListener {
    private CgOp cgOp = null;
    private Dialog dialog;
    private ProgressDialog progressBar = null;
    
    private Format format = new SimpleDateFormat("yyyyMMddHHmmss"); 
    private static String payItemId; 
    private static final String pay_type_url = "http://pay.example:65525/aps/checkPay";
    private Context contexts;
    
    private Button begin;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	System.out.println("on create");
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        begin = (Button)findViewById(R.id.begin);
        cgOp = CgOp.getInstance();
        
        contexts = this;
        
        this.cgOp.checkFirstInstall(this);
        
        begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	String paySubject="解锁10个关卡";
            	String payItemId = "30000771878407";
            	// The billing result comes back through payCallBackListener.onResult, not through
            	// the CgListener methods.
            	CollectionPay.doBilling(contexts, "1", paySubject, 
        				payItemId, 0, new payCallBackListener());
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        System.out.println("on destroy");

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        super.onDestroy();
    }
    
    
    public void onDebug(String message) {
        System.out.println("++++++++++++++++++++++++___" + message);
    }

    public void onFail(int code, String message) {
        System.out.println("计费失败: " + code + "|" + message);
        
        Message locMessage = new Message();
        // Encoded as code|message so handleMessage can match the code prefix and strip it; for
        // example 60004|text becomes a toast of text.
        locMessage.obj = code + "|" + message;
        this.handler.sendMessage(locMessage);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    
    public void onSuccess(String message) {
        System.out.println("计费成功: " + message);
        
        Message locMessage = new Message();
        locMessage.obj = "onSuccess:" + message;
        this.handler.sendMessage(locMessage);
        
    }

    /**
     * Built in a field initializer, so it is bound to the Looper of the thread constructing the
     * activity, and the UI work in handleMessage runs there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null != CgActivity.this.progressBar
                && CgActivity.this.progressBar.isShowing()) {
                CgActivity.this.progressBar.dismiss();
            }
            String str = msg.obj.toString();
            
            // A message starting with 60004 is shown as a toast without its 60004| prefix; every
            // other message, including onSuccess:..., replaces the button label.
            String statusCode = String.valueOf(60004);
            if (str.startsWith(statusCode)) {
                Toast.makeText(CgActivity.this, msg.obj.toString().subSequence(
                    statusCode.length() + 1, str.length()), Toast.LENGTH_LONG)
                    .show();
            } else {
                CgActivity.this.begin.setText(str);
            }
        }
    };

    public void writeFileData(String fileName, String message) {
        // MODE_PRIVATE replaces any earlier contents; the string is encoded with the platform
        // default charset, and any failure is only printed.
        try (FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE)) {
            byte[] bytes = message.getBytes();
            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file opens and available() reports at least one byte; a missing
     * file or any other exception gives false.
     */
    public boolean readFileData(String fileName) {
        boolean flag = true;
        try {
            FileInputStream fin = openFileInput(fileName);
            int length = fin.available();
            fin.close();
            if (length > 0) {
                flag = true;
            } else {
                flag = false;

            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }
    class payCallBackListener implements PayCallBackListener{

    @Override
    public void onResult(String paramString) {
            System.out.println("CgActivity---------------最终支付结果=="+paramString);
            // Any result containing an underscore is treated as success; otherwise codes 1, 2, 3,
            // 4 and 9 get a specific log line and other codes only the generic one.
            if(paramString.contains("_")){
                    System.out.println("--------------------------pay success=="+paramString);
            }else{
                    System.out.println("--------------------------result=="+paramString);
                    if(paramString.equals("1")){
                            System.out.println("--------------------------cancel pay=="+paramString);
                    }else if(paramString.equals("2")){
                            System.out.println("--------------------------pay failure=="+paramString);
                    }else if(paramString.equals("3")){
                            System.out.println("--------------------------get orderId error=="+paramString);
                    }else if(paramString.equals("4")){
                            System.out.println("--------------------------get param error=="+paramString);
                    }else if(paramString.equals("9")){
                            System.out.println("--------------------------network error=="+paramString);
                    }
            }
            return;
    }
		
	}
   
   boolean flag = true;
}
