/*
 * Connects AudioCapture to the WebRtcVoe engine: onCreate opens the encode channel, then applies
 * the codec, the bit rate and the AEC hook, after which the engine calls back with encoded frames,
 * PCM and talk messages. Encoded frames go to the next node, while PCM and talk messages go to
 * whichever listener is stored at that moment. Settings changed later are pushed straight to the
 * engine.
 */
package com.weldenor.media.capture;

import com.weldenor.media.base.impl.OutDataAudio;
import com.weldenor.media.callback.AudioCaptureMsgCallback;
import com.weldenor.media.callback.AudioCapturePCMCallback;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.AudioUtil;
import com.weldenor.webrtcvoe.VoeJni;
import com.weldenor.webrtcvoe.WebRtcEncCallback;
import com.weldenor.webrtcvoe.WebRtcMsgCallback;
import com.weldenor.webrtcvoe.WebRtcPCMCallback;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioCaptureAndroid extends AudioCapture implements WebRtcEncCallback, WebRtcPCMCallback, WebRtcMsgCallback {

	private final String TAG = this.getClass().getSimpleName();
	private OutDataAudio mOutData = new OutDataAudio();
	/**
	 * Field initializers run after super(bitRate, code), so mCode already holds the defaulted
	 * codec name here.
	 */
	protected WebRtcVoe.AudioEncTypes mEncTypes = AudioUtil.parseAudioCodec(mCode);

	public AudioCaptureAndroid(int bitRate, String code) {
		super(bitRate, code);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MLog.d(TAG, "mBitRate=" + mBitRate + ",mEncTypes=" + mEncTypes);
		WebRtcVoe.createEncChannel(this);
		WebRtcVoe.setEncType(mEncTypes);
		// bit rate is given in kbps, only 24..96 is applied
		if (mBitRate >= 24 && mBitRate <= 96) {
			WebRtcVoe.setBitrate(mBitRate * 1000);
		}
		setAEC();
	}

	@Override
	public void setBitRate(int bitRate) {
		// Skips the engine call when unchanged; a value outside 24..96 is stored but not applied,
		// e.g. 64 sends 64000 while 128 leaves the engine rate as it was.
		if (mBitRate == bitRate) {
			return;
		}
		super.setBitRate(bitRate);
		if (bitRate >= 24 && bitRate <= 96) {
			WebRtcVoe.setBitrate(bitRate * 1000);
		}
	}

	@Override
	public String getCode() {
		return super.getCode();
	}

	@Override
	public void setCode(String code) {
		MLog.d(TAG, "setCode=" + code);
		if (mCode.equals(code)) {
			MLog.e(TAG, "setCode=" + code + " but same!");
			return;
		}
		super.setCode(code);
		mEncTypes = AudioUtil.parseAudioCodec(mCode);
		WebRtcVoe.setEncType(mEncTypes);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WebRtcVoe.releaseEncChannel();
		mOutData = null;
	}

	// encoded audio from the engine, passed on to the next node
	@Override
	public void onEncCallback(byte[] data, int length, int volume, int payload) {
		// One OutDataAudio is reused for every frame, so its fields are overwritten on each call.
		mOutData.data = data;
		mOutData.length = length;
		mOutData.volume = volume;
		mOutData.payload = payload;

		putOut(mOutData, 0);
	}

	/**
	 * Hook called at the end of onCreate; it is empty here and in both subclasses shown.
	 */
	protected void setAEC() {

	}

	/**
	 * @return 当WebRTCEngine引擎创建并且初始化成功时，可通过该函数获取咪数据音强
	 */
	@Override
	public int getMicIntensity(){
		return VoeJni.getSpeechMicLevel();
	}

	//get mic pcm data  opt
	@Override
	public void startPCMCallback(AudioCapturePCMCallback callback) {
		// The listener is stored before the engine is asked for PCM, so the first callback already
		// finds it.
		super.startPCMCallback(callback);
		WebRtcVoe.startPCMCallback(this);
	}

	@Override
	public void stopPCMCallback() {
		// Engine callbacks are stopped before the listener is cleared.
		WebRtcVoe.stopPCMCallback();
		super.stopPCMCallback();
	}

	//start talking detect  opt
	@Override
	public void startTalkingDetect(AudioCaptureMsgCallback callback) {
		super.startTalkingDetect(callback);
		WebRtcVoe.startTalkingDetect(this);
	}

	@Override
	public void stopTalkingDetect() {
		WebRtcVoe.stopTalkingDetect();
		super.stopTalkingDetect();
	}

	@Override
	public void onPCMCallback(byte[] data, int length, int volume) {
		if (null != mPCMCallback) {
			mPCMCallback.onPCMCallback(data, length, volume);
		}
	}

	@Override
	public void onMsgCallback(int type, int energy) {
		if (null != mMsgCallback) {
			mMsgCallback.onAudioMsgCallback(type, energy);
		}
	}

}
