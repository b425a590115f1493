package com.xys;

import android.content.Context;

import com.yz.alipay.PayCallBackListener;

/**
 * Stand-in for the billing SDK's payment call, which is not here. It bills nothing: it answers "2"
 * (pay failure) unless a test's own call to setPaid has set it to pay, and then an order id and the
 * item id joined by "_".
 */
public class CollectionPay {

	private static boolean paid = false;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	public static void doBilling(Context context, String type, String subject, String itemId, int flag,
			PayCallBackListener listener) {
		listener.onResult(paid ? System.currentTimeMillis() + "_" + itemId : "2");
	}
}
