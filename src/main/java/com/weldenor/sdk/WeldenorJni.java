/*
 * Bridges the SDK to the native hitryservice_jni library. It declares the native device, video,
 * PTZ and audio calls and routes notifications back into Java. connectService stores the caller's
 * callback in a static field. Both the success thread it starts and postStateFromNative read that
 * field, so a later connect replaces the callback used for earlier ones. The private
 * post...FromNative methods pass messages, frames, audio buffers and state changes on to the
 * VideoControlImpl and AudioControlImpl singletons, picking the target by stream type.
 */
package com.weldenor.sdk;

import android.content.Context;
import android.util.Log;

import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.impl.AudioControlImpl;
import com.weldenor.sdk.impl.PtzImpl;
import com.weldenor.sdk.impl.SystemImpl;
import com.weldenor.sdk.impl.VideoControlImpl;
import com.weldenor.sdk.ptz.IPtzControl;
import com.weldenor.sdk.system.ISystem;
import com.weldenor.sdk.video.IVideoControl;

import java.nio.ByteBuffer;

/**  
 * @Description: 与底层通信接口
 */
public class WeldenorJni {
	private static final String TAG = "WeldenorJni";

    /**
     * Stream type 0 is reused by postStateFromNative for connection state rather than for a media
     * stream.
     */
    public final static int NOTIFY_STATE_TYPE_INIT = 0;
	private static ConnectCallback mConnectCallback;

	/**
	 * Holds the last non-negative ID returned by _connect and stays unchanged when a connect
	 * fails.
	 */
	public static int WeldenorID;

	static {
        // Runs once when the class is first initialized, before any native method here can be
        // used. If the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("hitryservice_jni");
    }

    public static ISystem getISystem(){
		return SystemImpl.getInstance();
	}
	
	public static IPtzControl getIPtzControl(){
		return PtzImpl.getInstance();
	}

	public static IVideoControl getIVideoControl(){
		return VideoControlImpl.getInstance();
	}

	/**
	 * AudioMixer reaches HDMI audio input through this accessor.
	 */
	public static IAudioControl getIAudioControl(){
		return AudioControlImpl.getInstance();
	}

	/**
	 * The package name sent to _connect is empty for USER_CIIENT. It is also empty when a
	 * non-client type is given a null context, and that case only logs an error.
	 */
	public static void connectService(Context context, final ConnectCallback connectCallback, int type){
		String pkg = "";
		if(type != Weldenor.USER_CIIENT){
			if(context == null){
				Log.e(TAG, "Context cannot be null !!!");
			}else{
				pkg = context.getPackageName();
			}
		}
		mConnectCallback = connectCallback;
		// A negative ID means the connect failed. Then no success thread starts, and the callback
		// can only be reached through postStateFromNative with NOTIFY_STATE_TYPE_INIT.
		int weldenorID = _connect(pkg, type);
		if(weldenorID >= 0){
			WeldenorID = weldenorID;
			// The success callback runs on a fresh thread, so this method returns before
			// onCallback(0) fires, and onCallback runs off the caller's thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The static field is read when the thread runs, so a callback replaced by a
					// later connectService call is the one invoked.
					if(mConnectCallback != null){
						mConnectCallback.onCallback(0);
					}
				}
			}).start();
		}
	}

	private static void postMsgNotifyFromNative(String msg){
		VideoControlImpl.getInstance().onReceiveMsgFromNative(msg);
	}

	private static void postDataFromNative(int streamType, Object bytes, int width, int height, int timestamp){
		VideoControlImpl.getInstance().postDataFromNative(streamType, bytes, width, height, timestamp);
	}

	//*************************audio begin***************************
	private static void postAudioDataFromNative(int streamType, Object bytes){
		AudioControlImpl.getInstance().postDataFromNative(streamType, bytes);
	}
//*************************audio end***************************

	public static final int NOTIFY_STATE_TYPE_AUDIO = 1;
	public static final int NOTIFY_STATE_TYPE_VIDEO = 2;
	public static final int NOTIFY_STATE_TYPE_VIDEO_EXT = 3;
	/**
	 * For NOTIFY_STATE_TYPE_INIT, the raw state goes to the connect callback as its error code.
	 * Types 1 to 3 go to the audio or video singleton with the type unchanged, and any other type
	 * is dropped silently.
	 */
	private static void postStateFromNative(int streamType, int state){
		switch (streamType){
			case NOTIFY_STATE_TYPE_INIT:
				if(mConnectCallback != null){
					mConnectCallback.onCallback(state);
				}
				break;
			case NOTIFY_STATE_TYPE_AUDIO:
				AudioControlImpl.getInstance().postStateFromNative(streamType, state);
				break;
			case NOTIFY_STATE_TYPE_VIDEO:
			case NOTIFY_STATE_TYPE_VIDEO_EXT:
				VideoControlImpl.getInstance().postStateFromNative(streamType, state);
				break;
		}

	}

	/**
	 * 连接服务
	 * @param packageName
	 * @param isWeldenor 非USER_CIIENT代表以HITRY的身份连接服务
	 * @return ID值
	 */
    public native static int  _connect(String packageName, int isWeldenor);

	/**
	 * 请求预览
	 */
	public native static int _startEncodeStream(int nChannel);
	
	/**
	 * 向海思芯片请求数据
	 */
	public native static int _sendYuvInfo(int height, int width);

	/**
	 * 发送YUV数据给应用
	 */
	public native static int _sendYuvBuffer(java.nio.ByteBuffer buffer);

    /**
     * 发送YUV数据给3519
     */
    public native static int _sendStreamTo3519(ByteBuffer buffer, int stream_type);

	/**
	 * 请求停止预览
	 * @param nwidth
	 * @return
	 */
	public native static int _stopEncodeStream(int nwidth);
	
	/**
	 * 在线状态查询
	 * @param nType
	 * @return
	 */
	public native static int _getDeviceStatus(int nType);
	
	/**
	 * 获取设备类型
	 * @return
	 */
	public native static int _getHwidProductType();
	
	/**
	 * HDMI状态查询
	 * @return
	 */
	public native static int _getHDMIStatus();

    public native static int _setVIFormat(int width, int height, int fps, int input_yuv);

 	//home
	public native static int _setHis3519Params(String params);

	//home
	public native static int _getHis3519Params(String pOutData);
	
	/**
	 * 球机控制指令
	 * @param ptzType
	 * @param ptzChlId
	 * @param ptzCtrlSpeed
	 * @param ptzAction
	 * @return
	 */
	public native static int _ptzContinueMv(int ptzType, int ptzChlId, int ptzCtrlSpeed, int ptzAction);
	
	/**
	 * 读取绝对位置
	 * @return
	 */
	public native static int[] _ptzReadAbs();
	
	/**
	 * 绝对定位
	 * @param x
	 * @param y
	 * @param paramSpeed
	 * @param paramMoveParam
	 * @return
	 */
	public native static int _ptzAbsolutelyMv(int x, int y, int paramSpeed, int paramMoveParam);

	public native static int _audioAecEn(boolean bEnable);
	
	public native static int _audioChannelOutSet(int nChannel);
	
	public native static int _audioChannelOutGet();
	
	public native static int _audioUSBSet(int nUSB);
	
	public native static int _audioUSBGet();
	
	public native static int _audioLoop(boolean bEnable);
	
	public native static int _audioSetMode(int nMode);

	public native static int _audioGetMode();
	
	//ai
	public native static int _audioAiVolumeSet(int nAiVolume);
	
	//ai
	public native static int  _audioAiMicSet(int nAiMic);
	
	public native static int _audioAiMicGet();
	
	//audio
	public native static int _audioAiAutoSet(boolean bEnable);
	
	//_initAudio()
	public native static int _initAudioZL38051();
	
	//_ interface_set_aov
	public native static int _audioAoVolumeSet(int nAoVolume);
	
	//_interface_audio_uninit
	public native static int _audioCleanup();
	
	//audio asound
	public native static int _audioLdFwCfg(String bin, String cfg);

    /**
     * In AudioMixer, a nonzero result makes the caller use the second (HDMI) array, and zero makes
     * it use the first (mic) array.
     */
    public native static int _audioMixerForTwo(byte[] audioData1, byte[] audioData2);

    public native static int _startHDMIAudio();

    public native static int _stopHDMIAudio();
}
