package com.weldenor.webrtcvoe;

/**
 * Receives PCM data; only data[0, length) is valid, with the frame's volume.
 */
public interface WebRtcPCMCallback {
	public void onPCMCallback(byte[] data, int length, int volume);
}
