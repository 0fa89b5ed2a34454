/*
 * Every method is native apart from the package-private constructor, so outside this package
 * instances come only from FFmpegJni.getVideoEncoder().
 */
package com.weldenor.ffmpeg;

public class VideoEncoder {
	
	private long address;
	
	VideoEncoder() {}
	
	public native int init(int picWidth, int picHeight, int bitrate, int frameRate);
	
	public native int encode(byte[] rawImage, byte[] encBuf);
	
	public native int encode_yu12(byte[] rawImage, byte[] encBuf);
	
	public native void requestIFrame();

	public native void changeBitrate(int bitrate);
	
	public native int release();
	
}
