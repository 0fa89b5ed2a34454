/*
 * Declares the native voice engine entry points and holds three static callback slots that native
 * code reaches through the post methods. The static block loads both libraries before any native
 * method can be bound. WebRtcVoe sets and clears the callbacks, and when a slot is null the
 * matching post method drops the data.
 */
package com.weldenor.webrtcvoe;

import java.nio.ByteBuffer;

public class VoeJni {
	/**
	 * Shared, process-wide slots: only one listener of each kind exists at a time, and setting a
	 * new one replaces the old.
	 */
	public static WebRtcEncCallback gWebRtcEncCallback;
	public static WebRtcPCMCallback gWebRtcPCMCallback;
	public static WebRtcMsgCallback gWebRtcMsgCallback;
	static {
		// Runs once when the class is initialized; if either library cannot be loaded,
		// initialization fails and no method here can be used.
		System.loadLibrary("hitrywebrtc");
		System.loadLibrary("voe");
	}
	
	public static native void setGolbalContext(Object object);
	
	static public native int createVoe();
	static public native int createEncChannel();
	static public native int createDecChannel(int payload);

	
	static public native int putDecData(byte[] val, int byteSize, int resample, int payload);
	static public native int putDecDataBuffer(ByteBuffer val, int byteSize, int resample, int payload);

	static public native int setAECStatus(int aec, int msec);
	static public native int getAECStatus();
	
	static public native int setANSStatus(int ans,  int levelReductionDb);
	static public native int getANSStatus();
	
	static public native int setAGCStatus(int agc, int digialCompressionGaindb, int targetLevelDbOv);
	static public native int getAGCStatus();

	static public native int setDelayOffsetMs(int ms);
	static public native int getDelayOffsetMs();

	static public native int putExtChannelMixWithMicWithByteBuffer(ByteBuffer val, int byteSize, int resample);
	static public native int putExtChannelMixWithMic(byte[] val, int resample);
	static public native int setExtChannelMixWithMic(int on, int channel);
			
	static public native int setPlayoutMute(int mute);
	static public native int getPlayoutMute();
	
	static public native int setMicMute(int mute);
	static public native int getMicMute();

	
	static public native int setMicMuteUp(int mute);
	static public native int getMicMuteUp();

	
	static public native int setBitrate(int bits);
	
	static public native int getSpeechPlayLevel();
	static public native int getSpeechMicLevel();

	
	static public native int startRecordMicFile(String val, int fmt, int time);
	static public native int startRecordMicPCM(int on);
	static public native int startTalkingDetect();
	static public native int stopTalkingDetect();
	
	public static native int playingFile(String playingfile, int time, int freq);

	static public native int setEncType(int type);
	
	static public native int releaseEncChannel();
	static public native int releaseDecChannel(int channel);
	static public native int releaseVoe();
	
	
	static public void postDateFromNative(Object buffer, int length, int volume, int payload) {
		// Reading the field once into a local means the null check and the call use the same
		// reference, even if another thread clears the slot in between. The cast assumes native
		// code passes a byte[].
		WebRtcEncCallback cb = gWebRtcEncCallback;
		if (cb != null) {
			cb.onEncCallback((byte[])buffer, length, volume, payload);
		}
	}
	/**
	 * Same pattern as postDateFromNative, without a payload argument.
	 */
	static public void  postPCMFromNative(Object buffer, int length, int volume) {
		WebRtcPCMCallback cb = gWebRtcPCMCallback;
		if (cb != null) {
			cb.onPCMCallback((byte[])buffer, length, volume);
		}
	}

	
	/**
	 * Forwards the type and millisecond pair unchanged to the listener installed by
	 * WebRtcVoe.startTalkingDetect.
	 */
	static public  void  postMsgFromNative(int type, int msec) {
		WebRtcMsgCallback cb = gWebRtcMsgCallback;
		if (cb != null) {
			cb.onMsgCallback(type, msec);
		}
	}

}
