/*
 * Chooses the third addStreamLayout argument from how many input hardware views the layout already
 * holds: fewer than four passes false, and four or more passes true. For example, with three
 * existing views the argument is false.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

public class MediaProxy_TS1500_WHD extends MediaProxy {
    public MediaProxy_TS1500_WHD(HiStreamLayout hiStreamLayout, IConference conference, Camera info) {
        super(hiStreamLayout, conference, info);
    }

    @Override
    protected HiVideoView createVideoView(Rect rect, boolean output) {

        if (mHiStreamLayout.getInputHwViewSize() < 4) {
           return mHiStreamLayout.addStreamLayout(rect, output, false);
        }else{
            return  mHiStreamLayout.addStreamLayout(rect, output, true);
        }
    }
}
