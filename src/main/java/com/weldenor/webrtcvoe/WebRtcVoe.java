/*
 * Static front end over VoeJni. create must run first: it initializes ContextUtils and hands the
 * application context to native code before building the engine. Channel and PCM methods install a
 * listener in VoeJni's shared slot before starting the native side. On shutdown they stop the
 * native side before clearing the slot, so data produced during start or stop still finds a
 * listener. Most other methods forward their arguments and return the native int unchanged.
 */
package com.weldenor.webrtcvoe;

import android.content.Context;

import java.nio.ByteBuffer;

import org.weldenor.webrtc.ContextUtils;

public class WebRtcVoe {
	/**
	 * Each constant carries two numbers: iNum, which setEncType sends to native code, and a
	 * payload value read through getPayload. TYPE_G711U and TYPE_PCM16_48k share payload 0, so the
	 * payload alone does not identify a type.
	 */
	public enum AudioEncTypes {
		TYPE_OPUS(0, 120),
		TYPE_AAC_LC(1, 117),
		TYPE_AAC_LD(2, 92),
		TYPE_G719(3, 91),
		TYPE_G711A(4, 8),
		TYPE_G711U(5, 0),
		TYPE_G7221(6, 114),
		TYPE_G722(7, 9),
		TYPE_G7221C(8, 67),
		TYPE_G728(9, 15),
		TYPE_G722_1c_24(10, 65),
		TYPE_G722_1c_32(11, 66),
		TYPE_G722_1_16(12, 116),
		TYPE_G722_1_24(13, 115),
		TYPE_MP3(14, 90),
		TYPE_G729(15, 18),
		TYPE_G723(16, 4),
		TYPE_PCM16_48k(17, 0),
		TYPE_OPUS_8K(18, 80);
		private int iNum;
		private int payload;

	    private AudioEncTypes(int iNum,int payload) {
	    	this.iNum = iNum;
	    	this.payload = payload;
	    }
	    
	    public int toNumber() {
	    	return iNum;
	    }
	    
	    public int getPayload() {
	    	return payload;
	    }
	    
	}
	
	public static int  create(Context context) {
		// Uses the application context rather than the one passed in, so the stored reference is
		// not tied to an Activity's lifetime.
		ContextUtils.initialize(context.getApplicationContext());

		VoeJni.setGolbalContext(context.getApplicationContext());
		return VoeJni.createVoe();
	}
	
	public static int release() {
		return VoeJni.releaseVoe();
	}
	
	public static int createEncChannel(WebRtcEncCallback cb) {
		// Installed before the native channel is created, so frames emitted right away reach the
		// callback.
		VoeJni.gWebRtcEncCallback = cb;
		return VoeJni.createEncChannel();
	}
	
	public static int releaseEncChannel() {
		// Native release happens first; clearing the callback afterwards lets any final frames
		// still be delivered.
		int iret = VoeJni.releaseEncChannel();
		VoeJni.gWebRtcEncCallback = null;
		return iret;
	}
		
	public static int startPCMCallback(WebRtcPCMCallback cb) {
		VoeJni.gWebRtcPCMCallback = cb;
		// Argument 1 turns PCM delivery on; stopPCMCallback passes 0 to the same native call.
		return VoeJni.startRecordMicPCM(1);
	}

	public static int stopPCMCallback() {
		int iRet = VoeJni.startRecordMicPCM(0);
		VoeJni.gWebRtcPCMCallback = null;
		return iRet;
	}

	public static int setEncType(AudioEncTypes type) {
		// Sends the sequence number rather than the payload, so TYPE_G722 sends 7, not 9.
		return VoeJni.setEncType(type.toNumber());
	}
	
	public static int createDecChannel(int payload) {
		return VoeJni.createDecChannel(payload);
	}
	
	public static int releaseDecChannel(int channel) {
		return VoeJni.releaseDecChannel(channel);
	}
		
	public static int putDecData(byte[] val, int byteSize, int resample, int payload) {
		 return VoeJni.putDecData(val, byteSize, resample, payload);
	}
	
	/**
	 * Overload for ByteBuffer input, routed to the separate native putDecDataBuffer.
	 */
	public static int putDecData(ByteBuffer val, int byteSize, int resample, int payload) {
		 return VoeJni.putDecDataBuffer(val, byteSize, resample, payload);
	}
		
	
	public static int setAECStatus(int aec, int msec) {
		return VoeJni.setAECStatus(aec, msec);
	}
	
	
	public static int getAECStatus() {
		return VoeJni.getAECStatus();
	}

	public static int setANSStatus(int ans,  int levelReductionDb) {
		return VoeJni.setANSStatus(ans, levelReductionDb);
	}
	
	public static int getANSStatus() {
		return VoeJni.getANSStatus();
	}

	public static int setAGCStatus(int agc, int digialCompressionGaindb, int targetLevelDbOv) {
		return VoeJni.setAGCStatus(agc, digialCompressionGaindb, targetLevelDbOv);
	}
	public static int getAGCStatus() {
		return VoeJni.getAGCStatus();
	}
	
	public static int setDelayOffsetMs(int ms) {
		return VoeJni.setDelayOffsetMs(ms);
	}
		
	public static int getDelayOffsetMs() {
		return VoeJni.getDelayOffsetMs();
	}
		
	public static int setPlayoutMute(int mute) {
		return VoeJni.setPlayoutMute(mute);
	}
	
	public static int getPlayoutMute() {
		return VoeJni.getPlayoutMute();
	}
	
	public static int getMicMute() {
		return VoeJni.getMicMute();
	}

	public static int setMicMute(int mute) {
		return VoeJni.setMicMute(mute);
	}

	/**
	 * Backed by the MicMuteUp native pair, distinct from getMicMute and setMicMute.
	 */
	public static int getMicCollectionMute() {
		return VoeJni.getMicMuteUp();
	}

	public static int setMicCollectionMute(int mute) {
		return VoeJni.setMicMuteUp(mute);
	}

	public static int putExtChannelMixWithMic(byte[] val, int resample){
		return VoeJni.putExtChannelMixWithMic(val, resample);
	}
	
	public static int putExtChannelMixWithMicWithByteBuffer(ByteBuffer val, int byteSize, int resample){
		return VoeJni.putExtChannelMixWithMicWithByteBuffer(val, byteSize, resample);
		
	}

	public static int setExtChannelMixWithMic(int on, int channel) {
		return VoeJni.setExtChannelMixWithMic(on, channel);
	}
	
	public static int setBitrate(int valbits) {
		return VoeJni.setBitrate(valbits);
	}

	public static int startRecordMicFile(String val, int fmt, int time) {
		return VoeJni.startRecordMicFile(val, fmt, time);
	}
			
	public static int playingFile(String playingfile, int time, int freq) {
		return VoeJni.playingFile(playingfile, time, freq);
	}
		
	public static int startTalkingDetect(WebRtcMsgCallback cb) {
		// Same install-then-start order as createEncChannel, here for the message callback.
		VoeJni.gWebRtcMsgCallback = cb;
		return VoeJni.startTalkingDetect();
	}
	
	public static int stopTalkingDetect() {
		int iRet = VoeJni.stopTalkingDetect();
		VoeJni.gWebRtcMsgCallback= null;
		return iRet;
	}
}
