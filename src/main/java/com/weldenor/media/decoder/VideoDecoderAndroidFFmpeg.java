package com.weldenor.media.decoder;

import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.SurfaceView;

import com.weldenor.ffmpeg.FFmpegJni;
import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiGLSurfaceView;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

/** 
 * Decoder for video
 * use ffmpeg
 */
public class VideoDecoderAndroidFFmpeg extends VideoDecoderAndroid {
	private final String TAG = getClass().getSimpleName();
	private volatile InputThread mInputThread;
	private String format = "";
	/**
	 * Both lists are guarded by dataList's monitor; readyDataList holds spent holders waiting for
	 * reuse.
	 */
	protected final List<InputBufferData> dataList = new LinkedList<>();
	protected final List<InputBufferData> readyDataList = new LinkedList<>();

	public VideoDecoderAndroidFFmpeg(long streamId, HiVideoView textureView,
			VideoDecoderCallback videoDecoderCallback) {
		super(streamId, textureView, videoDecoderCallback);
	}

	@Override
	protected void startThread() {
		// Queued buffers are dropped and reported as read before a thread starts, so stale data
		// from an earlier surface is never decoded.
		clearList();
		// Only one input thread runs at a time; a repeated start keeps the running thread.
		if (mInputThread == null) {
			mInputThread = new InputThread();
			mInputThread.start();
		}
		super.startThread();
	}

	@Override
	protected void stopThread() {
		super.stopThread();
		if (mInputThread != null) {
			// The flag is volatile, so a running thread sees it. join
			// waits for the loop to end and release the decoder.
			mInputThread.exit = true;
			try {
				mInputThread.join();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mInputThread = null;
		}
		// Buffers queued while the thread was stopping are flushed after join, when no thread is
		// taking from the list.
		clearList();
	}

	@Override
	public boolean onDataIn(InputBufferData inputBufferData) {
		// Without a running thread, data is refused with false rather than queued.
		if (mInputThread == null)
			return false;
		return super.onDataIn(inputBufferData);
	}

	@Override
	protected boolean onReceiveData(ByteBuffer data, int offset, int len, int playload) {
		synchronized (dataList) {
			// A recycled holder is reused with the new data, offset and length stored in it.
			InputBufferData inputBufferData;
			if (readyDataList.isEmpty()) {
				inputBufferData = new InputBufferData(data, offset, len, playload);
			} else {
				inputBufferData = readyDataList.remove(0);
				inputBufferData.buffer = data;
				inputBufferData.offset = offset;
				inputBufferData.len = len;
				inputBufferData.playLoad = playload;
			}
			dataList.add(inputBufferData);
		}
		return true;
	}

	/**
	 * Drops every queued buffer and reports each as read. These holders are not put back into
	 * readyDataList.
	 */
	private void clearList() {
		synchronized (dataList) {
			while (!dataList.isEmpty()) {
				InputBufferData data = dataList.remove(0);
				if (mCallback != null) {
					mCallback.addReadData(data.offset, data.len);
				}
			}
		}
	}

	private boolean clearList_until_I() {
		synchronized (dataList) {
			while (!dataList.isEmpty()) {
				InputBufferData data = dataList.get(0);
				if (RakNet.parseVideo(data.buffer, data.offset,
						data.len, mDHData_total) >= 0) {
					// 1 = I frame
					if (mDHData_total.frame_type == 1) {
						return true;
					}
				} 
				InputBufferData inputBufferData = dataList.remove(0);
				if (mCallback != null) {
					mCallback.addReadData(inputBufferData.offset,
							inputBufferData.len);
				}
				readyDataList.add(inputBufferData);
			}
		}
		return false;
	}

	@Override
	public String getFormat() {
		return format;
	}

	/**
	 * Scratch parse result used only by clearList_until_I, kept apart from the thread's own
	 * mDHData.
	 */
	private RaknetDHData mDHData_total = new RaknetDHData();

	class InputThread extends
			Thread
			implements com.weldenor.ffmpeg.VideoDecoder.VideoDecoderListener {

		/**
		 * Parse result of the current buffer; frame type, frame rate and payload offset and length
		 * are read from it after each parse.
		 */
		private RaknetDHData mDHData = new RaknetDHData();
		private com.weldenor.ffmpeg.VideoDecoder ffmpegDecoder = null;
		private boolean needIFrame = true;
		/**
		 * Counts non-I frames seen while waiting, so the 100th, 200th and so on each trigger
		 * another I-frame request.
		 */
		private int wait_for_I_index = 0;
		/**
		 * Payload type the current decoder was built for. On the first decodable frame the null
		 * decoder forces creation regardless.
		 */
		private int mPayLoad = -1;

		/**
		 * Starts false and is only set true by stopThread, so a stop before run begins is
		 * seen.
		 */
		private volatile boolean exit = false;

		/**
		 * Target time of the previous pass, advanced by smartSleep to keep a steady frame
		 * interval.
		 */
		private long lastTime = 0;
		private int index = 0;
		private int decode_result = 0;
		/**
		 * Milliseconds per frame. It is 30 until a frame rate is seen, then 1000 / frame_rate, so
		 * 25 fps gives 40.
		 */
		private int sleep_time = 30;

		@Override
		public void run() {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			setName("InputThread-" + streamId);
			lastTime = System.currentTimeMillis();
			int dataSize, parseRest;
			InputBufferData inputBufferData = null;
			while (!exit) {
				dataSize = 0;
				inputBufferData = null;
				// Only the removal is under the lock; parsing and decoding run unlocked so
				// producers are not held up.
				synchronized (dataList) {
					dataSize = dataList.size();
					if (dataSize > 0) {
						inputBufferData = dataList.remove(0);
					}
				}
				if (inputBufferData != null && inputBufferData.buffer != null) {
					// parse
					parseRest = RakNet.parseVideo(inputBufferData.buffer,
							inputBufferData.offset, inputBufferData.len,
							mDHData);
					if (parseRest < 0) {
						if (!needIFrame) {
							if (parseRest == -2) {
								MLog.e(TAG, "onData seq lost "+streamId);
							} else {
								MLog.e(TAG, "onData data error "+streamId);
							}
							if (!clearList_until_I()) {
								requestIFrame();
							}
						}
						needIFrame = true;
					}
					// wait for I frame
					if (needIFrame) {
						if (mDHData.frame_type == 1) {
							MLog.d(TAG, "InputThread get I frame mid="+streamId);
							wait_for_I_index = 0;
							needIFrame = false;
						} else {
							wait_for_I_index++;
							if (wait_for_I_index % 100 == 0) {
								requestIFrame();
							}
						}
					}

					if (!needIFrame) {
						// frame rate change
						if (mDHData.frame_rate > 0
								&& mDHData.frame_rate != m_frameRate) {
							MLog.d(TAG, "streamId=" + streamId + " rate="
									+ mDHData.frame_rate);
							m_frameRate = mDHData.frame_rate;
							sleep_time = 1000 / m_frameRate;
						}
						// PayLoad change
						if (ffmpegDecoder == null || mPayLoad != inputBufferData.playLoad) {
							mPayLoad = inputBufferData.playLoad;
							releaseDecoder();
							createDecoder(mPayLoad);
						}
						try {
							// decode_result is kept for smartSleep, which shortens the wait when
							// it is below -1.
							decode_result = doDecode(inputBufferData.buffer,
									mDHData.payload_off, mDHData.payload_len);
						} catch (Exception e) {
							e.printStackTrace();
							// A decode exception drops the decoder and waits for the next I frame.
							releaseDecoder();
							needIFrame = true;
							requestIFrame();
						}
					}
					// callback
					if (mCallback != null)
						mCallback.addReadData(inputBufferData.offset,
								inputBufferData.len);
					synchronized (dataList) {
						readyDataList.add(inputBufferData);
					}
				}
				try {
					// dataSize is the queue length before this pass took its buffer.
					smartSleep(dataSize);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The decoder is released on this thread after the loop ends, which is what
			// stopThread's join waits for.
			releaseDecoder();
		}

		private void createDecoder(int payLoad) {
			// Only a GLSurfaceView target gets a decoder. For other views ffmpegDecoder stays
			// null, so doDecode returns 0 and the rebuild check repeats on each frame.
			if (textureView instanceof GLSurfaceView) {
				SurfaceView videoView = (SurfaceView) textureView;
				if (videoView.getHolder().getSurface().isValid()) {
					startFfmpegDecoder(videoView.getHolder().getSurface(), payLoad);
				} else {
					MLog.e(TAG,
							"createDecoder but Surface no ready ,mid="+streamId);
				}

			}
		}

		/**
		 * Releases any previous decoder, then gets a fresh one from FFmpegJni, initialises it and
		 * registers this thread as its frame listener.
		 */
		private void startFfmpegDecoder(Surface surface, int payLoad) {
			MLog.i(TAG, "start mediacodec mid="+streamId);
			if (ffmpegDecoder != null)
				ffmpegDecoder.release();

			ffmpegDecoder = FFmpegJni.getVideoDecoder();
			ffmpegDecoder.init();
			ffmpegDecoder.setListener(this);
		}

		private void releaseDecoder() {
			MLog.i(TAG, "releaseDecoder start mid="+streamId);
			if (ffmpegDecoder != null) {
				ffmpegDecoder.release();
				ffmpegDecoder.setListener(null);
				ffmpegDecoder = null;
			}
			MLog.i(TAG, "releaseDecoder end mid="+streamId);
		}

		/**
		 * Returns 0 when no decoder exists.
		 */
		private int doDecode(ByteBuffer data, int offset,int size) {
			if (ffmpegDecoder != null) {
				return ffmpegDecoder.decode(data, offset, size);
			}
			return 0;
		}

		private void smartSleep(int dataSize) throws Exception {
			if (dataSize == 0 || needIFrame) {
				lastTime += 10L;
				Thread.sleep(10);
				return;
			} else if (decode_result < -1) {// drop
				lastTime += 5L;
				Thread.sleep(5);
				return;
			}
			long currentTime = System.currentTimeMillis();
			// For example, with sleep_time 40, lastTime 1000 and now 1030, 10 ms remain. With 3
			// queued that drops to 4 ms, and with 4 or more to 0.
			long time_need_sleep = (lastTime - currentTime);
			time_need_sleep += sleep_time;

			// When already late, it sleeps a token 5 ms and rebases lastTime on now, so the lost
			// time is not made up in a burst.
			if (time_need_sleep <= 0) {
				Thread.sleep(5);
				lastTime = currentTime + 5L;
			} else {
				if (dataSize > 1) {
					if (dataSize > 3) {
						if (dataSize > 8) {
							MLog.w(TAG, "dataList mid="+streamId +" size=" + dataSize);
						}
						time_need_sleep = 0;
					} else {
						time_need_sleep -= (dataSize * 2);
					}
				}
				if (time_need_sleep > 0) {
					Thread.sleep(time_need_sleep);
				}
				lastTime = currentTime + time_need_sleep;
			}
			// Logs the queue length about once every 600 paced passes.
			if (index > 600) {
				index = 0;
				MLog.d(TAG, "dataList mid="+streamId +" size=" + dataSize);
			}
			index++;
		}
		@Override
		public void onDataCallback(int w, int h, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
			// Records the decoded size and hands the planes to the view. The cast expects
			// textureView to be a HiGLSurfaceView whenever it is set.
			m_real_width = w;
			m_real_height = h;
			if (textureView != null)
				((HiGLSurfaceView) textureView).setFrameData(w, h, y, u, v);
		}
	}
}
