/*
 * Encodes the screen captured through a MediaProjection and sends it as one network stream. Before
 * the encoder is built, the requested level is reshaped to 1080p or 720p by display size, keeping
 * the level's portrait or landscape orientation. The encoder and the DistSenderDD both take those
 * dimensions. getStreamLevel maps a bitrate to a level with the camera-0 flag false, and falls
 * back to the given level when no stream config exists.
 */
package com.weldenor.media.stream;

import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderScreen;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamScreen extends VideoOutputStream {

    protected final String TAG = getClass().getSimpleName();

    private int mCameraID;
    /**
     * Assigned after super returns and used only when each encoder is built.
     */
    private MediaProjection projection;

    public VideoOutputStreamScreen(int cameraID, WindowManager windowManager, MediaProjection projection, Config config) {

        super(cameraID, windowManager, null, config);
        this.projection = projection;
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {

        mCameraID = cameraID;
    }

    @Override
    protected int getSupportMaxChn() {

        // One screen stream at a time.
        return 1;
    }

    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {

        // This replaces the caller's width and height; see getStreamLevelByDisplayRotation.
        streamLevel = getStreamLevelByDisplayRotation(streamLevel);

        OutputStream out = new OutputStream();
        out.mEncoder = new VideoEncoderScreen(projection, streamLevel.getWidth(), streamLevel.getHeight(), bitrate, streamLevel.getFps(), streamLevel.getI_interval(), streamLevel.getCodec());

        // Without extras the sender uses stream class index 1.
        int streamClassIndex = extraParams != null ? extraParams.getStreamClassIndex() : 1;
        out.mSender = new DistSenderDD(netID, streamClassIndex, streamLevel.getFps(), streamLevel.getWidth(),
                streamLevel.getHeight(), 0, bitrate, streamLevel.getBmin(), streamLevel.getBmax(),
                streamLevel.getCodec(), netManager);

        DistSenderDD distSenderDD = (DistSenderDD) out.mSender;

        VideoEncoderScreen videoEncoderScreen = (VideoEncoderScreen) out.mEncoder;
        // The encoder feeds the sender at link index 0; the stream is then created and added to
        // mArray.
        videoEncoderScreen.link(distSenderDD, 0);


        out.create(streamLevel);
        mArray.add(out);
    }

    @Override
    protected StreamLevel getStreamLevel(StreamLevel streamLevel, int bitrate, String codec) {

        // Without a config the level passes through unchanged, and bitrate and codec are ignored.
        if (mConfig != null && mConfig.mStreamConfig != null) {
            return mConfig.mStreamConfig.getStreamLevelByBitrate(false, streamLevel, bitrate, codec);
        }

        return streamLevel;
    }

    @Override
    public int getCameraID() {
        return mCameraID;
    }

    /**
     * 获取StreamLevel,按屏幕尺寸选用1080P或720P,保持原有横竖方向
     */
    @Override
    public StreamLevel getStreamLevelByDisplayRotation(StreamLevel streamLevel) {
        // The base result is overwritten in place when a window manager exists; without one it is
        // returned as is.
        streamLevel = super.getStreamLevelByDisplayRotation(streamLevel);
        if (mWindowManager != null) {

            DisplayMetrics metrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(metrics);
            MLog.d(TAG,"DefaultDisplay heightPixels" + metrics.heightPixels+" widthPixels" + metrics.widthPixels);
            // Both display sides must be at least 1080: a 1920x1080 display picks 1080p, while a
            // 1280x720 one picks 720p.
            if (metrics.heightPixels >= 1080&&metrics.widthPixels>=1080) {
                // Orientation comes from the level, not the display, and a square level counts as
                // landscape; a 720x1280 portrait level becomes 1080x1920 on a large display.
                if (streamLevel.getHeight() > streamLevel.getWidth()) {
                    streamLevel.setHeight(1920);
                    streamLevel.setWidth(1080);
                } else {
                    streamLevel.setHeight(1080);
                    streamLevel.setWidth(1920);
                }
            } else {

                if (streamLevel.getHeight() > streamLevel.getWidth()) {
                    streamLevel.setHeight(1280);
                    streamLevel.setWidth(720);
                } else {
                    streamLevel.setHeight(720);
                    streamLevel.setWidth(1280);
                }
            }
        }
        return streamLevel;
    }
}
