/*
 * Video input stream that keeps the base selection rules but builds a VideoDecoderAndroid3519A,
 * instead of the YUV decoder, for a positive mode. The base constructors call createVideoDecoder,
 * so this override governs the first decoder as well as later changeVideoView and createDecoderExt
 * calls. The view checks for a zero or negative mode are the same as in the base.
 */
package com.weldenor.media.stream;

import com.weldenor.media.decoder.VideoDecoder;
import com.weldenor.media.decoder.VideoDecoderAndroid3519A;
import com.weldenor.media.decoder.VideoDecoderAndroidFFmpeg;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiGLSurfaceView;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

public class VideoInputStream3519A extends VideoInputStream {
    /**
     * Shares the base class's tag, so log lines from both classes read the same.
     */
    private static final String TAG = "VideoInputStream";
    public VideoInputStream3519A(long mediaID, HiVideoView view, NetManager netBase, int mode) {
        // The mode argument becomes the base's defaultBitrate; the decoder mode is 0, so the view
        // alone picks the decoder.
        super(mediaID, view, netBase, mode);
    }
    public VideoInputStream3519A(long mediaID, HiVideoView view, NetManager netBase, int mode,int cmd,NetDataCallback dataCallback) {
        // Here mode again goes to defaultBitrate, while cmd is the decoder mode.
        super(mediaID, view, netBase, mode,cmd,dataCallback);
    }
    protected VideoDecoder createVideoDecoder(long streamid, HiVideoView view,int cmd,DistReceiverDD mReceiver)
    {
        // Any positive cmd yields the 3519A decoder, even with a null view.
        if (cmd > 0){
            MLog.i(TAG, "VideoInputStream create 3519a Decoder");
            return new VideoDecoderAndroid3519A(streamid, view, mReceiver);
        }
        if (view instanceof HiGLSurfaceView) {
            MLog.i(TAG, "VideoInputStream create software");
            return new VideoDecoderAndroidFFmpeg(streamid, view, mReceiver);
        } else if (view != null){
            MLog.i(TAG, "VideoInputStream create hardware");
            return new VideoDecoderAndroidSync(streamid, view, mReceiver);
        }
        return null;
    }
}
