package com.weldenor.media.decoder;

import android.os.Handler;
import android.os.Looper;

import com.weldenor.media.dispatcher.DistReceiver;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.DHMediaInfo;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.video.IVideoControl;

import java.nio.ByteBuffer;

public class VideoDecoderAndroid3519A extends VideoDecoderAndroid implements
		IVideoControl.I3519aMsgListener {
	private final String TAG = getClass().getSimpleName();
	private String format = "";
	private DHMediaInfo info = new DHMediaInfo();
	private Handler mHandler;

	public VideoDecoderAndroid3519A(long streamId, HiVideoView textureView,
			VideoDecoderCallback videoDecoderCallback) {
		super(streamId, textureView, videoDecoderCallback);
	}

	public void onCreate() {
		super.onCreate();
		Weldenor.getIVideoControl().set3519aEventListener(this);
		Weldenor.getIVideoControl().sendVOBindVI(-1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Weldenor.getIVideoControl().set3519aEventListener(null);
	}

	@Override
	protected boolean onReceiveData(ByteBuffer buffer, int offset, int len, int playLoad) {
		// Parsing happens only when DistReceiver.IS_NET_MONITOR is set; otherwise size and format
		// keep their initial values.
		if (DistReceiver.IS_NET_MONITOR) {
			if (DHMedia.parseVideoBuffer(buffer, offset, len, info) == 0) {
				// 1 = I frame
				if (info.frame_type == 1) {
					m_real_height = info.payload_height;
					m_real_width = info.payload_width;
					format = DHMedia.getVideoFormat(info.payload_type);
				}
			}
		}
		// Returns false for every buffer, whether it was parsed or not.
		return false;
	}

	@Override
	protected void requestIFrame() {
		// Off the main thread, the request is posted to a lazily created main-looper Handler. On
		// the main thread, the listener is called directly, so onNeedIFrame always runs on the
		// main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			if (requestIRunnable == null) {
				requestIRunnable = new Runnable() {

					@Override
					public void run() {
						if (mCallback != null)
							mCallback.onNeedIFrame();
					}
				};
			}
			if (mHandler == null) {
				mHandler = new Handler(Looper.getMainLooper());
			}
			mHandler.post(requestIRunnable);
		} else if (mCallback != null) {
			mCallback.onNeedIFrame();
		}
	}

	@Override
	public void onRequestIFrame() {
		MLog.d(TAG, "3519a onRequestIFrame");
		requestIFrame();
	}

	@Override
	public String getFormat() {
		return format;
	}
}
