/*
 * Hands each incoming audio buffer to a replaceable NetDataCallback instead of decoding it. The
 * callback swap and the delivery share one lock, so a replacement waits until an in-progress
 * delivery finishes.
 */
package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetDataCallback;

import java.util.concurrent.locks.ReentrantLock;

public class AudioDecoderCallback extends AudioDecoder {
	private final String TAG = getClass().getSimpleName();
	private NetDataCallback mNetDataCallback;
	private ReentrantLock mReentrantLock = new ReentrantLock();

	public AudioDecoderCallback(NetDataCallback netDataCallback) {
		this.mNetDataCallback = netDataCallback;
	}

	@Override
	public boolean onDataIn(InputBufferData inputBufferData) {
		// The unlocked null test is only a fast path. The test is repeated under the lock because
		// setAudioDecoderCallback may clear the callback in between.
		if (mNetDataCallback != null && inputBufferData != null) {
			mReentrantLock.lock();
			try {
				if (mNetDataCallback != null)
					mNetDataCallback.onData(inputBufferData.buffer,
							inputBufferData.offset, inputBufferData.len,
							inputBufferData.playLoad);
			} finally {
				// The unlock is in a finally block, so an exception thrown by onData does not
				// leave the lock held.
				mReentrantLock.unlock();
			}
			return true;
		}
		// With no callback or a null input, the data falls back to the base node's handling.
		return super.onDataIn(inputBufferData);
	}

	public void setAudioDecoderCallback(NetDataCallback netDataCallback) {
		MLog.d(TAG, "setAudioDecoderCallback " + netDataCallback);
		mReentrantLock.lock();
		this.mNetDataCallback = netDataCallback;
		mReentrantLock.unlock();
	}
}
