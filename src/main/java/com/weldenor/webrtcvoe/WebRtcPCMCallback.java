package com.weldenor.webrtcvoe;

/**
 * Receives PCM data; only buffer[offset, offset+length) is valid data.
 */
public interface WebRtcPCMCallback {
	public void onPCMCallback(byte[] buffer, int offset, int length);
}
