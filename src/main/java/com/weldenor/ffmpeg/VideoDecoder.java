/*
 * Wraps a decoder whose init, decode and release are native; onDataCallback is a public Java entry
 * point that passes a frame's size and Y, U, V buffers to the registered listener.
 */
package com.weldenor.ffmpeg;

import java.nio.ByteBuffer;

public class VideoDecoder {
	
	private long address;
	VideoDecoderListener listener;
	
	VideoDecoder() {}
	
	public interface VideoDecoderListener {
		public void onDataCallback(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v);
	}
	
	public void setListener(VideoDecoderListener listener) {
		this.listener = listener;
	}
	
	public void onDataCallback(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
		if (listener != null)
			listener.onDataCallback(width, height, y, u, v);
	}
	
	public native int init();
	
	public native int release();
	
	public native int decode(ByteBuffer data, int offset, int length);

}
