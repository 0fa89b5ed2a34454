/*
 * Adapts Conference_Android for the LG device with a 720P-limited StreamConfigLG. Stream id 1 gets
 * a screen output stream. Other ids get an LG or a plain output stream, chosen by
 * DeviceType.isUseNetSDK.
 */
package com.weldenor.media.device;

import android.content.Context;

import com.weldenor.langguo.DeviceType;
import com.weldenor.media.config.StreamConfigLG;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamLG;
import com.weldenor.media.stream.VideoOutputStreamLGScreen;
import com.weldenor.media.ui.HiVideoView;

public class Conference_LG extends Conference_Android {

    public Conference_LG(Context context) {
        super(context);
    }

    public Conference_LG(Context context, int netType) {
        super(context, netType);
    }


    @Override
    protected void createStreamConfig() {
        mConfig.mStreamConfig = new StreamConfigLG();
        mConfig.setLimit720P();
    }

    /**
     * Only delegates to the base implementation, so capture streams behave exactly as in
     * Conference_Android.
     */
    @Override
    public VideoOutputStream createOutStreamCapture(int streamId, HiVideoView hiVideoView) {
        return super.createOutStreamCapture(streamId, hiVideoView);
    }

    @Override
    protected VideoOutputStream createVideoOutputStream(int streamId, HiVideoView hiVideoView) {

        // 流1为屏幕采集
        if(streamId == 1) {
            // The screen stream takes the context instead of the window manager and the view, so
            // hiVideoView is ignored for stream 1.
            return new VideoOutputStreamLGScreen(streamId, mConfig, mContext);
        }

        // Only a result of exactly 1 selects VideoOutputStreamLG; any other value, such as 0,
        // falls back to the plain VideoOutputStream.
        if(DeviceType.isUseNetSDK(mContext) == 1){
            return new VideoOutputStreamLG(streamId, mWindowManager, hiVideoView, mConfig);
        }else{
            return new VideoOutputStream(streamId, mWindowManager, hiVideoView, mConfig);
        }

    }
}
