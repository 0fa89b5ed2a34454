/*
 * Android audio capture variant that can mix an external HDMI channel with the mic; bUpHDMIAudio
 * must be set before onCreate, and its value at destroy time decides whether onDestroy turns the
 * mix off.
 */
package com.weldenor.media.capture;

import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCaptureHISI extends AudioCaptureAndroid {

	protected boolean bUpHDMIAudio;

	public void setUpHDMIAudio(boolean bUpHDMIAudio) {
		this.bUpHDMIAudio = bUpHDMIAudio;
	}

	public AudioCaptureHISI(int bitRate, String code) {
		super(bitRate, code);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (bUpHDMIAudio) {
			WebRtcVoe.setExtChannelMixWithMic(1, 3);
		}
	}

	@Override
	protected void setAEC() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bUpHDMIAudio) {
			WebRtcVoe.setExtChannelMixWithMic(0, 3);
		}
	}

}
