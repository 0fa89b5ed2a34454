/*
 * Routes play, adjust and destroy requests by screen: rects whose screen ID is above zero go to a
 * secondary output that has no view, and the rest go to the inherited view-based path.
 * mVideoExtStreams maps window IDs to StreamInfo entries for windows routed to the secondary
 * output. mLocalInfo holds the one stream currently playing there, so starting a new one first
 * stops the old one through stopLocalStream. Camera output is switched with sendVOBindVI, and
 * remote video is started with mConference.playVideo without a view. adjustRect calls playCamera
 * or playVideo again when a window changes screen, so all routing decisions stay in those two
 * methods.
 */
package com.weldenor.browser.device;

import android.util.SparseArray;

import com.weldenor.browser.mode.PlayCameraParam;
import com.weldenor.browser.mode.PlayVideoParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;
import com.weldenor.sdk.Weldenor;

public class MediaProxy_MultiScreen extends MediaProxy_HISI3798 {
    /**
     * Marks an unset ID in StreamInfo. It differs from -1, which createExtVideo stores as the
     * camera ID of a remote-video entry.
     */
    private static final int EMPTY = -2;

    /**
     * Records what one secondary window plays: a conference mid for remote video or a camera ID
     * for local capture, plus the rect it was created with. A new instance starts with both IDs at
     * EMPTY.
     */
    protected class StreamInfo {
        long mHDMIStreamID = EMPTY;  //辅视频mid
        int mHDMICameraID = EMPTY;    //辅视频采集cameraID
        Rect mHDMIExtRect;           //辅显示位置

        public StreamInfo(Rect rect) {
            super();
            this.mHDMIExtRect = rect;
        }
    }

    /**
     * Keyed by Rect.getWinID. An entry means the window is routed to the secondary output, even
     * when another entry is the one held in mLocalInfo.
     */
    protected SparseArray<StreamInfo> mVideoExtStreams = new SparseArray<>();
    //辅视频播放 并没有view
    protected StreamInfo mLocalInfo = null;

    public MediaProxy_MultiScreen(HiStreamLayout hiStreamLayout, IConference conference, Camera info) {
        super(hiStreamLayout, conference, info);
    }





    @Override
    public void playCamera(PlayCameraParam playCameraParam, int cameraId) {
        Rect rect = playCameraParam.getRect();
        // There are four cases. A secondary window going to the secondary screen replaces its
        // stream. A secondary window going to the main screen drops its mapping and then plays
        // normally. A main window going to the secondary screen loses its main view first. A main
        // window staying on the main screen plays normally.
        StreamInfo streamInfo = mVideoExtStreams.get(rect.getWinID());
        if (streamInfo != null) {//mHDMIExtRect 当前frame 播放 ,先关闭当前播放
            if (rect.getScreenId() > 0) { //辅显示 取消辅视频 添加
                MLog.d(TAG, "playCamera=" + cameraId + " 辅->辅");
                //重新播放辅视频
                createExtCamera(rect, cameraId);
            } else {//主显示
                MLog.d(TAG, "playCamera=" + cameraId + " 辅->主");
                // The active secondary stream is stopped only if it belongs to this window.
                // Entries for other windows are left as they are.
                if (mLocalInfo != null && (rect.getWinID() == mLocalInfo.mHDMIExtRect.getWinID())) {
                    stopLocalStream();
                }
                // The mapping is removed before the inherited play, so later adjustRect and
                // destroyRect calls for this window take the main-screen path.
                mVideoExtStreams.delete(rect.getWinID());  //删除之前关联关系
                super.playCamera(playCameraParam, cameraId);//播放
            }
        } else {//无辅视频
            if (rect.getScreenId() > 0) { //播放主视频 改成播放辅视频
                MLog.d(TAG, "playCamera=" + cameraId + " 主(无)->辅");
                // Tears down any main-screen view still bound to this rect before the secondary
                // output takes the window over.
                HiVideoView videoView = mHiStreamLayout.getStreamViewByRect(rect);
                if (videoView != null) {
                    destroyRect(videoView.getRectInfo());
                }
                createExtCamera(rect, cameraId);
            } else {
                MLog.d(TAG, "playCamera=" + cameraId + " 主(无)->主");
                super.playCamera(playCameraParam, cameraId);//播放
            }
        }
    }

    @Override
    public void playVideo(PlayVideoParam playVideoParam) {
        // Uses the same four-way routing as playCamera, but calls createExtVideo with the
        // request's mid instead of a camera ID.
        Rect rect = playVideoParam.getRect();
        StreamInfo streamInfo = mVideoExtStreams.get(rect.getWinID());
        if (streamInfo != null) {//mHDMIExtRect 当前frame 播放 ,先关闭当前播放
            if (rect.getScreenId() > 0) { //辅显示 取消辅视频 添加
                MLog.d(TAG, "playVideo=" + playVideoParam.getMid() + " 辅->辅");
                //重新播放辅视频
                createExtVideo(rect, playVideoParam.getMid());
            } else {//主显示
                MLog.d(TAG, "playVideo=" + playVideoParam.getMid() + " 辅->主");
                if (mLocalInfo != null && (rect.getWinID() == mLocalInfo.mHDMIExtRect.getWinID())) {
                    stopLocalStream();
                }
                mVideoExtStreams.delete(rect.getWinID());  //删除之前关联关系
                super.playVideo(playVideoParam);
            }
        } else {//无辅视频
            if (rect.getScreenId() > 0) { //播放主视频 改成播放辅视频
                MLog.d(TAG, "playVideo=" + playVideoParam.getMid() + " 主(无)->辅");
                HiVideoView videoView = mHiStreamLayout.getStreamViewByRect(rect);
                if (videoView != null) {
                    destroyRect(videoView.getRectInfo());
                }
                createExtVideo(rect, playVideoParam.getMid());
            } else {
                MLog.d(TAG, "playVideo=" + playVideoParam.getMid() + " 主(无)->主");
                super.playVideo(playVideoParam);
            }
        }
    }

    /**
     * Stops the current secondary stream and rebinds the output only when the camera actually
     * changes. For example, if the previous entry used camera 2 and camera 2 is requested again,
     * sendVOBindVI is skipped. A negative cameraId never triggers a bind, but it is still
     * recorded.
     */
    protected void createExtCamera(Rect rect, int cameraId) {
        //把之前 本地mid关闭
        StreamInfo localStream = mLocalInfo;  //保留下本地对象缓存
        stopLocalStream(); //关闭本地 视频流
        if (cameraId >= 0 && (localStream == null || localStream.mHDMICameraID != cameraId))  //本地视频播放cameraId 与新的cameraID 不相同 才进行切换
        {
            Weldenor.getIVideoControl().sendVOBindVI(cameraId);    //切换cameraID
        }
        mLocalInfo = new StreamInfo(rect);  //存放到本地
        mLocalInfo.mHDMICameraID = cameraId; //记录cameraID
        mVideoExtStreams.put(rect.getWinID(), mLocalInfo);  //保存到对应 rect信息
    }

    /**
     * Starts secondary playback only if the conference has no input stream for this mid yet.
     * Otherwise it logs the request and changes no state. The output is rebound to -1 unless the
     * current entry is already bound to -1, so that a rebind is not repeated.
     */
    private void createExtVideo(Rect newRect, long mid) {
        VideoInputStream localVideoStream = mConference.getConfInputStream(mid);
        if (localVideoStream == null) {
            if ((mLocalInfo == null || mLocalInfo.mHDMICameraID != -1))  //本地视频播放cameraId负数  先退出
            {
                Weldenor.getIVideoControl().sendVOBindVI(-1);    //切换cameraID -1
            }
            stopLocalStream();
            mLocalInfo = new StreamInfo(newRect);  //存放到本地
            mLocalInfo.mHDMIStreamID = mid;//记录当前 mid
            mLocalInfo.mHDMICameraID = -1; //记录cameraID 负数

            mConference.playVideo(mid, null, 100, 1);//播放视频

            // Stored with mHDMIStreamID set, so a later stopLocalStream can find and release this
            // mid's input stream.
            mVideoExtStreams.put(newRect.getWinID(), mLocalInfo);  //保存到对应 rect信息
        } else {
            MLog.e(TAG, "playVideo mid" + mid + " Rect=" + newRect + " but mid already play");
        }
    }

    @Override
    public void adjustRect(Rect newRect) {
        // Handles a rect that moves onto the secondary screen while a main view still exists. The
        // view is destroyed, and then its camera or mid is played again on the new rect, which
        // routes it to the secondary output.
        if (newRect.getScreenId() > 0) {
            MLog.d(TAG, "adjustRect newRect" + newRect);
            HiVideoView videoView = mHiStreamLayout.getStreamViewByRect(newRect);
            if (videoView != null)  //进行销毁
            {
                destroyRect(videoView.getRectInfo());
                //重新规划坐标时 需重新播放相同视频
                if (videoView.getOutput()) {
                    MLog.d(TAG, "adjustRect -> playCamera ,newRect=" + newRect);
                    playCamera(new PlayCameraParam(newRect), videoView.getCameraID());
                } else {
                    MLog.d(TAG, "adjustRect -> playVideo ,newRect=" + newRect);
                    playVideo(new PlayVideoParam(videoView.getMid(), newRect));
                }
                return;
            }
        }

        // A window already on the secondary output is replayed only when its screen ID changes. If
        // the screen stays the same, the call falls through to the inherited adjustRect.
        StreamInfo streamInfo = mVideoExtStreams.get(newRect.getWinID());
        if (streamInfo != null && streamInfo.mHDMIExtRect != null) {
            MLog.d(TAG, "adjustRect newRect is mHDMIExtRect");
            //重试播放
            if (streamInfo.mHDMIExtRect.getScreenId() != newRect.getScreenId()) {
                if (streamInfo.mHDMIStreamID != EMPTY) {
                    MLog.d(TAG, "adjustRect -> playVideo ,newRect=" + newRect);
                    playVideo(new PlayVideoParam(streamInfo.mHDMIStreamID, newRect));
                }
                // A camera ID of -1 marks a remote-video entry, so such an entry is replayed only
                // through playVideo.
                if (streamInfo.mHDMICameraID != EMPTY && streamInfo.mHDMICameraID >= 0) {
                    MLog.d(TAG, "adjustRect -> playCamera ,newRect=" + newRect);
                    playCamera(new PlayCameraParam(newRect), streamInfo.mHDMICameraID);
                }
                return;
            }
        }

        super.adjustRect(newRect);
    }

    @Override
    public void destroyRect(Rect newRect) {
        // For a secondary rect, the active stream is stopped only if it belongs to this window,
        // but the mapping is always removed. Main-screen rects are handled by the inherited
        // destroyRect.
        if (newRect.getScreenId() > 0)  //销毁辅视频
        {
            MLog.d(TAG, "destroyRect " + newRect);
            if (mLocalInfo != null && (newRect.getWinID() == mLocalInfo.mHDMIExtRect.getWinID())) {
                stopLocalStream();
            }
            mVideoExtStreams.delete(newRect.getWinID());
        } else {
            super.destroyRect(newRect);
        }
    }

    /**
     * Releases the conference input stream for mHDMIStreamID, if one exists, and then clears
     * mLocalInfo. Camera entries keep mHDMIStreamID at EMPTY, so for them nothing is released. The
     * output binding and the mVideoExtStreams entries are not changed.
     */
    protected void stopLocalStream() {
        if (mLocalInfo != null) {
            if (mLocalInfo.mHDMIStreamID != EMPTY) {//关闭之前的辅视频 只会存着最后那个
                VideoInputStream videoStream = mConference.getConfInputStream(mLocalInfo.mHDMIStreamID);
                if (videoStream != null) {
                    MLog.d(TAG, "destroyRect releaseInStream mHDMIStreamID=" + mLocalInfo.mHDMIStreamID);
                    mConference.releaseInStream(videoStream); //关闭播放流
                }
            }
            mLocalInfo = null;//清空localMID
        }
    }

    @Override
    public void clear() {
        super.clear();
    }
}
