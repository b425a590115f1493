/*
 * Holds no state; its only constructor takes no arguments and does nothing.
 */
package com.talsavia.ptsdk.activity;

/**
 * The SDK's core; the test screen only creates one.
 */
public class MainCore {

	public MainCore() {
	}
}
