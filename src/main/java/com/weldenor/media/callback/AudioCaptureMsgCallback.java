/*
 * Receives talk-detection messages as a type code and an energy value.
 */
package com.weldenor.media.callback;

public interface AudioCaptureMsgCallback {
	void onAudioMsgCallback(int type, int energy);
}
