/*
 * Android audio capture variant that sets a 1350 ms engine delay offset after creation and skips
 * AEC setup.
 */
package com.weldenor.media.capture;

import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCaptureWHD extends AudioCaptureAndroid {

	public AudioCaptureWHD(int bitRate, String code) {
		super(bitRate, code);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		WebRtcVoe.setDelayOffsetMs(1350);
	}

	@Override
	protected void setAEC() {
	}

}
