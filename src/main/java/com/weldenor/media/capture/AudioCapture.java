/*
 * Base audio capture node that keeps the bit rate, codec name and two optional listeners. The
 * start and stop methods here only store or clear a listener, and subclasses connect them to an
 * engine. A null codec name given to the constructor becomes OPUS.
 */
package com.weldenor.media.capture;

import com.weldenor.media.base.impl.ModuleAANode;
import com.weldenor.media.callback.AudioCaptureMsgCallback;
import com.weldenor.media.callback.AudioCapturePCMCallback;
import com.weldenor.raknetsdk.RakNet;

/**
 * capture pcm data and encode it (OPUS by default)
 * pcm callback opt
 * start talk detect opt
 */
public class AudioCapture extends ModuleAANode {
	protected int mBitRate;
	protected String mCode;
	protected AudioCapturePCMCallback mPCMCallback;
	protected AudioCaptureMsgCallback mMsgCallback;

	public AudioCapture(int bitRate, String code) {
		this.mBitRate = bitRate;
		this.mCode = code != null ? code : "OPUS";
	}

	public int getBitRate() {
		return mBitRate;
	}

	public void setBitRate(int bitRate) {
		this.mBitRate = bitRate;
	}

	public String getCode() {
		return mCode;
	}

	/**
	 * Stores any value, null included, without the constructor's default.
	 */
	public void setCode(String code) {
		this.mCode = code;
	}

	/**
	 * Fixed payload type OPUS 48K (120) regardless of mCode.
	 */
	public int getCodePayload() {
		return RakNet.PLT_OPUS_48K;
	}

	public void startPCMCallback(AudioCapturePCMCallback callback) {
		this.mPCMCallback = callback;
	}

	public void stopPCMCallback() {
		this.mPCMCallback = null;
	}

	/**
	 * Always 0 here; AudioCaptureAndroid returns a live level.
	 */
	public int getMicIntensity() {
		return 0;
	}

	public void startTalkingDetect(AudioCaptureMsgCallback callback) {
		this.mMsgCallback = callback;
	}

	public void stopTalkingDetect() {
		this.mMsgCallback = null;
	}
}
