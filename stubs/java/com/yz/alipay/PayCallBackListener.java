package com.yz.alipay;

/**
 * Stand-in for the billing SDK's payment result listener, which is not here.
 */
public interface PayCallBackListener {

	void onResult(String result);
}
