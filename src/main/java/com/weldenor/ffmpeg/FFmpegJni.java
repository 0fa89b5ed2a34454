/*
 * Loads the ffmpeg_jni native library when the class initializes, then hands out encoder and
 * decoder objects and exposes static native scaling and conversion calls.
 */
package com.weldenor.ffmpeg;

import java.nio.ByteBuffer;

public class FFmpegJni {

	static {
		System.loadLibrary("ffmpeg_jni");
	}
	
	public static VideoEncoder getVideoEncoder() {
		return new VideoEncoder();
	}
	
	public static VideoDecoder getVideoDecoder() {
		return new VideoDecoder();
	}
	
	public native static void nv21ToI420(long address, byte[] in, ByteBuffer out);
	
	public native static long swScaleInit(int inWidth, int inHeight, int outWidth, int outHeight);
	public native static void swScaleRelease(long address);

}
