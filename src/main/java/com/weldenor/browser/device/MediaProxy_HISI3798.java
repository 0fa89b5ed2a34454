/*
 * Adapts the base media proxy for this board: it turns on texture rendering in the stream layout
 * as soon as it is built, reports extra camera info as true only when the video control's HDMI
 * status equals 1, and adds video views with two extra false flags.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;
import com.weldenor.sdk.Weldenor;

public class MediaProxy_HISI3798 extends MediaProxy {
    public MediaProxy_HISI3798(HiStreamLayout hiStreamLayout, IConference conference, Camera info) {
        super(hiStreamLayout, conference, info);
        hiStreamLayout.setUseTexture(true);
    }

    @Override
    public boolean getCameraExtraInfo() {
        return Weldenor.getIVideoControl().getHDMIStatus() == 1;
    }

    @Override
    protected HiVideoView createVideoView(Rect rect, boolean output) {
        return mHiStreamLayout.addStreamLayout(rect, output, false, false);
    }

    @Override
    public void upVideoExtra(UpVideoParam upVideoParam) {
        int extraCameraID = mCameraInfo.getExtraCameraID();
        // A negative extra camera ID means there is no extra capture source, so the request is
        // logged and dropped without calling upVideo.
        if (extraCameraID < 0) {
            MLog.e(TAG, "upVideoExtra not support");
            return;
        }
        upVideo(extraCameraID, upVideoParam);
    }
}
