/*
 * Turns on texture rendering only when Build.BOARD equals "bigfish". Extra upstream video with a
 * bitrate of zero calls startUpScreenVideo with a null first argument. Any other bitrate asks
 * mMediaCallback for screen capture, and nothing happens when no callback is set.
 */
package com.weldenor.browser.device;

import android.os.Build;

import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.ui.HiStreamLayout;

public class MediaProxy_TV extends MediaProxy {

    public MediaProxy_TV(HiStreamLayout hiStreamLayout, IConference conference, Camera info) {
        super(hiStreamLayout, conference, info);
        if ("bigfish".equals(Build.BOARD)) {
            hiStreamLayout.setUseTexture(true);
        }
    }

    @Override
    public void upVideoExtra(UpVideoParam upVideoParam) {
        if (upVideoParam.getBitrate() == 0) {
            startUpScreenVideo(null,upVideoParam);
        }else if(mMediaCallback!=null){
            mMediaCallback.onRequestScreenCapture(upVideoParam);
        }
    }
}
