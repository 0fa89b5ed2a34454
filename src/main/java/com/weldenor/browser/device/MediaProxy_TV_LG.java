/*
 * Extends the TV proxy for LG hardware. Once a non-empty cookie is set, it fetches the network SDK
 * encode module and rewrites its encoder settings for index 2 if that resolution is not already
 * 640x360. Output views are HiSurfaceViewLG instances, and an existing view at the same rect is
 * reused. Upstream video treats bitrates below 10 as a release request; otherwise it reuses or
 * creates a capture stream and attaches the mid to it.
 */
package com.weldenor.browser.device;

import com.weldenor.browser.module.Camera;
import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiSurfaceViewLG;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

/**
 * LG 会议摄像头分辨率设置为640*360
 */
public class MediaProxy_TV_LG extends MediaProxy_TV {
    private EncodeModule mEncodeModule;

    public MediaProxy_TV_LG(HiStreamLayout hiStreamLayout, IConference conference, Camera info) {
        super(hiStreamLayout, conference, info);
        hiStreamLayout.setUseTexture(true);
    }

    @Override
    public void setCookie(String cookie) {
        super.setCookie(cookie);
        if (cookie == null || cookie.isEmpty())
            return;
        mEncodeModule = NetSDKLib.getInstance().getEncodeModule();
        if (mEncodeModule != null) {
            // Only the resolution is compared, so fps, bitrate, codec, I-frame interval and rate
            // control are rewritten only together with a resolution change.
            if (!mEncodeModule.isResolveSame(640, 360, 2)) {
                mEncodeModule.updateResolve(640, 360, 2);
                mEncodeModule.updateFps(10, 2);
                mEncodeModule.updateBitRate(256, 2);
                mEncodeModule.updateMode("H.264", 2);
                mEncodeModule.updateIFrameInterval(150, 2);
                mEncodeModule.updateBitRateControl(0, 2);
                MLog.d(TAG, "setCookie setEncodeConfig 640*360");
                mEncodeModule.setEncodeConfig();
            }
        }
    }

    @Override
    protected void createOutStream(VideoOutputStream output, long mid, int bitrate, StreamLevel streamLevel, boolean hardware, ExtraStreamParams extraStreamParams) {
        super.createOutStream(output, mid, bitrate, streamLevel, hardware, extraStreamParams);
    }

    @Override
    protected HiVideoView createVideoView(Rect rect, boolean output) {
        HiVideoView videoView;
        // Output views reuse whatever view already sits at the rect, and a new HiSurfaceViewLG is
        // created only when there is none. Input views are always added with both flags false.
        if (output) {
            videoView = mHiStreamLayout.getStreamViewByRect(rect);
            if (videoView == null) {
                videoView = new HiSurfaceViewLG(mHiStreamLayout.getContext());
                videoView.setOutput(true);
            }
            return mHiStreamLayout.addStreamLayout(videoView, rect);
        } else {
            videoView = mHiStreamLayout.addStreamLayout(rect, false,false);
        }
        return videoView;
    }

    @Override
    public void adjustRect(Rect newRect) {
        super.adjustRect(newRect);
    }

    @Override
    public void upVideoExtra(UpVideoParam upVideoParam) {
        // The bitrate is normalized before logging, so the log shows the effective value; for
        // example, 5 becomes 0, which upVideo treats as a release. Extra video always goes to
        // camera ID 1, whatever mCameraInfo holds.
        if (upVideoParam.getBitrate() < 10) {
            upVideoParam.setBitrate(0);
        }
        MLog.d(TAG, "upVideoExtra=" + upVideoParam.getMid() + " bitrate=" + upVideoParam.getBitrate());
        upVideo(1, upVideoParam);
    }

    /**
     * Runs one of three branches. A bitrate below 10 releases the mid. An existing capture either
     * changes the bitrate of a known mid or adds a new output for it. With no capture, one is
     * created with a minimum bitrate of 80. For example, a bitrate of 50 with no capture becomes
     * 80, but stays 50 when the capture already exists.
     */
    @Override
    protected void upVideo(int cameraId, UpVideoParam upVideoParam) {
        long mid = upVideoParam.getMid();
        int bitrate = upVideoParam.getBitrate();
        int type = upVideoParam.getType();
        if (bitrate < 10) {
            bitrate = 0;
        }

        VideoOutputStream upStream = mConference.getConfOutputStream(cameraId);

        if (bitrate == 0) {//释放流
            // The capture itself is torn down only when no outputs remain on it and its view is
            // either absent or reports canRelease.
            VideoOutputStream captureStream = mConference.releaseOutStream(upStream, mid);//通知会议关闭 并解除Stream与会议关联
            if (captureStream != null && captureStream.getOutStreamSize() == 0) {
                HiVideoView videoView = captureStream.getTextureView();//根据TextureView 或 SurfaceView  确定 释放
                if (videoView == null || videoView.canRelease()) {
                    mConference.releaseOutStream(captureStream);//release Stream
                    mHiStreamLayout.removeStreamView(videoView);//remove view
                    MLog.d(TAG, "upVideo release stream all cameraID=" + captureStream.getCameraID());
                }
            }
        } else {
            if (upStream != null) {
                MLog.d(TAG, "upVideo cameraID=" + cameraId + " capture had");

                // When the mid already has an output on this capture, only its bitrate is changed
                // instead of creating a second output.
                if (upStream.getOutputStream(mid) != null) {//重复创建走修改码流
                    mConference.changeOutStream(upStream, mid, bitrate, null);
                } else {//创建
                    ExtraStreamParams extraStreamParams = new ExtraStreamParams("main", type);
                    createOutStream(upStream, mid, bitrate, null, true, extraStreamParams);
                }
            } else {//创建 视频流
                MLog.d(TAG, "upVideo cameraID=" + cameraId + " capture create");
                // The floor of 80 applies only when a new capture is created; existing captures
                // keep the requested bitrate.
                if (bitrate < 80) {
                    bitrate = 80;
                }
                HiVideoView videoView = null;
                // Only camera 0 gets a view, placed at a zero-size rect. Other cameras create the
                // capture with a null view, which the release branch accepts as removable.
                if(cameraId==0) {
                    videoView = createVideoView(new Rect(0.0, 0.0, 0, 0.0, 0.0), true);//创建VideoView
                    videoView.setCameraID(cameraId);
                    videoView.setRelease(true);//该video view支持释放
                }
                upStream = mConference.createOutStreamCapture(cameraId, videoView);
                ExtraStreamParams extraStreamParams = new ExtraStreamParams("main", type);
                createOutStream(upStream, mid, bitrate, null, true, extraStreamParams);
            }
        }
    }
}
