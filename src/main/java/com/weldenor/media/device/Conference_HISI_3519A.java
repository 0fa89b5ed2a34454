/*
 * Specializes Conference_Android for the 3519A device by overriding three factory hooks. The
 * stream config becomes a StreamConfig3519A capped with the 4K limit. Played video is built as a
 * VideoInputStream3519A and registered before it is returned. Upstream video is built as a
 * VideoOutputStream3519A, except for negative ids.
 */
package com.weldenor.media.device;

import android.content.Context;

import com.weldenor.media.config.StreamConfig3519A;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoInputStream3519A;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStream3519A;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetDataCallback;

/**
 * Selnelor 3519A device variant: 4K-limited stream config, 3519A-specific input and output video
 * streams.
 */
public class Conference_HISI_3519A extends Conference_Android {

    public Conference_HISI_3519A(Context context) {
        super(context);
    }

    public Conference_HISI_3519A(Context context, int netType) {
        super(context, netType);
    }

    @Override
    protected void createStreamConfig() {
        // The 3519A stream config is installed on mConfig first, and the 4K limit is applied to
        // mConfig afterwards.
        mConfig.mStreamConfig = new StreamConfig3519A();
        mConfig.setLimit4K();
    }

    @Override
    public VideoInputStream playVideo(long drviceId, HiVideoView hiVideoView, int streamId, int type, NetDataCallback netDataCallback) {
        VideoInputStream3519A stream = new VideoInputStream3519A(drviceId, hiVideoView, mNetBase, streamId, type, netDataCallback);
        // The new stream is registered through addInputStream before it is handed back to the
        // caller.
        addInputStream(stream);
        return stream;
    }

    @Override
    protected VideoOutputStream createVideoOutputStream(int streamId, HiVideoView hiVideoView) {
        // A negative streamId yields null instead of a stream, so for example -1 returns null and
        // callers must handle that.
        if(streamId < 0){
            return null;
        }
        return new VideoOutputStream3519A(streamId, mWindowManager, hiVideoView, mConfig);
    }



}
