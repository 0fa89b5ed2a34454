package com.weldenor.sdk;

import android.content.Context;

import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.impl.AudioControlImpl;
import com.weldenor.sdk.impl.PtzImpl;
import com.weldenor.sdk.impl.SystemImpl;
import com.weldenor.sdk.impl.VideoControlImpl;
import com.weldenor.sdk.ptz.IPtzControl;
import com.weldenor.sdk.system.ISystem;
import com.weldenor.sdk.video.IVideoControl;

/**  
 * @Description: 智能交互设备SDK 
 */
public class Weldenor {
	/**
	 * Passed to the native connect as the identity type; any value other than USER_CIIENT makes
	 * connectService send the caller's package name.
	 */
	public static int USER_CIIENT = 0;
	public static int USER_WELDENOR = 1;
	
   /**
    * 异步连接服务器
    * @param connectCallback 连接服务结果回调
    * errorCode为0代表成功， 其它代表失败 
    */
	public static void connectService(final ConnectCallback connectCallback){
		// A client connection sends no Context, so an empty package name reaches the native side.
		WeldenorJni.connectService(null, connectCallback, USER_CIIENT);
	}

   /**
    * 异步以HITRY的身份连接服务器
    * @param context 程序上下文
    * @param connectCallback 连接服务结果回调
    * errorCode为0代表成功， 其它代表失败 
    */
	public static void connectServiceAsWeldenor(Context context, final ConnectCallback connectCallback){
		// If context is null this still connects, but logs an error and sends an empty package
		// name.
		WeldenorJni.connectService(context, connectCallback, USER_WELDENOR);
	}
	
	/**
	 * 
	 * @return ISystem接口，系统相关操作
	 */
	public static ISystem getISystem(){
		return SystemImpl.getInstance();
	}
	
	/**
	 * 
	 * @return IPtzControl接口，云台控制相关
	 */
	public static IPtzControl getIPtzControl(){
		return PtzImpl.getInstance();
	}

    /**
     *
     * @return IVideoControl , 视频操作接口
     */
	public static IVideoControl getIVideoControl(){
		return VideoControlImpl.getInstance();
	}

	/**
	 *
	 * @return IAudioControl, 音频操作接口
	 */
	public static IAudioControl getIAudioControl() {
		return AudioControlImpl.getInstance();
	}

	/**
	 * @return SDK版本
	 */
    public String getSDKVersion(){
    	// Instance method, unlike the rest of this class, so it needs a Weldenor object to be called.
    	return "1.0.0.2018.11.21";
    }
}
