package com.weldenor.media.encoder;

import android.content.Context;
import android.util.DisplayMetrics;

import com.weldenor.langguo.StreamCallback;
import com.weldenor.langguo.StreamSocket;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.media.utils.H264Parser;

/**
 * LangGuo TV screen: the middleware's screen recorder encodes the screen (HDMI out is off while it
 * runs) and StreamSocket reads it back as H.264 units, which go on to slot 0 as DH frames.
 * The recorder takes only a frame rate; the size is the screen's.
 */
public class VideoEncoderLGScreen extends VideoEncoder<OutDataVideo, OutDataVideo> implements StreamCallback {
    private final String TAG = this.getClass().getSimpleName();

    /** As the LG sub-stream table's 1080p level. */
    private static final int FPS = 10;

    private final Context mContext;
    private StreamSocket mStreamSocket;
    private H264Parser mParser;
    /**
     * Reused output buffer for every DH frame. It is also the lock that keeps onData from using
     * the parser while onCreate or onDestroy creates or releases it.
     */
    private final OutDataVideo mOutData = new OutDataVideo(new byte[1000000]);

    public VideoEncoderLGScreen(Context context) {
        // The encoder size is the screen size from this context's display metrics.
        this(context, context.getResources().getDisplayMetrics());
    }

    private VideoEncoderLGScreen(Context context, DisplayMetrics metrics) {
        // The recorder puts a key frame every 4 * fps frames.
        super(metrics.widthPixels, metrics.heightPixels, 0, FPS, 4 * FPS, "H264");
        mContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (mOutData) {
            mParser = DHMedia.createH264Parser();
            mParser.create(m_encoder_width, m_encoder_height, DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue());
        }
        // The socket starts only after the parser exists, so the first onData already finds a
        // parser.
        mStreamSocket = new StreamSocket(mContext, m_encoder_frameRate, this);
        mStreamSocket.prepare();
        mStreamSocket.start();
    }

    @Override
    public void onDestroy() {
        if (mStreamSocket != null) {
            // The socket is stopped before the parser goes, so data stops arriving. The lock still
            // keeps an onData already running from overlapping the release.
            mStreamSocket.stop();
            mStreamSocket.release();
            mStreamSocket = null;
        }
        synchronized (mOutData) {
            mParser.release();
        }
        super.onDestroy();
    }

    @Override
    public void onData(byte[] data, int length) {
        synchronized (mOutData) {
            // Only a positive size is passed on. The buffer is overwritten by the next unit, so
            // putOut runs inside the lock.
            mOutData.size = mParser.make2(data, 0, length, mOutData.data, m_encoder_width, m_encoder_height, m_encoder_frameRate);
            if (mOutData.size > 0) {
                putOut(mOutData, 0);
            }
        }
    }

    /** The recorder takes no key-frame request; it keeps its own interval. */
    @Override
    public void forceIFrame() {
        MLog.d(TAG, "forceIFrame not supported");
    }
}
