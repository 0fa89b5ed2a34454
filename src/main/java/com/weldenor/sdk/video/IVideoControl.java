package com.weldenor.sdk.video;

import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoOutMode;
import com.weldenor.sdk.model.VideoWidget;

public interface IVideoControl {
	/**
	 * 视频码流回调
	 */
	public interface IStreamListener {
		/**
		 * @param channel
		 *            视频通道
		 * @param data
		 *            视频数据
		 * @param dataLength
		 *            视频数据长度
		 * @param streamType
		 *            码流类型
		 * @param frameInfo
		 *            当前帧信息
		 */
		public void onStreamData(int channel, byte[] data, int dataLength, int streamType, int frameInfo);
	}

	/**
	 * 3519a平台回调接口
	 */
	public interface I3519aMsgListener {
		/**
		 * 上层需要发起请求立即输出一帧视频数据
		 */
		public void onRequestIFrame();
	}

	/**
	 * HDMI事件接口
	 */
	public interface IEventListener extends IMsgListener {
		/**
		 * HDMI热插拔
		 * 
		 * @param status
		 *            HDMI状态
		 */
		public void onHDMIEvent(int status);

		/**
		 * HDMI扩展事件
		 */
		public void onHDMIExtEvent(int reserved);
	}

	/**
	 * Text-message callback used by sendMsg and the listener setters.
	 */
	public interface IMsgListener {
		/**
		 * 消息响应函数
		 * 
		 * @param msg
		 *            消息内容
		 */
		public void onMsgReceive(String msg);
	}

	/**
	 * Result delivery for asynchronous get/set calls.
	 */
	interface CallBack<T> {
		public void callback(T t);
	}

	/**
	 * Channel ids: the first digit after CAMERA is the camera, the second the stream, e.g.
	 * CAMERA_1_1 is 3.
	 */
	public static final int STREAM_CHANNEL_CAMERA_0_0 = 0;
	public static final int STREAM_CHANNEL_CAMERA_1_0 = 1;
	public static final int STREAM_CHANNEL_CAMERA_0_1 = 2;
	public static final int STREAM_CHANNEL_CAMERA_1_1 = 3;
	/**
	 * Channels 4 to 7 are deprecated; new code uses 0 to 3.
	 */
	@Deprecated
	public static final int STREAM_CHANNEL_CAMERA_0_2 = 4;
	@Deprecated
	public static final int STREAM_CHANNEL_CAMERA_1_2 = 5;
	@Deprecated
	public static final int STREAM_CHANNEL_CAMERA_0_3 = 6;
	@Deprecated
	public static final int STREAM_CHANNEL_CAMERA_1_3 = 7;

	/**
	 * 设置消息监听
	 * 
	 * @param l
	 *            IMsgListener
	 */
	public void setMsgListener(IMsgListener l);

	/**
	 * 添加视频流通道
	 * 
	 * @param channel
	 *            视频通道
	 * @param streamListener
	 *            视频流输出接口
	 */
	public void addCameraChannel(int channel, IStreamListener streamListener);

	/**
	 * Counterpart of addCameraChannel for the same channel id.
	 */
	public void removeCameraChannel(int channel);

	public void setStreamListener(IStreamListener streamListener);

	/**
	 * 开启视频流
	 * 
	 * @param channel
	 *            视频源
	 */
	public void startStream(int channel);

	/**
	 * 停止视频流
	 * 
	 * @param channel
	 *            视频源
	 */
	public void stopStream(int channel);

	/**
	 * 设置Av编码
	 * 
	 * @param av
	 *            编码对象
	 */
	public void setAVEncode(AVEncode av);

	/**
	 * 设置Av编码，结果通过回调返回
	 * 
	 * @param av
	 *            编码对象
	 * @param callBack
	 *            设置结果
	 */
	public void setAVEncode(AVEncode av, CallBack<Boolean> callBack);

	/**
	 * Same as setAVEncode with a callback, taking the AVEncode2 form.
	 */
	public void setAVEncode2(AVEncode2 av2, CallBack<Boolean> callBack);

	/**
	 * 获取av编码
	 */
	public abstract void getAVEncode(CallBack<AVEncode> callBack);

	/**
	 * 获取VO信息
	 */
	public abstract VideoOutMode getVOMode(int channel);

	/**
	 * 设置VO信息
	 */
	public void setVOMode(int channel, int width, int height, int fps);

	/**
	 * 设置VIBindVO信息
	 */
	public void sendVOBindVI(int video_out_num);

	/**
	 * 获取hdmi输入状态
	 */
	public int getHDMIStatus();

	/**
	 * 3519a设备编码控制字节流接口
	 */
	public int sendMsg(String msg, IMsgListener listener);

	/**
	 * 设置接收3519a控制消息接口
	 */
	public void set3519aEventListener(I3519aMsgListener l);

	/**
	 * 设置SDK的事件监听器
	 */
	public void setEventListener(IEventListener l);

	/**
	 * 设置SDK的消息监听器
	 */
	public void setEventListener(IMsgListener l);

	/**
	 * 设置视频格式
	 */
	int setVIFormat(int channel, int fps, int width, int height);

	/**
	 * 强制输出一帧视频
	 */
	public void forceIFrame(int channel);

	/**
	 * 设置视频OSD标题
	 */
	public void setVideoWidget(VideoWidget videoWidget);


	/**
	 * 获取视频OSD标题设置
	 */
	public void getVideoWidget(CallBack<VideoWidget> callback);


	/**
	 * 调节图像位置
	 * 
	 * @param actionX  水平调整
	 * @param actionY  垂直调整
	 * @param speedX   水平速度
	 * @param speedY   垂直速度
	 */
	public int setVIMove(int actionX, int actionY, int speedX, int speedY);

	/**
	 * 聚焦
	 * 
	 * @param focus
	 *            聚焦
	 * @param zoom
	 *            变倍
	 */
	public int adjustFocus(float focus, float zoom);

	/**
	 * 放大图像
	 * 
	 * @param inc 放大倍数
	 */
	public int zoomIn(float inc);

	/**
	 * 缩小图像
	 * 
	 * @param inc 缩小倍数
	 */
	public int zoomOut(float inc);

	/**
	 * 自动对焦
	 */
	public void autoFocus();

	/**
	 * 停止缩放
	 */
	public int zoomStop();

	/**
	 * 设置视频编码镜像翻转
	 */
	public void setVideoInOption(VideoInOption info);

	/**
	 * 获取视频编码镜像翻转
	 */
	public void getVideoInOption(CallBack<VideoInOption> callBack);

	/**
	 * 设置视频白平衡
	 */
	public void setVideoInWhiteBalance(VideoInWhiteBalance info);

	/**
	 * 获取视频白平衡
	 */
	public void getVideoInWhiteBalance(CallBack<VideoInWhiteBalance> callBack);

	/**
	 * 设置视频聚焦
	 * 
	 * @param info
	 *            VideoInFocus
	 */
	public void setVideoInFocus(VideoInFocus info);

	/**
	 * 获取视频聚焦
	 */
	public void getVideoInFocus(CallBack<VideoInFocus> callBack);


	/**
	 * 设置视频曝光
	 * 
	 * @param info
	 *            VideoInExposure
	 */
	public void setVideoInExposure(VideoInExposure info);

	/**
	 * 获取视频曝光
	 */
	public void getVideoInExposure(CallBack<VideoInExposure> callBack);

	/**
	 * 设置视频色彩
	 * 
	 * @param info
	 *            VideoColor
	 */
	public void setVideoColor(VideoColor info);

	/**
	 * 获取视频色彩
	 */
	public void getVideoColor(CallBack<VideoColor> callBack);
	/**
	 * 设置视频降噪
	 * 
	 * @param info
	 *            VideoInDenoise
	 */
	public void setVideoInDenoise(VideoInDenoise info);

	/**
	 * 获取视频Denoise
	 */
	public void getVideoInDenoise(CallBack<VideoInDenoise> callBack);

	/**
	 * 设置视频锐度
	 * 
	 * @param info
	 *            VideoInSharpness
	 */
	public void setVideoInSharpness(VideoInSharpness info);

	/**
	 * 获取视频锐度
	 */
	public void getVideoInSharpness(CallBack<VideoInSharpness> callBack);

}
