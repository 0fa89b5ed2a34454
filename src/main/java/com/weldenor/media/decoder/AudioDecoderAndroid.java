/*
 * Feeds incoming audio buffers into a WebRtcVoe decoding channel whose number is given at
 * construction, creating that channel in onCreate and releasing it in onDestroy.
 */
package com.weldenor.media.decoder;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class AudioDecoderAndroid extends AudioDecoder {
	protected int mChannel;

	public AudioDecoderAndroid(int channel) {
		super();
		this.mChannel = channel;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		WebRtcVoe.createDecChannel(mChannel);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WebRtcVoe.releaseDecChannel(mChannel);
	}

	@Override
	public boolean onDataIn(InputBufferData inputBufferData) {
		// Reads len bytes starting at index 0 of the buffer and always reports the data as
		// handled.
		WebRtcVoe.putDecData(inputBufferData.buffer, 0, inputBufferData.len,
				mChannel);
		return true;
	}

	public int getChannel() {
		return mChannel;
	}

	/**
	 * Changing the channel after onCreate makes later data and the release in onDestroy use the
	 * new number, not the one that was created.
	 */
	public void setChannel(int mChannel) {
		this.mChannel = mChannel;
	}
}
