/*
 * Keeps the parent's secondary-output camera handling, except that when a switch is needed the
 * output is bound with sendVOBindVI(1) instead of the requested camera ID. The test for whether to
 * bind, the stopping of the previous stream and the updates to mLocalInfo and mVideoExtStreams are
 * unchanged.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.Rect;
import com.weldenor.sdk.Weldenor;

public class MediaProxy_MultiScreen_3519A extends MediaProxy_MultiScreen {
    public MediaProxy_MultiScreen_3519A(HiStreamLayout hiStreamLayout, IConference conference, Camera info) {
        super(hiStreamLayout, conference, info);
    }

    @Override
    protected void createExtCamera(Rect rect, int cameraId) {
        StreamInfo localStream = mLocalInfo;  //保留下本地对象缓存
        stopLocalStream(); //关闭本地 视频流
        if (cameraId >= 0 && (localStream == null || localStream.mHDMICameraID != cameraId)) //本地视频播放cameraId 与新的cameraID 不相同 才进行切换
        {
            Weldenor.getIVideoControl().sendVOBindVI(1);    //切换cameraID
        }
        mLocalInfo = new StreamInfo(rect);  //存放到本地
        mLocalInfo.mHDMICameraID = cameraId; //记录cameraID
        mVideoExtStreams.put(rect.getWinID(), mLocalInfo);  //保存到对应 rect信息
    }
}
