/*
 * Turns layout commands (rectangles, colours, camera, playback and upload parameters) into calls
 * on the conference engine, and keeps the on-screen views in step with capture and receive
 * streams. Local capture is looked up by camera ID as one VideoOutputStream that owns a view and
 * can carry several outgoing streams keyed by mid. Remote video is keyed by mid, and its view is
 * tagged with camera ID -1, which destroyRect uses to choose the release path. A view's release
 * flag records whether the layout has let it go, so a capture kept only for upload can be torn
 * down when its last outgoing stream stops.
 */
package com.weldenor.browser.device;

import android.Manifest;
import android.graphics.Color;
import android.media.projection.MediaProjection;

import com.weldenor.browser.mode.AdjustRectProperty;
import com.weldenor.browser.mode.CameraPreview;
import com.weldenor.browser.mode.EncodeAudioParams;
import com.weldenor.browser.mode.ForceIFrameParam;
import com.weldenor.browser.mode.ModifyExpectedBitrateParam;
import com.weldenor.browser.mode.ModifyExpectedBitrateStream;
import com.weldenor.browser.mode.PlayAudioParam;
import com.weldenor.browser.mode.PlayCameraParam;
import com.weldenor.browser.mode.PlayVideoParam;
import com.weldenor.browser.mode.SetFillColorParam;
import com.weldenor.browser.mode.UpAudioParam;
import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Media;
import com.weldenor.media.config.AudioLevel;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.EncodeParams;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;
import com.weldenor.media.utils.PermissionUtils;

public class MediaProxy implements Camera.CameraChange {
    /**
     * Uses the runtime class's simple name, so subclasses log under their own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected HiStreamLayout mHiStreamLayout;
    protected IConference mConference;
    protected Camera mCameraInfo;
    /**
     * Optional and set only through setMediaCallback; every use checks it for null.
     */
    protected Media.MediaCallback mMediaCallback;
    public MediaProxy(HiStreamLayout streamLayout, IConference conference, Camera camera) {
        super();
        mHiStreamLayout = streamLayout;
        mConference = conference;
        mCameraInfo = camera;
        // Registers this proxy so that main-camera changes move the running capture through
        // switchMainCamera; camera must not be null.
        camera.setCameraChange(this);
    }

    public Rect createRect(Rect rect) {
        return mHiStreamLayout.createRect(rect.getX(), rect.getY(), rect.getZ(), rect.getW(), rect.getH(),rect.getScreenId(),
                rect.isEnableScale());
    }

    public void adjustRect(Rect rect) {
        mHiStreamLayout.adjustStreamLayout(rect);
    }

    /**
     * Sets the foreground colour of the view that shows the rect. A null property or rect is
     * ignored, and a rect with no view is only logged.
     */
    public void adjustRectProperty(AdjustRectProperty adjustRectProperty) {
        if (adjustRectProperty != null) {
            Rect rect = adjustRectProperty.getRect();
            if (rect != null) {
                HiVideoView textureView = mHiStreamLayout.getStreamViewByRect(rect);
                if (textureView != null) {
                    textureView.setForegroundColor(adjustRectProperty.getForegroundColor());
                } else {
                    MLog.e(TAG, "adjustRectProperty rect" + rect + " not find");
                }
            }
        }
    }


    /**
     * Color.rgb packs the three components with full alpha; param must not be null.
     */
    public void setFillColor(SetFillColorParam param) {
        if (mHiStreamLayout != null) {
            int color = Color.rgb(param.getR(),param.getG(),param.getB());
            mHiStreamLayout.setBackgroundColor(color);
        }
    }

    /**
     * The cookie always goes to createNet, even when it is null or empty. Only a non-empty cookie
     * goes on to start audio-only capture, and only when RECORD_AUDIO is granted and audio is not
     * already being sent. Mic collection is switched off first, and upAudio with a non-zero flag
     * turns it on later.
     */
    public void setCookie(String cookie) {
        mConference.createNet(cookie);
        if (cookie==null||cookie.isEmpty())
            return;
        if (mHiStreamLayout != null) {
            boolean bHas = PermissionUtils.hasPermission(mHiStreamLayout.getContext(), Manifest.permission.RECORD_AUDIO);
            MLog.e(TAG, "PermissionUtils hasPermission RECORD_AUDIO " + bHas);
            if (bHas) {
                if (!mConference.isUpAudio()) {
                    mConference.setMicCollectionState(false);
                    mConference.upAudioOnlyCapture();
                }
            }
        }
    }

    public void resetCookie(String cookie) {
        if(mConference!=null)mConference.resetCookie(cookie);
    }

    /**
     * A negative ID means the device has no such camera, so the request is only logged.
     */
    public void playCamera(PlayCameraParam playParam){
        int cameraID = mCameraInfo.getMainCameraID();
        if(cameraID<0){
            MLog.e(TAG, "playCamera not support");
        }else {
            playCamera(playParam,cameraID);
        }
    }
    public void playExtraCamera(PlayCameraParam playParam){
        int cameraID = mCameraInfo.getExtraCameraID();
        if(cameraID<0){
            MLog.e(TAG, "playExtraCamera not support");
        }else {
            playCamera(playParam,cameraID);
        }
    }
    /**
     * With a capture already running, its own view is moved to the rect, or, if it has no view, a
     * new one is attached unless another view already holds the rect. With no capture, a view is
     * created and capture starts into it. setRelease(false) marks the view as held by the layout,
     * so upVideo will not remove it when uploading stops.
     */
    public void playCamera(PlayCameraParam playParam,int cameraID) {
        VideoOutputStream videoOutputStream = mConference.getConfOutputStream(cameraID);
        if (videoOutputStream != null) {
            //已经有采集，只是换个窗口；
            HiVideoView textureView = videoOutputStream.getTextureView();
            if (textureView == null) {
                // 已经有采集，无窗口
                textureView = mHiStreamLayout.getStreamViewByRect(playParam.getRect());
                if (textureView == null) {
                    // 添加一个新的窗口
                    textureView = createVideoView(playParam.getRect(), true);
                    textureView.setCameraID(cameraID);
                    textureView.setRelease(false);
                    videoOutputStream.setTextureView(textureView);
                    MLog.d(TAG, "previewCamera add in stream cameraID=" + cameraID);
                } else {
                    // The view already at the rect is not attached, but setFlip below still
                    // applies the flip to it.
                    MLog.e(TAG, "previewCamera mRect already used");
                }
            } else {
                mHiStreamLayout.adjustStreamLayout(textureView, playParam.getRect());
                textureView.setCameraID(cameraID);
                textureView.setRelease(false);
                MLog.d(TAG, "previewCamera all ready has, replace it, cameraID=" + cameraID);
            }
            setFlip(textureView,playParam);
        } else {
            //还没有采集  创建采集窗口
            HiVideoView textureView = mHiStreamLayout.getStreamViewByRect(playParam.getRect());
            if (textureView == null) {
                // 无窗口，创建窗口
                textureView = createVideoView(playParam.getRect(), true);
                textureView.setCameraID(cameraID);
                textureView.setRelease(false);
                mConference.createOutStreamCapture(cameraID, textureView);
                MLog.d(TAG, "previewCamera create cameraID=" + cameraID);
            } else {
                MLog.e(TAG, "previewCamera mRect already used");
            }
            setFlip(textureView,playParam);
        }
    }
    /**
     * A missing preview clears the flip by passing null.
     */
    private void setFlip(HiVideoView textureView,PlayCameraParam playParam){
        if (textureView!= null && playParam != null) {
            CameraPreview preview = playParam.getPreview();
            if (preview != null) {
                textureView.setFlip(preview.getFlip());
            } else {
                textureView.setFlip(null);
            }
        }
    }

    /**
     * Removes the view at the rect and frees what backs it. A capture view (camera ID 0 or higher)
     * whose capture still sends streams is only shrunk to zero size and kept. With no streams
     * left, both the capture and its view are released. A remote view releases its input stream by
     * mid, and then its view is removed.
     */
    public void destroyRect(Rect mRectOld) {
        if (mRectOld == null) {
            MLog.e(TAG, "destroyRect Rect==null!");
            return;
        }
        MLog.d(TAG, "destroyRect mRectOld=" + mRectOld);
        HiVideoView textureView = mHiStreamLayout.getStreamViewByRect(mRectOld);
        if (textureView == null) {
            MLog.e(TAG, "destroyRect mRectOld=" + mRectOld.getWinID() + " no found");
            return;
        }
        // 标记窗口准备release
        textureView.setRelease(true);
        if (textureView.getCameraID() >= 0) {
            // 采集的视频，走outStream流程
            VideoOutputStream videoOutputStream = mConference.getConfOutputStream(textureView.getCameraID());
            if (videoOutputStream != null) {
                if (videoOutputStream.getOutStreamSize() != 0) {
                    MLog.d(TAG, "destroyRect view no release, only change");
                    // 还在使用outStream，不release，只调整为0
                    mRectOld.setH(0);
                    mRectOld.setW(0);
                    mHiStreamLayout.adjustStreamLayout(mRectOld);
                } else {
                    MLog.d(TAG, "destroyRect view and OutputStream release");
                    // 没有outStream，释放OutputStream，释放窗口
                    mConference.releaseOutStream(videoOutputStream);
                    mHiStreamLayout.removeStreamView(textureView);
                }
            } else {
                MLog.e(TAG, "destroyRect Rect no have VideoOutputStream");
                // 代码不应该走到这里；
                mHiStreamLayout.removeStreamView(textureView);
            }
        } else {
            // 正常流程；
            VideoInputStream inputStream = mConference.getConfInputStream(textureView.getMid());
            if (inputStream != null) {
                mConference.releaseInStream(inputStream);
            } else {
                MLog.e(TAG, "destroyRect Rect no found InputStream");
            }
            mHiStreamLayout.removeStreamView(textureView);
            MLog.d(TAG, "destroyRect Rect ");
        }
    }

    /**
     * Adds a view for the rect to the layout; the flag chooses whether a loading view is shown.
     */
    protected HiVideoView createVideoView(Rect mRect, boolean isshowLodingView) {
        return mHiStreamLayout.addStreamLayout(mRect, isshowLodingView);
    }

    public void upVideo(UpVideoParam upVideo) {
        int cameraID = mCameraInfo.getMainCameraID();
        if(cameraID<0){
            MLog.e(TAG, "upVideo not support");
        }else {
            upVideo(cameraID,upVideo);
        }
    }

    public void showFloatView(long mid,String data){
        if(mMediaCallback!=null){
            mMediaCallback.onShowFloatView(mid, data);
        }
    }

    /**
     * Bitrate 0 stops screen upload by calling startUpScreenVideo with no projection and reports
     * that recording has stopped. Any other bitrate starts nothing here and only asks the callback
     * to begin pushing with these parameters.
     */
    public void upVideoExtra(UpVideoParam upVideo) {
        if(upVideo.getBitrate()==0){
            startUpScreenVideo(null, upVideo);
            if(mMediaCallback!=null){
                mMediaCallback.onRecordState(false);
                mMediaCallback.onStopRecord();
            }
        }else {
            if(mMediaCallback!=null){
                mMediaCallback.onRecordState(true);
                mMediaCallback.onStartPushStream(upVideo);
            }
        }
    }

    public void requestRecordScreen() {
        if(mMediaCallback!=null){
            mMediaCallback.onRequestScreenCapture();
        }
    }

    /**
     * Bitrate 0 removes the mid's outgoing stream. If that leaves the capture with no streams and
     * its view is absent or marked releasable, the capture and view are freed as well. A non-zero
     * bitrate changes the mid's existing stream or adds a new one, and creates a hidden capture
     * first if the camera has none. Encode params, when present, become a StreamLevel with the
     * requested bitrate; otherwise level stays null.
     */
    protected void upVideo(int cameraID,UpVideoParam upVideo) {
        long mid = upVideo.getMid();
        int bitrate = upVideo.getBitrate();
        // The param's type is passed on as the stream's scale.
        int scale = upVideo.getType();
        VideoOutputStream videoOutputStream = mConference.getConfOutputStream(cameraID);
        if (bitrate == 0) {
            // 关闭视频
            VideoOutputStream outputStream = mConference.releaseOutStream(videoOutputStream, mid);
            if (outputStream != null && outputStream.getOutStreamSize() == 0) {
                HiVideoView textureView = outputStream.getTextureView();
                if (textureView == null || textureView.canRelease()
                ) {
                    // OutputStream已经没有一路输出，就可以释放了
                    mConference.releaseOutStream(outputStream);
                    mHiStreamLayout.removeStreamView(textureView);
                    MLog.d(TAG, "upVideo release stream all cameraID=" + outputStream.getCameraID());
                }
            }
        } else {
            StreamLevel level = null;
            if(upVideo.getEncodeParams()!=null){
                EncodeParams encodeParams = upVideo.getEncodeParams();
                level = new StreamLevel(encodeParams.getWidth(), encodeParams.getHeight(),encodeParams.getMinBitrate(),encodeParams.getMaxBitrate(),
                        upVideo.getBitrate(),encodeParams.getFps(), encodeParams.getiFrameInterval(),encodeParams.getCodec());
            }
            if (videoOutputStream != null) {
                // 找到正确的采集
                MLog.d(TAG, "upVideo cameraID=" + cameraID + " capture had");
                if (videoOutputStream.getOutputStream(mid) != null) {
                    mConference.changeOutStream(videoOutputStream, mid, bitrate,level);
                } else {
                    createOutStream(videoOutputStream, mid, bitrate, level, true, new ExtraStreamParams("main",scale));
                }
            } else {
                MLog.d(TAG, "upVideo cameraID=" + cameraID + " capture create");
                // A new capture starts at no less than 80: a bitrate of 50 becomes 80, while 120
                // stays 120.
                int max = bitrate >= 80 ? bitrate : 80;
                // 创建outstream失败，新建窗口，创建流程，采集采集流程
                HiVideoView textureView = createVideoView(new Rect(0, 0, 0, 0, 0), true);
                textureView.setCameraID(cameraID);
                textureView.setRelease(true);
                //创建新采集
                videoOutputStream = mConference.createOutStreamCapture(cameraID, textureView);
                createOutStream(videoOutputStream, mid, max, level, true, new ExtraStreamParams("main",scale));
            }

        }
    }

    /**
     * Both upVideo paths pass true for hardware; the method is protected, so a subclass can change
     * how streams are created.
     */
    protected void createOutStream(VideoOutputStream outputStream, long mid, int bitrate, StreamLevel level, boolean hardware,ExtraStreamParams extraParam) {
        mConference.createOutStream(outputStream, mid, bitrate, level, hardware,extraParam);
    }

    /**
     * The switch happens only if no stream already uses the target camera; the window must hold an
     * existing capture or the switch hits null.
     */
    public void switchCamera(Rect mRectOld, int cameraID) {
        HiVideoView textureView = mHiStreamLayout.getStreamViewByRect(mRectOld);
        if (textureView != null) {
            if (mConference.getConfOutputStream(cameraID) == null) {
                VideoOutputStream videoOutputStream = mConference.getConfOutputStream(textureView.getCameraID());
                mConference.switchConfOutputStreamCapture(videoOutputStream, cameraID);
                textureView.setCameraID(cameraID);
            } else {
                MLog.e(TAG, "VideoOutputStream already had ,CameraID" + cameraID);
            }
        }
    }

    /**
     * Moves the capture from the old camera to the new one and retags its view, unless newCameraID
     * already equals the current main camera ID. If the old camera has no capture, nothing
     * changes.
     */
    public void switchMainCamera(int oldCameraID,int newCameraID) {
        MLog.d(TAG, "switchMainCamera oldCameraID=" + oldCameraID + " newCameraID=" + newCameraID);
        if (mCameraInfo.getMainCameraID() != newCameraID) {
            VideoOutputStream videoOutputStream = mConference.getConfOutputStream(oldCameraID);
            if (videoOutputStream != null) {
                mConference.switchConfOutputStreamCapture(videoOutputStream, newCameraID);
                HiVideoView textureView = videoOutputStream.getTextureView();
                if (textureView != null) {
                    textureView.setCameraID(newCameraID);
                }
            }
        } else {
            MLog.d(TAG, "switchMainCamera CameraID no change,newCameraID=" + newCameraID);
        }
    }

    public void forceIFrame(ForceIFrameParam forceIFrameParam) {
        mConference.forceIFrame(forceIFrameParam.getMid());
    }

    /**
     * A rect that already holds a view is refused. Otherwise a view with no loading overlay is
     * created and tagged with the mid and camera ID -1, so destroyRect takes the input-stream
     * path, and playback starts into it.
     */
    public void playVideo(PlayVideoParam playVideo) {
        HiVideoView mTextureView = mHiStreamLayout.getStreamViewByRect(playVideo.getRect());
        if (mTextureView == null) {
            // 创建接收流窗口，进行解码和显示
            mTextureView = createVideoView(playVideo.getRect(), false);
            if (mTextureView != null) {
                mTextureView.setMid(playVideo.getMid());
                mTextureView.setCameraID(-1);
            }
            mConference.playVideo(playVideo.getMid(), mTextureView, playVideo.getBitrate());
        } else {
            MLog.e(TAG, "playVideo mRect already used");
        }
    }

    public void playAudio(PlayAudioParam playAudio) {
        mConference.playAudio(playAudio.getMid(), playAudio.getbEnable());
    }

    /**
     * A zero flag only stops mic collection. Otherwise upload starts, using the encode params when
     * they are given: code is preferred over codec, and the bitrate comes from the same params.
     * Mic collection is switched on after the upload call.
     */
    public void upAudio(UpAudioParam upAudio) {
        if (upAudio.getbEnable() == 0) {
            mConference.setMicCollectionState(false);
        } else {
            if(upAudio.getEncodeParams()==null){
                mConference.upAudio(upAudio.getMid(), upAudio.getbEnable());
            }else {
                EncodeAudioParams encodeParams = upAudio.getEncodeParams();
                String tempCodec = encodeParams.getCode()!=null?encodeParams.getCode():encodeParams.getCodec();
                mConference.upAudio(upAudio.getMid(), upAudio.getbEnable(),
                        new AudioLevel(tempCodec,encodeParams.getBitrate()),false);
            }
            mConference.setMicCollectionState(true);
        }
    }

    public void setMicState(boolean isOpen) {
        mConference.setMicState(isOpen);
    }

    /**
     * A null list and null entries are skipped; each remaining stream's mid is given its expect
     * flag.
     */
    public void modifyExpectedBitrate(ModifyExpectedBitrateParam modifyParam) {
        if (modifyParam == null || modifyParam.getStreams() == null) {
            return;
        }
        for (ModifyExpectedBitrateStream expectedBitrateStream : modifyParam.getStreams()) {
            if (expectedBitrateStream != null) {
                mConference.modifyExpectedBitrate(expectedBitrateStream.getMid(), expectedBitrateStream.getBexpect());
            }
        }
    }


    /**
     * Releases the conference engine, then clears all views, then tells the callback that
     * recording has stopped.
     */
    public void clear() {
        mConference.release();
        mHiStreamLayout.removeAllStreamView();
        if(mMediaCallback!=null){
            mMediaCallback.onStopRecord();
        }
    }

    public void setSpeakerState(boolean isOpen) {
        mConference.setSpeakerState(isOpen);
    }

    public void playMic(boolean isOpen) {
        mConference.playMic(isOpen);
    }

    public int getMicIntensity(){
        return mConference.getMicIntensity();
    }

    public void playSpeaker(String toneID, boolean isPlay) {
        mConference.playSpeaker(toneID,isPlay);
    }

    public boolean getCameraExtraInfo() {

        return false;
    }

    public void videoCapture(int width, int height) {
        mConference.setCaptureHW(width, height);
    }

    public boolean getCameraInfo() {
        return true;
    }

    public void startUpScreenVideo(MediaProjection mediaProjection,UpVideoParam upVideo) {
        mConference.startUpScreenVideo(mediaProjection,upVideo);
    }

    public void setMediaCallback(Media.MediaCallback mediaCallback) {
        this.mMediaCallback = mediaCallback;
    }

    @Override
    public void onMainCameraChange(int oldCameraID, int newCameraID) {
        switchMainCamera( oldCameraID, newCameraID);
    }

    @Override
    public void onExtraCameraChange(int oldCameraID, int newCameraID) {

    }
}
