/*
 * Receives each audio buffer AudioMixer outputs, as a slice of an array.
 */
package com.weldenor.sdk.audio;

public interface AudioMixerListener {
	void onAudioData(byte[] audioData, int offset, int length);
}
