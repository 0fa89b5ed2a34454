/*
 * Receives raw captured PCM bytes with their length and a volume.
 */
package com.weldenor.media.callback;

public interface AudioCapturePCMCallback {
	void onPCMCallback(byte[] data, int length, int volume);
}
