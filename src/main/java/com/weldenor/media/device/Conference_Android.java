/*
 * Android conference layer that owns the local and remote media streams and connects them to one
 * network transport. The constructor picks a stream configuration tuned to the device and a
 * transport implementation, then subscribes to the transport's events. createNet then initializes
 * that transport with a cookie or a NetInitInfo. Remote video and remote audio streams are kept in
 * maps keyed by stream ID, capture streams in a map keyed by camera ID, and at most one audio
 * upload stream is held at a time. Transport and audio events flow back to the registered
 * IConferenceCb, and release tears down every stream before the transport.
 */
package com.weldenor.media.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.WindowManager;

import com.weldenor.media.callback.AudioCaptureMsgCallback;
import com.weldenor.media.config.AudioLevel;
import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamConfig;
import com.weldenor.media.config.StreamConfigLG;
import com.weldenor.media.config.StreamConfigMi8;
import com.weldenor.media.config.StreamConfigOPPO;
import com.weldenor.media.config.StreamConfigTV;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistReceiver;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.dispatcher.DistSender;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ConferenceStatus;
import com.weldenor.media.mode.EncodeParams;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.net.NetRakNet;
import com.weldenor.media.net.NetRakNet2Client;
import com.weldenor.media.net.NetRakNet2Server;
import com.weldenor.media.stream.AudioInputStream;
import com.weldenor.media.stream.AudioOutputStream;
import com.weldenor.media.stream.VideoInputStream;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamLoop;
import com.weldenor.media.stream.VideoOutputStreamScreen;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetEventCallback;
import com.weldenor.raknetbase.NetInitInfo;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.webrtcvoe.WebRtcVoe;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Conference_Android implements IConference, NetEventCallback, AudioCaptureMsgCallback
{
	private final String TAG = this.getClass().getSimpleName();
	
	/**
	 * Remote video streams keyed by their stream ID (the mid given to playVideo); adding a second
	 * stream with the same ID releases the first.
	 */
	private LongSparseArray<VideoInputStream> mVideoInputStreams = new LongSparseArray<>();
	/**
	 * Local capture streams keyed by camera ID, so each camera has at most one entry; the
	 * screen-share stream uses key 2.
	 */
	private SparseArray<VideoOutputStream> mVideoOutputStreams = new SparseArray<>();
	/**
	 * The single audio upload stream; null while no microphone audio is captured or sent.
	 */
	protected AudioOutputStream mAudioOutputStream = null;
	/**
	 * Remote audio playback streams keyed by mid.
	 */
	private LongSparseArray<AudioInputStream> mAudioInputStreams = new LongSparseArray<>(4);
	
	protected Context mContext = null;
	protected WindowManager mWindowManager = null;
	protected Config mConfig = new Config();//streamlimit、capture
	/**
	 * Player for local sound files started by playSpeaker; replaced on each call.
	 */
	private MediaPlayer mMediaPlayer;
	
	protected NetManager mNetBase = null;
	
	/**
	 * Holds the talking-detect flag that upAudio applies to each newly created upload stream.
	 */
	protected ConferenceStatus mConferenceStatus = new ConferenceStatus();
	
	private IConferenceCb mIConferenceCb;
	
	public Conference_Android(Context c)
	{
		// Net type 0 selects the default NetRakNet transport.
		this(c,0);
	}
	
	public Conference_Android(Context c, int netType)
	{
		mContext = c;
		if(c instanceof Activity) {
			mWindowManager = ((Activity)c).getWindowManager();
		}
		
		// Overridable hook that runs before subclass field initializers, so an override may only
		// use fields of this class such as mConfig, which its own field initializer has already
		// created.
		createStreamConfig();
		
		// Net type 1 selects the client transport and 2 the server transport; 0 and any other
		// value fall back to NetRakNet.
		if(0 == netType){
			mNetBase = new NetRakNet();
		}else if(1 == netType){
			mNetBase = new NetRakNet2Client();
		}else if(2 == netType){
			mNetBase = new NetRakNet2Server();
		}else {
			mNetBase = new NetRakNet();
		}

		// The transport holds this object only weakly, so its event subscription does not keep the
		// conference reachable.
		mNetBase.setEventSubscriber(new WeakReference(this));
	}
	
	@Override
	public void setIConferenceCb(IConferenceCb iCb){
		mIConferenceCb = iCb;
	}
	
	protected void createStreamConfig()
	{
		MLog.d(TAG, "initConfig Build.DEVICE=" + Build.DEVICE);
		// Matches specific devices by Build.DEVICE together with MODEL or BOARD; a device that
		// matches none of them gets the generic StreamConfig, and every choice is then capped at
		// 720P.
		if ("dipper".equals(Build.DEVICE) && "MI 8".equals(Build.MODEL))
		{
			mConfig.mStreamConfig = new StreamConfigMi8();
		}
		else if("XBHV811".equals(Build.DEVICE) && "bigfish".equals(Build.BOARD))
		{
			mConfig.mStreamConfig = new StreamConfigLG();
		}
		else if("Hi3798MV310".equals(Build.DEVICE) && "bigfish".equals(Build.BOARD))
		{
			mConfig.mStreamConfig = new StreamConfigTV();
		}
		else if("OP4E6B".equals(Build.DEVICE) && "PEAM00".equals(Build.MODEL))
		{
			mConfig.mStreamConfig = new StreamConfigOPPO();
		}
		else
		{
			mConfig.mStreamConfig = new StreamConfig();
		}
		MLog.d(TAG, "initConfig " + mConfig.mStreamConfig.getClass().getSimpleName());
		mConfig.setLimit720P();
	}
	
	@Override
	public void createNet(String cookie)
	{
		MLog.d(TAG, "cookie create=" + (cookie == null?"null":cookie));

		// A null or empty cookie does more than skip init: it releases every stream and the
		// transport.
		if(cookie != null&&!cookie.isEmpty())
		{
			int ret = mNetBase.init(cookie);
			MLog.d(TAG, "mNetBase create=" + ret);
		}
		else
		{
			release();
		}

	}
	
	@Override
	public void createNet(NetInitInfo info)
	{
		MLog.d(TAG, "cookie create=" + (info == null? "null" : info));
		
		if(info != null)
		{
			int ret = mNetBase.init(info);
			MLog.d(TAG, "mNetBase create=" + ret);
		}
		else
		{
			// Unlike the cookie variant, a null info releases only the transport and leaves the
			// streams registered.
			if(mNetBase != null)
				mNetBase.release();
		}
	}

	@Override
	public void resetCookie(String cookie)
	{
		// Re-initializes the existing transport with a new cookie; ignored when there is no
		// transport.
		if(null != mNetBase)
			mNetBase.init_re(cookie);
	}
	
	@Override
	public void updateConfig(ArrayList<StreamLevel> streamConfig)
	{
		mConfig.mStreamConfig.updateConfig(streamConfig);
	}

	@Override
	public void setNetCalculate(boolean isNetCalculate)
	{
		// Both dispatchers read these static flags, so the setting applies to every conference in
		// the process.
		DistSender.IS_NET_MONITOR = isNetCalculate;
		DistReceiver.IS_NET_MONITOR = isNetCalculate;
	}
	

	@Override
	public void getAVStreamInfoGroup(ArrayList<StreamInfo> groupVideo,ArrayList<StreamInfo> groupAudio,long duration) {
		// Appends to the caller's lists without clearing them. Each remote video stream adds one
		// entry and each capture stream adds a whole list, one entry per up stream it sends. Each
		// remote audio stream adds one entry, and the upload stream adds one unless it only
		// captures.
		if(mVideoInputStreams != null){
			for(int i = 0; i < mVideoInputStreams.size(); i++)
			{
				VideoInputStream stream = mVideoInputStreams.valueAt(i);
				if(stream != null) {
					groupVideo.add(stream.getInfo(duration));
				}
			}
		}
		if(mVideoOutputStreams != null){
			for(int i = 0; i < mVideoOutputStreams.size(); i++)
			{
				VideoOutputStream stream = mVideoOutputStreams.valueAt(i);
				if(stream != null) {
					groupVideo.addAll(stream.getInfoList(duration));
				}
			}
		}

		if(mAudioInputStreams != null){
			for(int i = 0; i < mAudioInputStreams.size(); i++)
			{
				AudioInputStream stream = mAudioInputStreams.valueAt(i);
				if(stream != null) {
					groupAudio.add(stream.getInfo(duration));
				}
			}
		}
		if(mAudioOutputStream!=null&&!mAudioOutputStream.isOnlyCapture()) {
			groupAudio.add(mAudioOutputStream.getInfo(duration));
		}
	}

	@Override
	public VideoOutputStream createOutStreamCapture(final int cameraId, final HiVideoView upView) {
		// Registering replaces and releases any stream already held for the same camera ID.
		VideoOutputStream videoOutputStream = createVideoOutputStream(cameraId, upView);
		addOutputStream(videoOutputStream);
		return videoOutputStream;
	}

	@Override
	public VideoOutputStream createOutStream(VideoOutputStream videoOutputStream,long outStreamID,int bitrate,StreamLevel streamParams,boolean hardware) {
		return createOutStream(videoOutputStream,outStreamID, bitrate,streamParams, hardware,null);
	}

	@Override
	public VideoOutputStream createOutStream(VideoOutputStream videoOutputStream,long outStreamID,int bitrate,StreamLevel streamParams,boolean hardware,ExtraStreamParams extraStreamParams) {
		// A null capture stream is returned unchanged and nothing is started; otherwise the up
		// stream is bound to the current transport.
		if(videoOutputStream!=null){
			videoOutputStream.startUpStream(outStreamID,bitrate,streamParams,hardware,mNetBase,extraStreamParams);
		}
		return videoOutputStream;
	}

	@Override
	public VideoOutputStream changeOutStream(VideoOutputStream videoOutputStream,long outStreamID,int bitrate,StreamLevel streamLevel) {
		if(videoOutputStream!=null){
			// Finds the up stream for outStreamID inside the capture stream and changes its
			// bitrate and level in place.
			VideoOutputStream.OutputStream upStream = videoOutputStream.getOutputStream(outStreamID);
			videoOutputStream.changeUpStream(upStream,bitrate,streamLevel);
		}
		return videoOutputStream;
	}

	@Override
	public VideoOutputStream createOutStreamLoop(VideoInputStream videoInputStream) {
		// A loop output is fed from the given input stream and is registered like a camera
		// capture, under its camera ID.
		VideoOutputStream videoOutputStream = new VideoOutputStreamLoop(videoInputStream);
		addOutputStream(videoOutputStream);
		return videoOutputStream;
	}

	@Override
	public VideoOutputStream releaseOutStream(VideoOutputStream videoOutputStream,long streamID) {
		if(videoOutputStream!=null){
			// Stops only the up stream for streamID; the capture stream itself stays registered.
			releaseOutByMid(videoOutputStream,streamID);
		}
		return videoOutputStream;
	}

	@Override
	public void releaseOutStream(VideoOutputStream videoOutputStream) {
		// Releases the capture stream and removes it from the camera map.
		releaseOut(videoOutputStream);
	}


	@Override
	public VideoOutputStream getConfOutputStream(int cameraID) {
		if(mVideoOutputStreams!=null) {
			return mVideoOutputStreams.get(cameraID);
		}
		return null;
	}

	@Override
	public void releaseInStream(VideoInputStream videoInputStream) {
		releaseIn(videoInputStream);
	}

	@Override
	public Config getConfig() {
		return mConfig;
	}

	/**
	 * Stores the size for captures made later and applies it to the running ones.
	 */
	@Override
	public String setCaptureHW(int width, int height) {
		// Stored values apply to captures created later, and the loop pushes them to every
		// registered capture now. The reply is JSON, e.g. 1280 by 720 gives {"w":1280,"h":720}.
		mConfig.mCaptureCapture.capture_width = width;
		mConfig.mCaptureCapture.capture_height = height;
		for (int i = 0; i < mVideoOutputStreams.size(); i++) {
			mVideoOutputStreams.valueAt(i).changeCaptureParam(width, height);
		}
		return "{\"w\":" + width + ",\"h\":" + height + "}";
	}

	@Override
	public void switchConfOutputStreamCapture(VideoOutputStream videoOutputStream,int newCamera){
		if(mVideoOutputStreams!=null) {
			// The old camera ID has to be read before changeCapture, because the map entry is
			// removed under that ID and re-added under newCamera.
			int oldCamera = videoOutputStream.getCameraID();
			videoOutputStream.changeCapture(newCamera);
			mVideoOutputStreams.remove(oldCamera);
			mVideoOutputStreams.put(newCamera, videoOutputStream);
		}
	}

	/**
	 * Factory hook; Conference_HISI overrides it to build its own capture stream type.
	 */
	protected VideoOutputStream createVideoOutputStream(int cameraId, HiVideoView upView) {
		return new VideoOutputStream(cameraId, mWindowManager, upView, mConfig);
	}

	@Override
	public VideoInputStream playVideo(long mid, HiVideoView hiVideoView,int defaultBitrate){
		// Defaults decoderMode to 0 and adds no data callback.
		return playVideo(mid,hiVideoView,defaultBitrate,0);
	}

	@Override
	public VideoInputStream playVideo(long mid, HiVideoView hiVideoView,int defaultBitrate,int decoderMode) {
		return playVideo(mid,hiVideoView,defaultBitrate,decoderMode,null);
	}

	@Override
	public VideoInputStream playVideo(long mid, HiVideoView hiVideoView,int defaultBitrate,int decoderMode,NetDataCallback netDataCallback) {
		MLog.d(TAG, "playVideo mid=" + mid);
		// Each call builds a new stream; addInputStream then releases any stream already playing
		// under the same mid.
		VideoInputStream inputStream = new VideoInputStream(mid, hiVideoView, mNetBase,defaultBitrate,decoderMode,netDataCallback);
		addInputStream(inputStream);
		return inputStream;
	}

	@Override
	public VideoInputStream playVideo(long mid,final HiVideoView hiVideoView, DistReceiverDD dd){
		// This variant takes its data from the given DistReceiverDD instead of the transport.
		VideoInputStream inputStream = new VideoInputStream(mid, hiVideoView, dd);
		addInputStream(inputStream);
		return inputStream;
	}

	@Override
	public VideoInputStream changeInputStream(VideoInputStream videoInputStream,HiVideoView cameraView, int decoderMode) {
		if(videoInputStream!=null) {
			videoInputStream.changeVideoView(cameraView, decoderMode);
		}
		return videoInputStream;
	}

	// Returns the stream that was already registered for mid; null when a new one was added
	@Override
	public AudioInputStream playAudio(long mid,int bEnable) {

		MLog.d(TAG, "playAudio mid=" + mid + " bEnable=" + bEnable);

		// mid 0 is reserved for tearing down every playback stream and restarting the numbering;
		// bEnable is ignored in that case.
		if(0 == mid) //release all
		{
			for(int i = 0; i < mAudioInputStreams.size(); ++i)
			{
				AudioInputStream stream = mAudioInputStreams.valueAt(i);
				stream.release();
			}
			mAudioInputStreams.clear();
			inStreamID = 0;
			MLog.d(TAG, "playAudio all release");
			return null;
		}

		// Four cases follow. An existing stream with disable is released, and an existing stream
		// with enable is only logged. A missing stream with enable is created, and a missing
		// stream with disable is only logged.
		AudioInputStream inputStream = mAudioInputStreams.get(mid);

		if(null != inputStream)
		{
			if(0 == bEnable)
			{
				inputStream.release();
				mAudioInputStreams.remove(mid);

				// The counter restarts only once no stream is left. For example, adding A and B
				// gives them 0 and 1; removing A leaves B, so the next new stream gets 2.
				if(mAudioInputStreams.size() == 0)
					inStreamID = 0;

				MLog.d(TAG, "playAudio release mid=" + mid);
			}
			else
			{
				MLog.e(TAG, "playAudio mid=" + mid + " has");
			}
		}
		else
		{
			if(0 != bEnable)
			{
				// The stream gets the next sequence number, which only grows until every stream is
				// gone.
				AudioInputStream newStream = new AudioInputStream(mid, inStreamID, mNetBase);
				newStream.create();
				mAudioInputStreams.put(mid, newStream);
				MLog.d(TAG, "playAudio add mid=" + mid + " inStreamID=" + inStreamID);
				++inStreamID;
			}
			else
			{
				MLog.e(TAG, "playAudio mid=" + mid + " no found");
			}
		}
		return inputStream;
	}

	@Override
	public void upAudio(long mid,int bEnable){
		// Uses the configured audio level and a full upload stream rather than a capture-only one.
		upAudio(mid,bEnable,false);
	}

	public void upAudio(long mid,int bEnable,boolean bOnlyCapture){
		upAudio(mid,bEnable,mConfig.audioLevel,bOnlyCapture);
	}

	@Override
	public void upAudioOnlyCapture(){
		// Starts capture without sending, under mid 0.
		upAudio(0,1,mConfig.audioLevel,true);
	}

	@Override
	public void upAudio(long mid,int bEnable,AudioLevel audioLevel,boolean bOnlyCapture) {
		MLog.d(TAG, "upAudio mid=" + mid + " bEnable" + bEnable);

		if(0 == bEnable) {//disable
			if (mAudioOutputStream != null)
			{
				mAudioOutputStream.release();
				mAudioOutputStream = null;
			}
		}
		else
		{
			// A null level falls back to the config's level; a level without a codec borrows the
			// config's codec and keeps its own bitrate.
			if(null == audioLevel) {
				audioLevel = mConfig.audioLevel;
			}else if(null != mConfig.audioLevel){
				if(null == audioLevel.getCode()) audioLevel.setCode(mConfig.audioLevel.getCode());
			}
			// The same stream ID means no change at all, even when bOnlyCapture or the level
			// differ.
			if (mAudioOutputStream != null && mAudioOutputStream.getStreamID() == mid) {
				MLog.d(TAG, "upAudio but all same!");
			}else if(mAudioOutputStream != null && mAudioOutputStream.isOnlyCapture() && !bOnlyCapture)
			{
				// A capture-only stream promoted to a real upload is retargeted in place, not
				// rebuilt. For example, playMic(true) creates a capture-only stream with ID 0; a
				// later upAudio(55, 1) takes this branch and switches it to ID 55.
				mAudioOutputStream.change(mid, audioLevel.getBitrate(), audioLevel.getCode());
				MLog.d(TAG, "upAudio changeStreamID=" + mid );
			}
			else
			{
				// Any other change releases the old stream and builds a new one through the
				// overridable createAudioUp.
				if (mAudioOutputStream != null) mAudioOutputStream.release();

				mAudioOutputStream = createAudioUp(mid, audioLevel.getBitrate(), audioLevel.getCode(),bOnlyCapture);

				// Talking detection is set before create(), so the new stream starts with the
				// current setting.
				if(mConferenceStatus.isTalkingDetect())
					mAudioOutputStream.startTalkingDetect(this);
				else
					mAudioOutputStream.stopTalkingDetect();

				mAudioOutputStream.create();
				MLog.d(TAG, "upAudio new audio");

			}
		}
	}
	
	@Override
	public boolean isUpAudio() {
		return mAudioOutputStream != null;
	}

	protected AudioOutputStream createAudioUp(long mid,int bitrate, String code,boolean bOnlyCapture){
		return new AudioOutputStream(mid,bitrate,code,bOnlyCapture,mNetBase);
	}

	@Override
	public void setMicCollectionState(boolean bEnable)
	{
		// Enabling passes 0 to the mute setter and disabling passes 1.
		WebRtcVoe.setMicCollectionMute(bEnable?0:1);
	}
	
	@Override
	public void setMicState(boolean bEnable)
	{
		WebRtcVoe.setMicMute(bEnable?0:1);
	}
	
	@Override
	public void setSpeakerState(boolean bEnable)
	{
		// The transport takes a mute flag, so the enable flag is inverted.
		if(mNetBase != null)
			mNetBase.playOutMute(!bEnable);
	}
	
	@Override
	public void forceIFrame(long mid)
	{
		// Asks each capture stream in turn and stops at the first one that reports handling mid.
		for(int i = 0; i < mVideoOutputStreams.size(); i++)
		{
			VideoOutputStream stream = mVideoOutputStreams.valueAt(i);
			if(stream != null && stream.forceIFrame(mid))
				break;
		}
	}
	
	@Override
	public void modifyExpectedBitrate(long mid, int bitrate)
	{
		MLog.d(TAG, "modifyExpectedBitrate mid=" + mid + " bitrate=" + bitrate);

		if(mVideoInputStreams != null)
		{
			{
				// Only a remote stream registered under mid is changed; an unknown mid is just
				// logged.
				VideoInputStream inputStream = mVideoInputStreams.get(mid);
				if(inputStream != null)
				{
					inputStream.modifyExpectedBitrate(bitrate);
				}
				else
				{
					MLog.e(TAG, "modifyExpectedBitrate mid=" + mid + " no find");
				}
			}
		}
	}

	@Override
	public void startUpScreenVideo(MediaProjection mediaProjection,UpVideoParam upVideoParam) {
		MLog.d(TAG, "startUpScreenVideo called stream param=" + upVideoParam);
			StreamLevel level = null;
			long mid = upVideoParam.getMid();
			// A bitrate of 0 means stop: the up stream for mid is released, then the whole screen
			// stream held under camera key 2.
			if (upVideoParam.getBitrate() == 0) {
				VideoOutputStream videoOutputStream = getConfOutputStream(2);
				if(videoOutputStream!=null) {
					MLog.d(TAG, "upVideo release stream mid=" + mid);
					releaseOutByMid(videoOutputStream, mid);
					releaseOut(videoOutputStream);
				} else {
					MLog.e(TAG, "upVideo release stream, but no found! mid=" + mid);
				}
			} else {
				// Starting needs a projection; without one the call returns and nothing is
				// created.
				if(mediaProjection==null){
					return;
				}

				// Without EncodeParams the level stays null and the stream gets only the bitrate.
				if(upVideoParam.getEncodeParams()!=null){
					EncodeParams params = upVideoParam.getEncodeParams();
					level = new StreamLevel(params.getWidth(),params.getHeight(),params.getMinBitrate(),
							params.getMaxBitrate(),upVideoParam.getBitrate(),params.getFps(),params.getiFrameInterval(),params.getCodec());
				}
			}

			VideoOutputStream videoOutputStream;
			// Reuses the screen stream already registered under key 2 and adds an up stream to it,
			// or first creates and registers a new screen stream; hardware encoding is requested
			// in both cases.
			if (upVideoParam.getBitrate() != 0) {
				videoOutputStream = getConfOutputStream(2);
				if (videoOutputStream!=null) {
					MLog.d(TAG, "upVideo start stream");
					createOutStream(videoOutputStream,mid,upVideoParam.getBitrate(),level,true,new ExtraStreamParams("demo",upVideoParam.getType()));
				} else {
					MLog.d(TAG, "upVideo add stream Screen");
					VideoOutputStream newOutputStream = new VideoOutputStreamScreen(2, mWindowManager, mediaProjection, mConfig);
					addOutputStream(newOutputStream);
					createOutStream(newOutputStream,mid,upVideoParam.getBitrate(),level,true,new ExtraStreamParams("demo",upVideoParam.getType()));
				}
			}
	}

	@Override
	public String networkHole(String address, int port)
	{
		// Returns the transport's reply, or null when there is no transport.
		if (mNetBase != null)
		{
			return mNetBase.networkHole(address, port);
		}

		return null;
	}

	//callback
	@Override
	public void onEvent(int type, String value)
	{
		// Connect and disconnect are turned into a boolean state. Bandwidth, stream-switch,
		// bandwidth-info and command events are forwarded with their raw type and value, and any
		// other event is dropped.
		switch (type)
		{
			case RakNet.EVENT_CONN:
				if(mIConferenceCb!=null)
					mIConferenceCb.onNetConnectState(true);
				break;
			case RakNet.EVENT_DISCONN:
				if(mIConferenceCb!=null)
					mIConferenceCb.onNetConnectState(false);
				break;
			case RakNet.EVENT_NETBANDWIDTH:
			case RakNet.EVENT_EMIDSWITCHTO:
			case RakNet.EVENT_BANDWIDTHINFO: {
				if (mIConferenceCb != null)
					mIConferenceCb.onEventNotify(type, value);
				break;
			}
			case RakNet.EVENT_CMD:
				if(mIConferenceCb!=null)
					mIConferenceCb.onEventNotify(type,value);
				break;
			default:
				break;
		}

	}

	@Override
	public void onAudioMsgCallback(int msgtype, int value)
	{
		MLog.d(TAG, "onAudioMsgCallback type=" + msgtype + " value=" + value);
		// 1: talking detect result
		if(1 == msgtype)
		{
				// Other message types are only logged; the detection value is passed on unchanged.
				if (mIConferenceCb != null)
					mIConferenceCb.onTalkingDetect(value);
		}
	}
	

	@Override
	public VideoInputStream getConfInputStream(long mid) {
		if(mVideoInputStreams!=null){
			return mVideoInputStreams.get(mid);
		}
		return null;
	}


	/**
	 * Next sequence number for a new AudioInputStream; reset to 0 whenever the audio map becomes
	 * empty.
	 */
	private int inStreamID = 0;

	protected void addInputStream(VideoInputStream inputStream)
	{
		if(inputStream!=null) {
			// The old stream is released before it is overwritten, and the new one is created only
			// after it is stored in the map.
			VideoInputStream tmp = mVideoInputStreams.get(inputStream.getStreamID());
			if(tmp!=null) {
				tmp.release();
			}
			mVideoInputStreams.put( inputStream.getStreamID(),inputStream);
			inputStream.create();

		}
	}

	private void addOutputStream(VideoOutputStream outStream)
	{
		if(outStream!=null){
			// Registering a second stream for the same camera releases the first.
			VideoOutputStream oldStream = mVideoOutputStreams.get(outStream.getCameraID());
			if(oldStream!=null){
				oldStream.release();
			}
			mVideoOutputStreams.put(outStream.getCameraID(),outStream);
			outStream.create();
		}
	}

	private void releaseOut(VideoOutputStream videoOutputStream){
		videoOutputStream.release();
		mVideoOutputStreams.remove(videoOutputStream.getCameraID());
	}

	private void releaseOutByMid(VideoOutputStream videoOutputStream,long mid) {

		// Stops one up stream only; the camera map is left unchanged.
		videoOutputStream.releaseOutStream(mid);

	}

	protected void releaseIn(VideoInputStream inputStream)
	{
		if(inputStream!=null)
		{
			inputStream.release();
			mVideoInputStreams.remove(inputStream.getStreamID());
		}
	}
	
	@Override
	public void release()
	{
		// Tears down remote video, local capture, audio upload and remote audio in turn, and the
		// transport last, after the streams that were given it.
		if(mVideoInputStreams != null)
		{
			for(int i = 0; i < mVideoInputStreams.size(); ++i)
			{
				VideoInputStream stream = mVideoInputStreams.valueAt(i);
				stream.release();
			}
			
			mVideoInputStreams.clear();
		}
		if(mVideoOutputStreams != null)
		{
			for(int i=0;i<mVideoOutputStreams.size();i++){
				VideoOutputStream videoOutputStream =  mVideoOutputStreams.valueAt(i);
				videoOutputStream.release();
			}
			mVideoOutputStreams.clear();
		}
		if(mAudioOutputStream != null)
		{
			mAudioOutputStream.release();
			mAudioOutputStream = null;
		}
		if(mAudioInputStreams != null)
		{
			for(int i = 0; i < mAudioInputStreams.size(); ++i)
			{
				AudioInputStream stream = mAudioInputStreams.valueAt(i);
				stream.release();
			}
			
			mAudioInputStreams.clear();
			inStreamID = 0;
		}
		if(mNetBase != null)
		{
			// The transport is released but the reference is kept, so a later createNet calls init
			// on the same object.
			mNetBase.release();
		}
	}
	
	@Override
	public void handleOrientation()
	{
		if(mVideoOutputStreams != null)
		{
			for(int i = 0; i < mVideoOutputStreams.size(); i++)
			{
				VideoOutputStream stream = mVideoOutputStreams.valueAt(i);
				stream.handleOrientation();
			}
		}
	}
	
	@Override
	public void playMic(boolean bPlay) 
	{	
		// Opening uses mid 0 in capture-only mode; closing releases whatever upload stream is
		// held, even one that is sending.
		upAudio(0, bPlay?1:0, true);
	}

	
	@Override
	public int getMicIntensity() 
	{
		// Returns 0 when no upload stream exists.
		if(mAudioOutputStream != null)
			return mAudioOutputStream.getMicIntensity();
		
		return  0;
	}

	/**
	 * Stops any current playback, then plays the given file path or "assets:"-prefixed asset.
	 * @param filepath file path, or "assets:" followed by an asset name; null or empty only stops playback
	 * @param bisloop whether playback loops
	 */
	@Override
	public void playSpeaker(String filepath, boolean bisloop) 
	{
		// Any previous player is stopped and released first, so an empty path just stops playback.
		if(mMediaPlayer != null)
		{
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		if(filepath == null || filepath.isEmpty())
		{
			return;
		}
		
		try 
		{
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setLooping(bisloop);
			if(filepath.startsWith("assets:"))
			{
				// Drops the 7-character prefix, e.g. assets:ring.mp3 opens the asset ring.mp3.
				String name = filepath.substring(7);
				AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(name);
				mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
				// The descriptor can be closed once setDataSource has received it.
				fileDescriptor.close();
			}
			else
			{
				mMediaPlayer.setDataSource(filepath);
			}
			// prepare() is synchronous and blocks the calling thread until the source is ready.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} 
		catch (IOException e)
		{
			// On failure the player reference is kept, and the next call stops and releases it.
			e.printStackTrace();
		}
	}



	@Override
	public void setTalkingDetect(int talkingDetect)
	{
		// Any non-zero value enables detection. The flag is stored so later upload streams pick it
		// up, and it is applied at once to the current stream.
		mConferenceStatus.setTalkingDetect(talkingDetect==0?false:true);
		if(mAudioOutputStream!=null){
			if(talkingDetect==0){
				mAudioOutputStream.stopTalkingDetect();
			}else{
				mAudioOutputStream.startTalkingDetect(this);
			}
		}
	}

	@Override
	public void setNetManager(NetManager netManager) {
		// Replaces the transport passed to streams created afterwards.
		mNetBase = netManager;
	}

	/**
	 * No-op here; Conference_HISI stores the flag for its streams.
	 */
	@Override
	public void setMixHDMIAudio(boolean bUpHDMIAudio)
	{

	}

	/**
	 * Ignored by this class.
	 */
	@Override
	public void onRecordEvent(int status) {


	}

	/**
	 * No-op here; Conference_HISI stores the flag.
	 */
	@Override
	public void setUseIFrame(boolean bUseIFrame) {

	}

}
