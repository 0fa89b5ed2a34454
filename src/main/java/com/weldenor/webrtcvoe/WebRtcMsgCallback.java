/*
 * Listener for native type-and-milliseconds messages, installed by WebRtcVoe.startTalkingDetect.
 */
package com.weldenor.webrtcvoe;

public interface WebRtcMsgCallback {
	public void onMsgCallback(int type, int msec);
}
