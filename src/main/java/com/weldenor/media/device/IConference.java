/*
 * Contract for a conference media engine. It creates, switches and releases upstream video
 * streams, and plays downstream video and audio from remote ids. It also controls microphone,
 * speaker and talk detection. The network layer is supplied through createNet or setNetManager,
 * and stream levels live in the Config returned by getConfig. Events reach the application through
 * the IConferenceCb registered with setIConferenceCb.
 */
package com.weldenor.media.device;

import android.media.projection.MediaProjection;

import com.weldenor.media.config.AudioLevel;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.stream.AudioInputStream;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetManager;

import java.util.ArrayList;

public interface IConference {

    void release();

    void setUseIFrame(boolean bUseIFrame);

    /**
     * 删除输出视频流
     */
    VideoOutputStream releaseOutStream(VideoOutputStream videoStream, long mid);

    /**
     * 删除输出视频流
     */
    void releaseOutStream(VideoOutputStream videoStream);

    /**
     * 创建输出视频流
     *
     * @params streamLevel 视频流级别 (该级别在配置set文件中有该streamLevel提供的配置信息)
     */
    VideoOutputStream createOutStream(VideoOutputStream videoStream, long mid, int bitrate, StreamLevel streamLevel, boolean hardware);

    /**
     * Same as the five-argument createOutStream, plus ExtraStreamParams for settings beyond
     * bitrate, level and the hardware flag.
     */
    VideoOutputStream createOutStream(VideoOutputStream videoStream, long mid, int bitrate, StreamLevel streamLevel, boolean hardware, ExtraStreamParams extraStreamParams);
    /**
     * 切换上行码流的类型 (重新采集编码上行)
     *
     * @params streamLevel 视频流级别 (该级别在配置set文件中有该streamLevel提供的配置信息)
     */
    VideoOutputStream changeOutStream(VideoOutputStream videoStream, long mid, int bitrate, StreamLevel streamLevel);

    /**
     * 创建预览输出流
     *
     * @params hiVideoView 接收预览画面的surfaceview
     */
    VideoOutputStream createOutStreamCapture(int cameraId, HiVideoView hiVideoView);

    /**
     * 开启逐帧测试
     *
     * @params localVideoInputStream 需要逐帧的视频流
     */
    public VideoOutputStream createOutStreamLoop(VideoInputStream localVideoInputStream);

    /**
     * 获取预览封装信息
     */
    void getAVStreamInfoGroup(ArrayList<StreamInfo> groupVideo, ArrayList<StreamInfo> groupAudio, long duration);

    /**
     * 请求/停止请求对方的视频流到设备
     * <video></video>
     *
     * @params hiVideoView 接收该视频流的surfaceview
     * @params defaultBitrate 接收该视频流的默认码流
     */
    VideoInputStream playVideo(long mid, HiVideoView hiVideoView, int defaultBitrate);

    /**
     * The decoderMode argument picks the YUV decoder when positive.
     */
    VideoInputStream playVideo(long mid, HiVideoView hiVideoView, int defaultBitrate, int decoderMode);

    /**
     * Variant of playVideo that also takes a NetDataCallback for the received stream's data.
     */
    VideoInputStream playVideo(long mid, HiVideoView hiVideoView, int defaultBitrate, int decoderMode, NetDataCallback netDataCallback);

    /**
     * 开启/关闭上行音频流
     */
    void upAudio(long mid, int enable);

    /**
     * Overload selecting audio level and whether the audio is only captured, not sent.
     */
    void upAudio(long mid, int enable, AudioLevel audioLevel, boolean onlyCapture);

    /**
     * 创建/释放输入音频流
     * <audio></audio>
     */
    AudioInputStream playAudio(long mid, int enable);

    void handleOrientation();

    /**
     * 获取输入视频流
     */
    VideoInputStream getConfInputStream(long mid);

    /**
     * 获取输出视频流
     */
    VideoOutputStream getConfOutputStream(int cameraId);

    /**
     * 处理和桌面端协商结果
     */
    void modifyExpectedBitrate(long mid, int bitrate);

    /**
     * 处理改变码流类型的过程
     */
    VideoInputStream changeInputStream(VideoInputStream videoStream, HiVideoView hiVideoView, int decoderMode);

    /**
     * Supplies the StreamLevel list that the streamLevel arguments of createOutStream and
     * changeOutStream refer to.
     */
    void updateConfig(ArrayList<StreamLevel> streamLevels);

    /**
     * 设置支持多cookie,网络连接的时候把上一次退出前的cookie带入，一个账号可以多终端登陆
     */
    void resetCookie(String cookie);

    /**
     * Switches the given capture output stream to another camera.
     */
    void switchConfOutputStreamCapture(VideoOutputStream outStreamCapture, int cameraId);

    boolean isUpAudio();

    void upAudioOnlyCapture();


    /**
     * The registered object receives onTalkingDetect, onEventNotify and onNetConnectState.
     */
    void setIConferenceCb(IConferenceCb s);


    /**
     * Overload keyed by a network address that takes a ready DistReceiverDD instead of a default
     * bitrate.
     */
    VideoInputStream playVideo(long netAddress, HiVideoView hiVideoView, DistReceiverDD receiver);

    /**
     * According to IConferenceCb, detection state is fed back through onTalkingDetect.
     */
    void setTalkingDetect(int state);

    String networkHole(String dataAddress, int dataPort);

    void setSpeakerState(boolean state);

    void setMicState(boolean open);

    void setMicCollectionState(boolean micCollection);

    void playSpeaker(String filePath, boolean loop);

    int getMicIntensity();

    /**
     * Supplies an existing NetManager, as an alternative to building one with createNet.
     */
    void setNetManager(NetManager netManager);

    void setNetCalculate(boolean useCalculate);

    void setMixHDMIAudio(boolean mix);

    void playMic(boolean open);

    /**
     * Builds the network layer from explicit init info; the String overload builds it from a
     * meeting cookie instead.
     */
    void createNet(NetInitInfo netInitInfo);

    /**
     * Creates the network layer from the meeting cookie.
     */
    void createNet(String cookie);

    /**
     * Holds the stream levels and limits that the device classes set up in createStreamConfig.
     */
    Config getConfig();

    void forceIFrame(long remoteId);


    /**
     * Screen capture uses Android's MediaProjection, with size and encoding taken from
     * UpVideoParam.
     */
    void startUpScreenVideo(MediaProjection mMediaProjection, UpVideoParam videoParam);

    String setCaptureHW(int width, int height);

    /**
     * Counterpart of playVideo for tearing down a downstream video stream.
     */
    void releaseInStream(VideoInputStream videoStream);


}
