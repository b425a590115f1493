package com.yz.business.cg;

/**
 * Stand-in for the billing SDK's result listener, which is not here.
 */
public interface CgListener {

	void onDebug(String message);

	void onFail(int code, String message);

	void onSuccess(String message);
}
