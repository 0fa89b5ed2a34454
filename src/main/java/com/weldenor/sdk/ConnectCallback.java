/*
 * Receives the result of WeldenorJni.connectService, either from a new thread or from a native
 * state notification.
 */
package com.weldenor.sdk;

public interface ConnectCallback {
	
	/* 0 代表成功， 其它代表失败*/	
	public void onCallback(int errorCode);
}
