/*
 * Runs one camera capture that feeds up to a fixed number of encoded upstreams, each an encoder
 * paired with a network sender and looked up by the sender's stream id. startUpStream first
 * normalises the requested StreamLevel: it fills zero fields from the config, caps the size at the
 * capture height and forces a supported codec. It then either builds a new OutputStream or
 * reconfigures the one with the same id. Before reaching an encoder, the width and height are
 * swapped to match the display orientation and a portrait width is padded to a multiple of 8. The
 * capture is linked to every encoder and each encoder to its sender; changeCapture relinks all
 * encoders to a replacement capture.
 */
package com.weldenor.media.stream;

import android.view.Surface;
import android.view.WindowManager;

import com.weldenor.media.capture.VideoCapture;
import com.weldenor.media.capture.VideoCaptureAndroid;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSender;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoder;
import com.weldenor.media.encoder.VideoEncoderAndroid;
import com.weldenor.media.encoder.VideoEncoderBase;
import com.weldenor.media.encoder.VideoEncoderFFmpeg;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

import java.util.ArrayList;

/**
 * 输出顺序: 获取视频流，编码后输出
 */
public class VideoOutputStream extends BaseIOStream{
	/**
	 * getClass() gives the runtime class, so log lines from a subclass carry the subclass name.
	 */
	protected final String TAG = getClass().getSimpleName();

	protected Config mConfig = null; // 业务层配置信息类 在android端，业务层可以不用导入该库，直接传此类赋值
	protected WindowManager mWindowManager = null; // 窗口状态类

	protected VideoCapture mCapture = null; // 录制视频类
	/**
	 * Live output streams, at most getSupportMaxChn() of them; every lookup by mid compares
	 * against each stream's sender id.
	 */
	protected ArrayList<OutputStream> mArray = new ArrayList<>();

	/**
	 * 构造器，constructor
	 * @param id 相机id
	 */

	public VideoOutputStream(int id, WindowManager manager, HiVideoView view, Config config){
		mConfig = config;
		mWindowManager = manager;
		// init is overridable and runs inside the constructor, so an override executes before the
		// subclass's own field initialisers.
		init(id, manager, view);
	}

	protected void init(int id, WindowManager manager, HiVideoView view){
		mCapture = new VideoCaptureAndroid(id, manager, view, mConfig.mCaptureCapture);
	}

	/**
	 * 内部类 输出流
	 */
	public class OutputStream{
		public VideoEncoder mEncoder = null; // 编码器
		public DistSender mSender = null; // 发送器
		public StreamLevel streamLevel; // 码流配置实例

		/**
		 * A single object mutated by every getInfo call, so callers holding an earlier result see
		 * it change.
		 */
		private StreamInfoVideo info = new StreamInfoVideo();

		public void create(StreamLevel streamLevel){
			MLog.i(TAG, "node list create OutputStream mid="+getStreamID());
			this.streamLevel = streamLevel;
			// The sender is created first so its stream id can be stored in info.
			if(mSender != null){
				mSender.create(); // 启动发送器
				info.setMid(mSender.getStreamID());
			}
			if(mEncoder != null){
				mEncoder.create(); // 启动编码器
				String mimeType = mEncoder.getFormat();
				// Any other encoder mime type leaves the format in info unchanged.
				if("video/avc".equals(mimeType))
					info.setFormat("h264");
				else if("video/hevc".equals(mimeType))
					info.setFormat("h265");
			}
			info.setDirection("up");
		}

		public void release(){
			MLog.i(TAG, "node list release OutputStream mid="+getStreamID());
			// The encoder is unlinked before it is destroyed, so the capture stops handing it
			// frames.
			if(mCapture != null)
				mCapture.unlink(mEncoder); // 将占用断开
			if(mEncoder != null)
				mEncoder.destroy();
			if(mSender != null)
				mSender.destroy();
		}

		/**
		 * spc is the sampling period in milliseconds. Bytes times 8 divided by ms gives kbit/s, so
		 * 250000 bytes over 1000 ms is 2000. A one-off status (spc 0) reports 0, and so
		 * does the fps for an spc below 1000.
		 */
		public StreamInfo getInfo(long spc){
			if(mSender != null){
				info.setBitrate(spc > 0 ? (int) (mSender.getDataSumDiff() * 8 / spc) : 0);
				// The divisor is whole seconds, so an spc of 2500 divides the frame count by 2,
				// not 2.5.
				info.setFps(spc >= 1000 ? (int) (mSender.getDataNumDiff() / (spc / 1000)) : 0);
			}
			if(mEncoder != null){
				info.setResolution(mEncoder.getEncoderWidth(), mEncoder.getEncoderHeight());
			}
			return info;
		}

		public long getStreamID(){
			if(mSender != null)
				return mSender.getStreamID();
			return 0;
		}

		public void setBitRate(int bitrate){
			if(mEncoder != null)
				mEncoder.setBitrate(bitrate);
		}

		public int getBitRate(){
			if(mEncoder != null)
				return mEncoder.getBitrate();
			return 0;
		}


		public void changeFormat(StreamLevel level, final int bitrate){
			// The stored streamLevel is oriented but unpadded; padding is reapplied on each
			// change, so a 540-wide portrait level reaches the encoder and sender as 544.
			streamLevel = getStreamLevelByDisplayRotation(level);
			StreamLevel level8 = getStreamLevel8(streamLevel); // 是宽的8的倍数
			if(mEncoder != null) // 同步配置
				mEncoder.changeFormat(level8.getWidth(), level8.getHeight(), bitrate,
						level8.getFps(), level8.getI_interval(), level8.getCodec());
			if(mSender != null)
				mSender.changeFormat(level8.getWidth(), level8.getHeight(), bitrate, level8.getFps(), level8.getCodec());
		}

		public void handleOrientation(){
			streamLevel = getStreamLevelByDisplayRotation(streamLevel);
			StreamLevel level8 = getStreamLevel8(streamLevel);
			if(mEncoder != null) {
				// Orientation changes keep the bitrate the encoder and sender already use.
				mEncoder.changeFormat(level8.getWidth(), level8.getHeight(), mEncoder.getBitrate(), level8.getFps(), level8.getI_interval(), level8.getCodec());
				mEncoder.setRotation(getRotationOfEncoder(getCameraID(), mWindowManager));
			}
			if(mSender != null)
				mSender.changeFormat(level8.getWidth(), level8.getHeight(), mSender.getBitrate(), level8.getFps(), level8.getCodec());
		}

		public int getEncoderHeight(){
			if(mEncoder != null)
				return mEncoder.getEncoderHeight();
			return 0;
		}

		public StreamLevel getStreamLevel() {
			return streamLevel;
		}

		public void setStreamLevel(StreamLevel streamLevel) {
			this.streamLevel = streamLevel;
		}
	}

	// 将码流配置作为参数添加到VideoStream类中
	public void startUpStream(long mid, int bitrate, final StreamLevel streamlevel, boolean hardware, NetManager netManager){
		// Uses the "main" stream class with parameter 0.
		startUpStream(mid, bitrate, streamlevel, hardware, netManager, new ExtraStreamParams("main", 0));
	}

	public void startUpStream(long mid, int bitrate, StreamLevel streamlevel, boolean hardware, NetManager netManager, ExtraStreamParams info){
		// Zero or negative bitrate is rejected here, whereas changeUpStream treats 0 as a release.
		if(bitrate <= 0) {
			MLog.e(TAG, "startUpStream but bitrate=" + bitrate);
			return;
		}
		StreamLevel level = parseStreamLevel(streamlevel, bitrate);
		OutputStream os = getOutputStream(mid);
		if(os == null){ // 去获取现有流实例
			// The channel limit applies only when a new stream is added, never when an existing
			// one is reconfigured.
			if(mArray.size() >= getSupportMaxChn()) { // 如果已经大于了，那就返回
				MLog.e(TAG, "createOutputStream no support more " + getSupportMaxChn() + " stream");
				return;
			}
			// parseStreamLevel returns its argument, so level is null here only when no
			// StreamLevel was passed in.
			if(level == null)
				level = getStreamLevel(null, bitrate);// 如果配置没传，就尝试用默认的，否则走下面调用
			MLog.d(TAG, "add stream " + mid + " bitrate=" + bitrate + " config:" + level);
			createOutputStreamAndroid(level, bitrate, mid, hardware, netManager, info);
		}else{
			if(level == null)
				level = getStreamLevel(os.streamLevel, bitrate);// 如果配置没传，就尝试用默认的，否则走下面调用
			if(level != null) {
				MLog.d(TAG, "change stream " + mid + " bitrate=" + bitrate + " config:" + level);
			    os.changeFormat(level, bitrate);
			}
		}
	}

	/**
	 * Mutates and returns the caller's StreamLevel. For example, width 0 and height 720 with codec
	 * "H265" gets the missing width from the config level matched by bitrate and "H265", and an
	 * unknown codec ends up as "H264".
	 */
	protected StreamLevel parseStreamLevel(StreamLevel streamlevel, int bitrate){
		StreamLevel level = null;
		if(streamlevel != null){ // 如果配置不为空
			if (streamlevel.getCodec() == null // 缺少的表项由默认参数填充
					|| streamlevel.getHeight() == 0
					|| streamlevel.getWidth() == 0
					|| streamlevel.getI_interval() == 0
					|| streamlevel.getFps() == 0) {
				// getStreamLevel may return null when no stream config exists, so the fills below
				// are then skipped.
				level = getStreamLevel(null, bitrate, streamlevel.getCodec());
				if (level != null) {
					if (streamlevel.getCodec() == null)
						streamlevel.setCodec(level.getCodec());
					if (streamlevel.getHeight() == 0) {
						streamlevel.setHeight(level.getHeight());
					}
					if (streamlevel.getWidth() == 0)
						streamlevel.setWidth(level.getWidth());
					if (streamlevel.getI_interval() == 0)
						streamlevel.setI_interval(level.getI_interval());
					if (streamlevel.getFps() == 0)
						streamlevel.setFps(level.getFps());
				}
			}
		}
		// Both dimensions take the capture's values. For example, a 1920x1080 request with a
		// 1280x720 capture becomes 1280x720.
		if(streamlevel != null && mConfig != null && mConfig.mCaptureCapture != null
				&& streamlevel.getHeight() > mConfig.mCaptureCapture.capture_height){
			MLog.e(TAG, "mCaptureCapture change "+streamlevel.getHeight()+" --> "+mConfig.mCaptureCapture.capture_height);
			streamlevel.setHeight(mConfig.mCaptureCapture.capture_height);
			streamlevel.setWidth(mConfig.mCaptureCapture.capture_width);
		}
		if(streamlevel != null){
			// 不支持的编码格式强制改为h264
			String codec = streamlevel.getCodec();
			// A null codec also fails every equals check and becomes "H264".
			if(!("H264".equals(codec) || "H265".equals(codec)
					|| "H264BP".equals(codec) || "H264HP".equals(codec)
					|| "H264SVC".equals(codec))){
				MLog.e(TAG, "startUpStream change "+codec+" -> h264");
				streamlevel.setCodec("H264");
			}
		}
		return streamlevel;
	}

	protected void createOutputStreamAndroid(StreamLevel streamlevel, int bitrate, long mid, boolean hardware, NetManager netManager, ExtraStreamParams info){
		// The sender receives the encoder's padded size and fps, but bmin and bmax come from the
		// unpadded oriented level.
		StreamLevel level = getStreamLevelByDisplayRotation(streamlevel);
		StreamLevel level8 = getStreamLevel8(level); // 是宽的8得倍数
		OutputStream os = new OutputStream();
		// The hardware flag selects the Android encoder; otherwise the FFmpeg encoder is used,
		// both built from identical padded parameters.
		if(hardware) {
			os.mEncoder = new VideoEncoderAndroid(level8.getWidth(), level8.getHeight(), bitrate, level8.getFps(), level8.getI_interval(), level8.getCodec());
		}
		else{
			os.mEncoder = new VideoEncoderFFmpeg(level8.getWidth(), level8.getHeight(), bitrate, level8.getFps(), level8.getI_interval(), level8.getCodec());
		}
		os.mEncoder.setRotation(getRotationOfEncoder(getCameraID(), mWindowManager));
		os.mSender = new DistSenderDD(mid, info.getStreamClassIndex(), os.mEncoder.getFps(), // 创建发送分发器
				os.mEncoder.getEncoderWidth(), os.mEncoder.getEncoderHeight(), 0, bitrate, level.getBmin(), level.getBmax(), os.mEncoder.getFormat(), netManager);

		// Linking happens before os.create, so the encoder is wired to both the capture and the
		// sender before either is started.
		mCapture.link((VideoEncoderBase)os.mEncoder); //  连接视频捕获和视频编码器
		((VideoEncoderBase)os.mEncoder).link(mCapture, 1); // 添加输入，输出
		((VideoEncoderBase)os.mEncoder).link((DistSenderDD)os.mSender, 0); // 连接编码器和发送分发器

		os.create(level); // 启动编码器和发送器
		mArray.add(os); // 加入实例集合
	}



	public void changeUpStream(OutputStream os, int bitrate, StreamLevel streamlevel){
		// 更改现有流限制
		if(os != null) {
			// Bitrate 0 releases the stream; any other value, negative included, goes to the
			// reconfigure path.
			if(bitrate == 0){ // 如果是0，就把他删除
				os.release();
				mArray.remove(os);
			}else{
				if(streamlevel == null)
					streamlevel = getStreamLevel(os.streamLevel, bitrate);
				if(streamlevel != null) {
					MLog.d(TAG, "changeUpStream stream " + os.getStreamID() + " bitrate=" + bitrate + " config:" + streamlevel);
					os.changeFormat(streamlevel, bitrate);
				}
			}
		}
	}

	private StreamLevel getStreamLevel(StreamLevel configLevel, int bitrate){
		return getStreamLevel(configLevel, bitrate, "H264");
	}

	/**
	 * When the config holds a stream table, its lookup replaces configLevel entirely; without one,
	 * configLevel is returned unchanged, possibly null.
	 */
	protected StreamLevel getStreamLevel(StreamLevel configLevel, int bitrate, String codec){
		StreamLevel level = configLevel;
		if(mConfig != null && mConfig.mStreamConfig != null){ // 由mConfig.mStreamConfig按码率取码流配置
			level = mConfig.mStreamConfig.getStreamLevelByBitrate(true, configLevel, bitrate, codec);
		}
		return level;
	}

	/**
	 * Returns the first match; a stream without a sender reports id 0.
	 */
	public OutputStream getOutputStream(long mid){
		for(OutputStream os : mArray){
			if(os.getStreamID() == mid)
				return os;
		}
		return null;
	}

	public void create(){
		MLog.i(TAG, "node list ######################################## create " + TAG);
		if(mCapture != null)
			mCapture.create(); // 启动视频捕获
	}

	/**
	 * The capture is destroyed before the streams, and each stream then unlinks its encoder from
	 * it.
	 */
	public void release(){
		MLog.i(TAG, "node list ######################################## release " + TAG);
		if(mCapture != null)
			mCapture.destroy();
		for(OutputStream os : mArray){
			os.release();
		}
		mArray.clear();
	}

	/**
	 * Passing the current camera id returns without effect. A new capture reuses the old window
	 * manager and view, and every encoder is relinked and given a rotation for the new id before
	 * the new capture starts.
	 */
	public void changeCapture(int id){ // 生成一个新实例，将其与编码器链接
		if(mCapture != null){
			if(mCapture.getCameraID() == id){
				MLog.d(TAG, "changeCapture but no change, cameraId="+id);
				return;
			}
			WindowManager wm = mCapture.getWindowManager();
			HiVideoView tv = mCapture.getTextureView();
			mCapture.destroy();
			VideoCapture capture = new VideoCaptureAndroid(id, wm, tv, mConfig.mCaptureCapture);

			for(OutputStream os : mArray){
				capture.link((VideoEncoderBase)os.mEncoder);
				((VideoEncoderBase)os.mEncoder).link(capture, 1);
				os.mEncoder.setRotation(getRotationOfEncoder(id, mWindowManager));
			}
			mCapture = capture;
			mCapture.create();
		}
	}

	/**
	 * Gives the running capture a new size; its frame rate stays.
	 */
	public void changeCaptureParam(int width, int height){
		if(mCapture != null)
			mCapture.changeCaptureParam(width, height, 0);
	}

	public void releaseOutStream(long streamID){
		OutputStream os = null;
		// The loop breaks at the first match, so only one stream is released even if two share an
		// id.
		for(OutputStream pos : mArray){
			if(pos.getStreamID() == streamID){
				os = pos;
				break;
			}
		}
		if(os != null){
			MLog.d(TAG, "releaseOutStream mid="+streamID);
			os.release();
			mArray.remove(os);
		}
	}

	public int getOutStreamSize(){
		if(mArray != null) {
			return mArray.size();
		}
		return 0;
	}

	public int getBitrate(long mid){ // 遍历所有输出数据流
		for(OutputStream os : mArray){
			if(os.getStreamID() == mid){ // 如果streamID一致
				return os.getBitRate(); // 返回一个比特率
			}
		}
		return 0;
	}

	/**
	 * Sums each encoder's configured bitrate, not the measured sender rate.
	 */
	public int getBitrateAll(){ // 获取全部流码率
		int bitrate = 0;
		for(OutputStream os : mArray){
			if(os != null)
				bitrate += os.getBitRate();
		}
		return bitrate;
	}

	public int getCameraID(){
		if(mCapture != null){
			return mCapture.getCameraID();
		}
		return 0;
	}

	public void setTextureView(com.weldenor.media.ui.HiVideoView pTextureView){
		if(mCapture != null)
			mCapture.setTextureView(pTextureView);
	}

	public HiVideoView getTextureView(){
		if(mCapture != null)
			return mCapture.getTextureView();
		return null;
	}

	/**
	 * Per-stream figures come from getInfoList; this only delegates to the base class.
	 */
	@Override
	public StreamInfo getInfo(long spc){
		return super.getInfo(spc);
	}

	public ArrayList<StreamInfo> getInfoList(long spc){
		ArrayList<StreamInfo> list = new ArrayList<>();
		for(OutputStream os : mArray){
			list.add(os.getInfo(spc));
		}
		return list;
	}

	/**
	 * Returns false when no stream has this mid.
	 */
	public boolean forceIFrame(long mid){ // 强制请求生成IFrame
		for(OutputStream os : mArray){
			if(os.getStreamID() == mid){
				os.mEncoder.forceIFrame();
				return true;
			}
		}
		return false;
	}

	// 旋转视频流
	public void handleOrientation(){
		if(mCapture != null)
			mCapture.handleDisplayOrientation();
		for(OutputStream os : mArray){
			os.handleOrientation();
		}
	}

	/** 根据横竖屏切换 把宽高切换下*/
	public StreamLevel getStreamLevelByDisplayRotation(StreamLevel streamlevel) {
		// Works on a copy, so the caller's level is untouched. For example, 1280x720 at ROTATION_0
		// becomes 720x1280, while at ROTATION_90 it stays 1280x720.
		StreamLevel sl = new StreamLevel(streamlevel);
		if (mWindowManager != null) {
			int mDisplayRotation = mWindowManager.getDefaultDisplay().getRotation();
			if (mDisplayRotation == Surface.ROTATION_0 || mDisplayRotation == Surface.ROTATION_180) {
				// 0/180 时宽不能大于高
				if (sl.getWidth() > sl.getHeight()) {
					int width = sl.getWidth();
					sl.setWidth(sl.getHeight());
					sl.setHeight(width);
				}
			} else {
				// 90/270 时宽不能小于高
				if (sl.getWidth() < sl.getHeight()) {
					int width = sl.getWidth();
					sl.setWidth(sl.getHeight());
					sl.setHeight(width);
				}
			}
		}
		return sl;
	}

	/**
	 * Camera 0 maps rotations 0, 90, 180 and 270 to 90, 0, 90 and 180 degrees; any other camera
	 * maps them to 270, 0, 270 and 180. An unlisted rotation, or a null window manager, gives 0.
	 */
	public int getRotationOfEncoder(final int cameraId, WindowManager mWindowManager) {
		int mDisplayRotation = 0, mDisplayRotation_degree = 0;
		if (mWindowManager != null) {
			mDisplayRotation = mWindowManager.getDefaultDisplay().getRotation();
			if (cameraId == 0) {
				switch (mDisplayRotation) {
					case Surface.ROTATION_0:
						mDisplayRotation_degree = 90;
						break;
					case Surface.ROTATION_90:
						mDisplayRotation_degree = 0;
						break;
					case Surface.ROTATION_180:
						mDisplayRotation_degree = 90;
						break;
					case Surface.ROTATION_270:
						mDisplayRotation_degree = 180;
						break;
					default:
						mDisplayRotation_degree = 0;
						break;
				}
			} else {
				switch (mDisplayRotation) {
					case Surface.ROTATION_0:
						mDisplayRotation_degree = 270;
						break;
					case Surface.ROTATION_90:
						mDisplayRotation_degree = 0;
						break;
					case Surface.ROTATION_180:
						mDisplayRotation_degree = 270;
						break;
					case Surface.ROTATION_270:
						mDisplayRotation_degree = 180;
						break;
				}
			}

			MLog.d(TAG, "Rotation cameraID=" + cameraId + " mDisplayRotation" + mDisplayRotation
					+ " mDisplayRotation_degree" + mDisplayRotation_degree);
		}
		return mDisplayRotation_degree;
	}

	/**
	 * Only a portrait level whose width is not a multiple of 8 is copied and padded up. For
	 * example, 540 gives (67 + 1) * 8 = 544. All other levels come back as the same object.
	 */
	public StreamLevel getStreamLevel8(StreamLevel streamLevel) {
		// 宽不是8的倍数的，需要加边补齐
		if (streamLevel.getWidth() < streamLevel.getHeight() && streamLevel.getWidth() % 8 != 0) {
			StreamLevel level = new StreamLevel(streamLevel);
			level.setWidth((streamLevel.getWidth() / 8 + 1) * 8);
			MLog.d(TAG, "createEncoder new m_encoder_width="+level.getWidth());
			return level;
		}
		return  streamLevel;
	}

	/**
	 * Base limit of two simultaneous output streams; subclasses override it.
	 */
	protected int getSupportMaxChn(){
		return 2;
	}
}
