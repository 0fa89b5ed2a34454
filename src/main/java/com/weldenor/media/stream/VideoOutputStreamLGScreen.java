/*
 * Builds screen streams around VideoEncoderLGScreen, which takes only the Android Context. The
 * stream level sets the sender's frame rate, size, bitrate bounds and codec, but not the
 * encoder's. Each call adds a new encoder-sender pair to mArray with no channel check, and the
 * constructor passes no window manager or preview to the base class.
 */
package com.weldenor.media.stream;

import android.content.Context;
import android.view.WindowManager;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderLGScreen;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStreamLGScreen extends VideoOutputStream {
    /**
     * Assigned after super returns; read only in createOutputStreamAndroid.
     */
    private Context mContext;
    protected final String TAG = getClass().getSimpleName();
    private int mCameraID;

    public VideoOutputStreamLGScreen(int cameraID, Config config, Context context) {

        super(cameraID, null, null, config);
        mContext = context;
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {

        mCameraID = cameraID;
    }




    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {

        OutputStream out = new OutputStream();
        // The encoder gets no size, bitrate or codec from the stream level.
        out.mEncoder = new VideoEncoderLGScreen(mContext);

        // Without extras the sender uses stream class index 1.
        int streamClassIndex = extraParams != null ? extraParams.getStreamClassIndex() : 1;
        out.mSender = new DistSenderDD(netID, streamClassIndex, streamLevel.getFps(), streamLevel.getWidth(),
                streamLevel.getHeight(), 0, bitrate, streamLevel.getBmin(), streamLevel.getBmax(),
                streamLevel.getCodec(), netManager);

        DistSenderDD distSenderDD = (DistSenderDD) out.mSender;

        VideoEncoderLGScreen videoEncoderLGScreen = (VideoEncoderLGScreen) out.mEncoder;
        // The encoder feeds the sender at link index 0; the stream is then created and added to
        // mArray.
        videoEncoderLGScreen.link(distSenderDD, 0);


        out.create(streamLevel);
        mArray.add(out);
    }


    @Override
    public int getCameraID() {
        return mCameraID;
    }
}
