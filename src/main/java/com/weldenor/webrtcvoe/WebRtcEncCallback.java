package com.weldenor.webrtcvoe;

/**
 * Receives encoded frames; only data[0, length) is valid, with the frame's volume and payload type.
 */
public interface WebRtcEncCallback {
	public void onEncCallback(byte[] data, int length, int volume, int payload);
}
