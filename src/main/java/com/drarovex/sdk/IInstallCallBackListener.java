/*
 * Callback contract that hands one string result back to its caller.
 */
package com.drarovex.sdk;

//实现此接口，方便传递 回调
public interface IInstallCallBackListener {

	public abstract void onResult(String result);

}
