/*
 * Video decoder built from an explicit size, frame rate and view with no listener, whose onDataIn
 * passes data straight to the base node handling.
 */
package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.ui.HiVideoView;

import java.util.concurrent.ArrayBlockingQueue;

public class VideoDecoderAndroidAsync extends VideoDecoder {

	private static final int CACHE_BUFFER_SIZE = 8;
	private ArrayBlockingQueue mArrayBlockingQueue;

	public VideoDecoderAndroidAsync(int width, int height, int frameRate,
			HiVideoView textureView) {
		super(width, height, frameRate, textureView);
	}

	@Override
	public boolean onDataIn(InputBufferData inputBufferData) {
		return super.onDataIn(inputBufferData);
	}
}
