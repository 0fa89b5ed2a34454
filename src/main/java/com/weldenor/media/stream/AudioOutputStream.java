/*
 * Builds the upstream audio pipeline: a capture node, optionally linked through output 0 to a
 * network sender fixed at 48000 Hz. Subclasses choose the capture by overriding createCapture,
 * which runs during this constructor, so overrides cannot rely on their own fields. The node list,
 * kept in capture-then-sender order, drives create (reverse) and release (forward). changeStreamID
 * swaps in a new sender or adds one to a capture-only stream. Talking-detect and PCM callbacks are
 * stored here as well as handed to the capture.
 */
package com.weldenor.media.stream;

import com.weldenor.media.base.Node;
import com.weldenor.media.callback.AudioCaptureMsgCallback;
import com.weldenor.media.callback.AudioCapturePCMCallback;
import com.weldenor.media.capture.AudioCapture;
import com.weldenor.media.capture.AudioCaptureAndroid;
import com.weldenor.media.dispatcher.DistSenderAA;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoAudio;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.util.ArrayList;

public class AudioOutputStream extends BaseIOStream{
	private final String TAG = getClass().getSimpleName();
	protected AudioCapture mCapture;
	protected DistSenderAA mSender;
	protected ArrayList<Node> mArray=new ArrayList<Node>();
	private NetManager mNetBase;
	private final StreamInfoAudio info=new StreamInfoAudio();
	private AudioCapturePCMCallback mAudioCapturePCMCallback;
	private AudioCaptureMsgCallback mAudioCaptureMsgCallback;

	public AudioOutputStream(long mediaID,int bitrate, String format,boolean onlyCapture,NetManager netBase){
		init(bitrate, format, mediaID, onlyCapture, netBase);
	}

	protected void init(int bitrate, String format,long mediaID,boolean onlyCapture, NetManager netBase){
		mCapture = createCapture(bitrate, format);
		if(mCapture != null){
			// On the constructor path this field is still null, so the capture always gets
			// stopTalkingDetect; a stored callback is only restored if init runs again later.
			if(mAudioCaptureMsgCallback!=null)
				mCapture.startTalkingDetect(mAudioCaptureMsgCallback);
			else
				mCapture.stopTalkingDetect();
		}
		// Capture-only streams have no sender, so getStreamID returns 0 and getInfo leaves the
		// bitrate unset.
		if(onlyCapture) {
			mArray.clear();
			mArray.add(mCapture);
		}else{
			// The sampling rate is fixed at 48000 here, in changeStreamID and in the info below.
			mSender = new DistSenderAA(mediaID,48000, bitrate, format,netBase);
			mCapture.link(mSender,0);
			mArray.clear();
			mArray.add(mCapture);
			mArray.add(mSender);
		}
		info.setMid(mediaID);
		info.setFormat(mCapture.getCode());
		info.setDirection("up");
		info.setSamplingrate(48000);
		mNetBase = netBase;
	}

	protected AudioCapture createCapture(int bitrate, String code)
	{
		return new AudioCaptureAndroid(bitrate, code);
	}

    public void change(long streamID,int bitrate, String format){
    	if(mCapture!=null) {
    		mCapture.setBitRate(bitrate);
    		mCapture.setCode(format);
    	}	
    	changeStreamID(streamID);
    	info.setMid(streamID);
    	info.setFormat(format);
    }
    public void changeStreamID(long streamId)
    {
    	if (mSender != null)
    	{
    		// An unchanged ID leaves the existing sender in place.
    		if (getStreamID() == streamId) return;
    		// The new sender takes the capture's bitrate and code and keeps the old one's net
    		// manager.
    		DistSenderAA newsender=new DistSenderAA(streamId, 48000, mCapture.getBitRate(),mCapture.getCode(),mSender.getNetManager());
    		// The old sender is destroyed and unlisted first; the new one takes output 0 of the
    		// capture and is created only after it is linked and listed.
    		mSender.destroy();
			mArray.remove(mSender);
			mSender=newsender;
			mCapture.link(mSender,0);
			mArray.add(mSender);
			mSender.create();
    	}
    	else
    	{
    		// A capture-only stream gains a sender using the net manager kept by init, after which
    		// isOnlyCapture returns false.
    		if (mCapture != null)
    		{
    			mSender=new DistSenderAA(streamId, 48000, mCapture.getBitRate(),mCapture.getCode(),mNetBase);
    			mCapture.link(mSender,0);
    			// Rebuilding the list keeps the capture-then-sender order that create and release
    			// depend on.
    			mArray.clear();
    			mArray.add(mCapture);
    			mArray.add(mSender);
    			mSender.create();
    		}
    	}
    }
    public void create(){
    	MLog.i(TAG, "node list ######################################## create "+TAG);
    	// Reverse order creates the sender before the capture that feeds it.
    	for(int i=mArray.size()-1;i>=0;i--) mArray.get(i).create();
    }
	public void release(){ 
		MLog.i(TAG, "node list ######################################## release "+TAG);
		// The capture is destroyed before the sender; the stored callbacks survive release, but
		// every getter then returns 0.
		for(Node node :mArray) node.destroy();
		mArray.clear();
		mCapture=null;
		mSender=null;
	}
	public boolean isOnlyCapture()
	{
		// This is also false after release, when both references are null.
		return ((mCapture!=null)&&(mSender==null));
	}
	public void startCapturePCM(AudioCapturePCMCallback callback)
	{
		MLog.i(TAG, "startCapturePCM");
		// The callback is stored even when there is no capture to receive it.
		mAudioCapturePCMCallback=callback;
		if(mCapture!=null) {
			mCapture.startPCMCallback(callback);
		}else{
			MLog.d(TAG, "startCapturePCM mCapture == null");
		}
	}
	public void stopCapturePCM()
	{
		MLog.i(TAG,"stopCapturePCM");
		if(mCapture!=null) {
			mCapture.stopPCMCallback();
		}
		mAudioCapturePCMCallback=null;
	}
	public void startTalkingDetect(AudioCaptureMsgCallback callback){
		// Stored so that a later init call can restart talking detection on a new capture.
		mAudioCaptureMsgCallback=callback;
		if(mCapture!=null) {
			mCapture.startTalkingDetect(callback);
		}else{
			MLog.d(TAG, "startCapturePCM mCapture == null");
		}
	}
	public void stopTalkingDetect(){
		MLog.i(TAG,"stopCapturePCM");
		if(mCapture!=null) {
			mCapture.stopTalkingDetect();
		}
		mAudioCaptureMsgCallback=null;
	}
	@Override
	public StreamInfo getInfo(long duration) {
		// Same rate formula as the input streams; a zero duration reports 0. Capture-only streams
		// report no bitrate update.
		if(mSender!=null) info.setBitrate(duration > 0 ? (int)(mSender.getDataSumDiff()*8/duration) : 0);
		return info;
	}
	public long getStreamID()
	{
		if (mSender != null)
			return mSender.getStreamID();
		return 0;
	}

	public void setStreamID(long streamID) {
		if(mSender!=null) {
			// Unlike changeStreamID, this renames the existing sender without rebuilding it;
			// capture-only streams ignore it.
			mSender.setStreamID(streamID);
		}
	}
	public void setBitRate(int bitrate) {
		if(mCapture!=null) mCapture.setBitRate(bitrate);
	}
	public int getBitRate() {
		if(mCapture!=null) return mCapture.getBitRate();
		return 0;
	}
	public int getMicIntensity() {
		if(mCapture!=null) return mCapture.getMicIntensity();
		return 0;
	}
}
