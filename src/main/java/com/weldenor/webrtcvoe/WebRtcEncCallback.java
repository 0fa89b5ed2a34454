package com.weldenor.webrtcvoe;

/**
 * Receives encoded frames; only buffer[offset, offset+length) is valid data.
 */
public interface WebRtcEncCallback {
	public void onEncCallback(byte[] buffer, int offset, int length, int type);
}
