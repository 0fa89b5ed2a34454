/*
 * Receives one video stream and feeds it to a decoder chosen from a mode value and the view type,
 * with an optional second decoder on the receiver's output 1. The receiver is either passed in or
 * built from a net manager and a default bitrate. createVideoDecoder, which subclasses may
 * override, returns null when no decoder applies, and then nothing is linked or created. create
 * starts the decoder before the receiver. release clears the receive state, then destroys the
 * receiver and both decoders. changeVideoView replaces the decoder on output 0.
 */
package com.weldenor.media.stream;

import com.weldenor.media.decoder.VideoDecoder;
import com.weldenor.media.decoder.VideoDecoderAndroidFFmpeg;
import com.weldenor.media.decoder.VideoDecoderAndroidSync;
import com.weldenor.media.decoder.VideoDecoderAndroidSyncYuv;
import com.weldenor.media.dispatcher.DistReceiverDD;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiGLSurfaceView;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

public class VideoInputStream extends BaseIOStream{
	private static final String TAG = "VideoInputStream";
	protected DistReceiverDD mReceiver;
	private VideoDecoder mDecoder;
	private VideoDecoder mDecoderExt = null;
	private StreamInfoVideo mInfo = new StreamInfoVideo();
    public VideoInputStream(long mediaID, HiVideoView view, DistReceiverDD receiver){
        mInfo.setMid(mediaID);
        mInfo.setDirection("down");
        mReceiver=receiver;
        // Mode 0 here, so the decoder choice rests on the view alone.
        mDecoder=createVideoDecoder(mediaID, view,0,mReceiver);
        if(mDecoder!=null)            
        	mReceiver.link(mDecoder,0);
    }
    public VideoInputStream(long mediaID, HiVideoView view, NetManager netBase, int defaultBitrate,int decodermode,NetDataCallback dataCallback) {
        mInfo.setMid(mediaID);
        mInfo.setDirection("down");
        mReceiver=new DistReceiverDD(mediaID, netBase, defaultBitrate);
		mReceiver.setNetDataCallback(dataCallback);
        mDecoder=createVideoDecoder(mediaID, view,decodermode,mReceiver);
        if(mDecoder!=null)            
        	mReceiver.link(mDecoder,0);
    }
	public VideoInputStream(long mediaID, HiVideoView view, NetManager netBase, int defaultBitrate) {
        // Decoder mode 0 and no data callback.
        this(mediaID,view,netBase,defaultBitrate,0,null);
    }
	protected VideoDecoder createVideoDecoder(long streamid, HiVideoView view,int cmd,DistReceiverDD mReceiver)
	{
		// Any positive mode selects the YUV decoder whatever the view, even a null one; zero or
		// negative falls through to the view checks.
		if (cmd > 0){
            MLog.i(TAG, "VideoInputStream create Yuv Decoder");
            return new VideoDecoderAndroidSyncYuv(streamid, view, mReceiver);
        }
        if (view instanceof HiGLSurfaceView) {
            MLog.i(TAG, "VideoInputStream create software");
            return new VideoDecoderAndroidFFmpeg(streamid, view, mReceiver);
        } else if (view != null){
            MLog.i(TAG, "VideoInputStream create hardware");
            return new VideoDecoderAndroidSync(streamid, view, mReceiver);
        }
        // Reached only with a null view and a mode of 0 or below.
        return null;
	}
    public void create(){
    	MLog.i(TAG, "node list ######################################## create VideoInputStream");
    	if(mDecoder!=null)
    		mDecoder.create();
    	if(mReceiver!=null)
    		mReceiver.create();
    }
	public void release(){ 
		MLog.i(TAG, "node list ######################################## release VideoInputStream");
		// The receive state is cleared before the receiver is destroyed; unlike the audio streams,
		// the references are kept.
		if(mReceiver!=null)
			mReceiver.setReceiveStateOriginal(0);
		if(mReceiver!=null)
			mReceiver.destroy();
		if(mDecoder!=null)
			mDecoder.destroy();		
		if(mDecoderExt!=null) 
			mDecoderExt.destroy();
	}
	public void createDecoderExt(HiVideoView view,int cmd){
		// Any previous extra decoder is destroyed first; if no new decoder can be built, the field
		// ends up null.
		if(mDecoderExt!=null) mDecoderExt.destroy();
		mDecoderExt=createVideoDecoder(mReceiver.getStreamID(), view,cmd,mReceiver);
		if(mDecoderExt!=null){
			// Output 1 carries the extra decoder, so the primary decoder on output 0 keeps
			// running.
			mReceiver.link(mDecoderExt,1);
			mDecoderExt.create();
		}
	}
	public void releaseDecoderExt(){
		if(mDecoderExt!=null){
			mDecoderExt.destroy();
			mDecoderExt=null;
		}
	}
    public long getStreamID(){
    	if(mReceiver!=null) return mReceiver.getStreamID();
    	return 0;
    }
	public void changeVideoView(HiVideoView view,int cmd){
		if(mReceiver!=null){	
			// The old decoder is destroyed even if the new view yields none, which leaves mDecoder
			// null and stops getInfo updating resolution and format.
			if(mDecoder!=null) mDecoder.destroy();
			mDecoder=createVideoDecoder(mReceiver.getStreamID(), view,cmd,mReceiver);
			if(mDecoder!=null){
				mReceiver.link(mDecoder,0);
				mDecoder.create();
			}
		}
	}
	@Override
	public StreamInfo getInfo(long duration){
		// Bitrate is bytes times 8 over milliseconds. FPS divides by whole seconds, so 1500 ms
		// counts as 1 and 45 frames reports 45; anything under 1000 ms reports 0.
		if(mReceiver!=null){
			mInfo.setBitrate(duration > 0 ? (int)(mReceiver.getDataSumDiff()*8/duration) : 0);
			// duration/1000 is integer seconds, e.g. 60 frames over 2000 ms gives 30; a one-off
			// status (duration 0) reports 0.
			mInfo.setFps(duration >= 1000 ? (int)(mReceiver.getDataFpsDiff()/(duration/1000)) : 0);
		}
		if(mDecoder!=null) {
			// Resolution and format come from the primary decoder only, never from the extra one.
			mInfo.setResolution(mDecoder.getWidth(), mDecoder.getHeight());
			mInfo.setFormat(mDecoder.getFormat());
		}
		return mInfo;
	}
	public void modifyExpectedBitrate(int bitrate){
		if (mReceiver!=null){
			// Only the receiver's default bitrate changes; without a receiver the call just logs
			// an error.
			mReceiver.setDefaultBitrate(bitrate);
		} else {
		    MLog.e(TAG, "modifyExpectedBitrate " + bitrate + " but mReceiver == null");
        }
	}
	public void setNetDataCallback(NetDataCallback dataCallback) {
		if (mReceiver != null) {
			mReceiver.setNetDataCallback(dataCallback);
		}
	}
}
