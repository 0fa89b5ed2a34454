package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.ModuleBBNode;
import com.weldenor.media.ui.HiVideoView;

public abstract class VideoDecoder extends ModuleBBNode {
	protected VideoDecoderCallback mCallback;
	/**
	 * Real size starts at 0 and is set by subclasses from stream data. getWidth and getHeight
	 * return it, not the requested size.
	 */
	protected int m_real_width;
	protected int m_real_height;
	protected int m_pre_width;
	protected int m_pre_height;
	/**
	 * Volatile because a subclass's input thread can update it while other threads read it through
	 * getFrameRate.
	 */
	protected volatile int m_frameRate;
	protected HiVideoView textureView;

	public interface VideoDecoderCallback {

		public void onDecoderReady(VideoDecoder videoDecoder);

		public void onDecoderRelease(VideoDecoder videoDecoder);

		public void onNeedIFrame();

		public void addReadData(int offset, int len);
	}

	public VideoDecoder(int width, int height, int frameRate,
			HiVideoView textureView) {
		super();
		this.m_pre_width = width;
		this.m_pre_height = height;
		this.m_frameRate = frameRate;
		this.textureView = textureView;
	}

	public VideoDecoder(int width, int height, int frameRate,
			HiVideoView textureView, VideoDecoderCallback videoDecoderCallback) {
		super();
		this.m_pre_width = width;
		this.m_pre_height = height;
		this.m_frameRate = frameRate;
		this.textureView = textureView;
		this.mCallback = videoDecoderCallback;
	}

	public HiVideoView getVideoView() {
		return textureView;
	}

	/**
	 * Replaces the stored view; it returns nothing.
	 */
	public void getVideoView(HiVideoView textureView) {
		this.textureView = textureView;
	}

	public int getWidth() {
		return m_real_width;
	}

	public int getHeight() {
		return m_real_height;
	}

	public int getFrameRate() {
		return m_frameRate;
	}

	/**
	 * Subclasses that detect the stream format override this, so the base only reports an empty
	 * string.
	 */
	public String getFormat() {

		return "";
	}
}
