/*
 * Decodes video with the platform MediaCodec without a render surface and hands each decoded YUV
 * buffer to native code instead of drawing it. Frame input comes from the inherited synchronous
 * decode flow. The inner thread builds the codec for the stream's payload type, then drains output
 * after each decode. A format change reports the real frame size to native code before later
 * buffers arrive. Key-frame requests are posted to the main thread through the handler created in
 * onCreate.
 */
package com.weldenor.media.decoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.sdk.WeldenorJni;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class VideoDecoderAndroidSyncYuv extends VideoDecoderAndroidSync {
    private final String TAG = getClass().getSimpleName();
    private FileOutputStream fileOutputStream = null;
    private Handler mHandler;
    public VideoDecoderAndroidSyncYuv(long streamId, HiVideoView surfaceView, VideoDecoderCallback mCallback) {
        super(streamId, surfaceView, mCallback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Bound to the main looper so key-frame callbacks run on the main thread; requestIFrame
        // relies on onCreate having run first.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void startThread() {
        super.startThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after close lets repeated onDestroy calls skip this block.
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileOutputStream = null;
        }
    }

    @Override
    protected InputThread createInputThread() {
        // Swaps in the thread whose decoder outputs to byte buffers rather than a surface.
        return new YUVInputThread();
    }

    @Override
    protected void requestIFrame() {
        // The runnable is built once and reused for every later request.
        if(null == requestIRunnable){
            requestIRunnable = new Runnable() {
                @Override
                public void run() {
                    if(null != mCallback){
                        mCallback.onNeedIFrame();
                    }
                }
            };
        }
        mHandler.post(requestIRunnable);
    }

    class YUVInputThread extends InputThread{

        @Override
        protected void createDecoder(int payloadType) {
            MLog.i(TAG, "start mediacodec mid=" + streamId + " playLoad" + payloadType);
            try {
                String mime = null;
                // The three H264 variants share one decoder type; only H265 selects hevc.
                if (payloadType == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue()) {
                    mime = "video/avc";
                } else if (payloadType == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue()) {
                    mime = "video/avc";
                } else if (payloadType == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) {
                    mime = "video/avc";
                } else if (payloadType == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) {
                    mime = "video/hevc";
                } else {
                    // Unknown payload types leave mediaCodec untouched, so no decoder is created.
                    return;
                }

                MediaCodec codec = MediaCodec.createDecoderByType(mime);
                MediaFormat format = MediaFormat.createVideoFormat(mime, m_pre_width, m_pre_height);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, m_frameRate);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 47);
                // A null surface makes the codec deliver frames in output buffers that can be read
                // here.
                codec.configure(format, null, null, 0);
                codec.start();
                // Assigned only after start succeeds, so a failed configure or start leaves the
                // previous value in place.
                mediaCodec = codec;
                MLog.i(TAG, "start mediacodec success mid=" + streamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected int doDecode(ByteBuffer data, int offset, int len, boolean isEnd) {
            return super.doDecode(data, offset, len, isEnd);
        }

        @Override
        protected int dequeueOutput() {
            int outputBufferIndex = -1;

            // Makes at most two dequeue attempts per call; only a decoded buffer leads to a second
            // attempt.
            int cnt = 2;
            while(cnt > 0) {
                cnt--;
                // wait at most 100 microseconds for an output buffer
                outputBufferIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 100);
                if (outputBufferIndex >= 0) {

                    WeldenorJni._sendYuvBuffer(mediaCodec.getOutputBuffers()[outputBufferIndex]);
                    // Render is false because there is no surface; the buffer must be released so
                    // the codec can reuse it.
                    mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
                    continue;
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    MLog.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED mid=" + streamId);

                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MLog.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED mid=" + streamId);
                    try {
                        // Real dimensions can differ from the preset ones used to configure the
                        // codec; a missing key throws and is caught so draining continues.
                        MediaFormat mediaFormat = mediaCodec.getOutputFormat();
                        m_real_width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                        m_real_height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        WeldenorJni._sendYuvInfo(m_real_width, m_real_height);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                } else {
                    MLog.d(TAG, "H264Decode, outputBufferIndex" + outputBufferIndex + " mid=" + streamId);
                }
                // Every status other than a decoded buffer ends the loop at once.
                break;
            }
            // The last index seen: for example, a buffer at index 3 followed by
            // INFO_TRY_AGAIN_LATER returns that negative constant, while two decoded buffers
            // return the second index.
            return outputBufferIndex;

        }

        @Override
        void onThreadStart() {
            super.onThreadStart();
        }

        @Override
        void onThreadStop() {
            super.onThreadStop();
        }
    }
}
