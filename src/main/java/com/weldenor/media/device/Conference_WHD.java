/*
 * Conference_Android variant using StreamConfigTS1500 with a 1080P limit. It builds every upstream
 * video stream as VideoOutputStreamWHD and every upstream audio stream as AudioOutputStreamWHD
 * bound to the conference's mNetBase.
 */
package com.weldenor.media.device;

import android.content.Context;

import com.weldenor.media.config.StreamConfigTS1500;
import com.weldenor.media.stream.AudioOutputStream;
import com.weldenor.media.stream.AudioOutputStreamWHD;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamWHD;
import com.weldenor.media.ui.HiVideoView;

public class Conference_WHD extends Conference_Android {
    /**
     * Taken from the runtime class, so a subclass instance reports its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();


    public Conference_WHD(Context context) {
        super(context);
    }

    public Conference_WHD(Context context, int netType) {
        super(context, netType);
    }


    @Override
    protected void createStreamConfig() {
        mConfig.mStreamConfig = new StreamConfigTS1500();
        mConfig.setLimit1080P();
    }

    @Override
    protected VideoOutputStream createVideoOutputStream(int streamId, HiVideoView hiVideoView) {
        // No id check is done here, so any streamId, negative ones included, gets a WHD stream.
        return new VideoOutputStreamWHD(streamId, mWindowManager, hiVideoView, mConfig);
    }


    @Override
    protected AudioOutputStream createAudioUp(long drviceId, int streamId, String reserve, boolean useRTPHeader) {
        // The audio stream receives this conference's mNetBase along with the caller's arguments.
        return new AudioOutputStreamWHD(drviceId, streamId, reserve, useRTPHeader,mNetBase);
    }

}
