/*
 * Ties a video decoder's life to its display surface. On create it looks at the view inside the
 * HiVideoView and calls startThread once a TextureView or SurfaceView surface exists, then calls
 * stopThread when that surface is destroyed or the node is destroyed. Here those two methods only
 * notify the listener, and subclasses override them to run decoding work. Incoming buffers are
 * unpacked into the abstract onReceiveData, and I-frame requests are posted through the view so
 * the listener runs on the UI thread.
 */
package com.weldenor.media.decoder;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.config.DecodeConfig;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiVideoView;

import java.nio.ByteBuffer;

public abstract class VideoDecoderAndroid extends VideoDecoder {
	protected final String TAG = getClass().getSimpleName();
	protected long streamId;
	protected Runnable requestIRunnable;

	public VideoDecoderAndroid(long streamId, HiVideoView textureView,
			VideoDecoderCallback videoDecoderCallback) {
		// Starts from the configured preset size and a frame rate of 30 until stream data says
		// otherwise.
		super(DecodeConfig.DECODE_PRE_WIDTH, DecodeConfig.DECODE_PRE_HEIGHT,
				30, textureView, videoDecoderCallback);
		MLog.d(TAG, "VideoDecoderAndroid " + DecodeConfig.DECODE_PRE_WIDTH + " "
				+ DecodeConfig.DECODE_PRE_HEIGHT);
		this.streamId = streamId;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initView();
	}

	private void initView() {
		MLog.d(TAG, "initView streamId=" + streamId);
		View view = null;
		// The instanceof test also acts as a null check, leaving view null when textureView is
		// null.
		if (textureView instanceof HiVideoView) {
			view = textureView.getVideoView();
		}
		if (view instanceof TextureView) {
			final TextureView videoView = (TextureView) view;
			// An already available surface gets no availability callback, so start happens at
			// once. The listener still handles later destroy and re-create.
			if (videoView.isAvailable()) {
				startThread();
			}
			videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
				@Override
				public void onSurfaceTextureUpdated(SurfaceTexture surface) {

				}

				@Override
				public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
						int width, int height) {
				}

				@Override
				public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
					MLog.i(TAG, "onSurfaceTextureDestroyed");
					stopThread();
					// Returning false leaves releasing the SurfaceTexture to the caller instead of
					// the TextureView.
					return false;
				}

				@Override
				public void onSurfaceTextureAvailable(SurfaceTexture surface,
						int width, int height) {
					MLog.i(TAG, "onSurfaceTextureAvailable");
					startThread();
				}
			});
		} else if (view instanceof SurfaceView) {
			SurfaceView videoView = (SurfaceView) view;
			if (videoView.getHolder().getSurface().isValid()) {
				startThread();
			}
			videoView.getHolder().addCallback(new SurfaceHolder.Callback() {

				@Override
				public void surfaceDestroyed(SurfaceHolder arg0) {
					MLog.i(TAG, "surfaceDestroyed ");
					stopThread();
				}

				@Override
				public void surfaceCreated(SurfaceHolder arg0) {
					MLog.i(TAG, "surfaceCreated ");
					startThread();
				}

				@Override
				public void surfaceChanged(SurfaceHolder holder, int format,
						int width, int height) {
				}
			});
		} else if (view == null) {
			startThread();
		}
	}

	protected void startThread() {
		MLog.i(TAG, "startThread mid=" + streamId + " start");
		if (mCallback != null)
			mCallback.onDecoderReady(VideoDecoderAndroid.this);
		MLog.i(TAG, "startThread mid=" + streamId + " end");
	}

	/**
	 * This can run twice for one surface, once from surface teardown and again from onDestroy, so
	 * overrides must cope with an already stopped state.
	 */
	protected void stopThread() {
		MLog.i(TAG, "stopThread mid=" + streamId + " start");
		if (mCallback != null)
			mCallback.onDecoderRelease(VideoDecoderAndroid.this);
		MLog.i(TAG, "stopThread mid=" + streamId + " end");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopThread();
	}

	@Override
	public boolean onDataIn(InputBufferData inputBufferData) {
		return onReceiveData(inputBufferData.buffer, inputBufferData.offset,
				inputBufferData.len, inputBufferData.playLoad);
	}

	protected abstract boolean onReceiveData(ByteBuffer data, int offset, int size, int playLoad);

	/**
	 * The Runnable is built once and reused for every request. When textureView is not a View, the
	 * request is only logged and dropped.
	 */
	protected void requestIFrame() {
		if (textureView != null) {
			if (requestIRunnable == null) {
				requestIRunnable = new Runnable() {

					@Override
					public void run() {
						if (mCallback != null)
							mCallback.onNeedIFrame();
					}
				};
			}
			if (textureView instanceof View)
				((View) textureView).post(requestIRunnable);
			else
				MLog.e(TAG,
						"requestIFrame but textureView not View, can not post Runnable");
		} else {
			MLog.e(TAG, "requestIFrame but textureView == null");
		}
	}
}
