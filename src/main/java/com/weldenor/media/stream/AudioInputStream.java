/*
 * Builds the downstream audio pipeline for one stream: a network receiver whose output 0 feeds an
 * audio decoder, with both held in a node list. create() starts the nodes in reverse list order
 * and then sets the receiver's receive state to 1. release() sets that state back to 0 before
 * destroying the nodes in list order, then drops both references. getInfo fills one reused info
 * object from the receiver's counters.
 */
package com.weldenor.media.stream;

import com.weldenor.media.base.Node;
import com.weldenor.media.decoder.AudioDecoder;
import com.weldenor.media.decoder.AudioDecoderAndroid;
import com.weldenor.media.dispatcher.DistReceiver;
import com.weldenor.media.dispatcher.DistReceiverBB;
import com.weldenor.media.info.StreamInfo;
import com.weldenor.media.info.StreamInfoAudio;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.util.ArrayList;

public class AudioInputStream extends BaseIOStream{
	private final String TAG = getClass().getSimpleName();
    private AudioDecoder mDecoder;
    private ArrayList<Node> mArray = new ArrayList<Node>();
    private DistReceiver mReceiver;
    private StreamInfoAudio mInfo = new StreamInfoAudio();
	public AudioInputStream(long streamid,int channel,	NetManager netbase){
		mInfo.setMid(streamid);
		mInfo.setDirection("down");
		mReceiver=new DistReceiverBB(streamid,netbase);
		mDecoder = new AudioDecoderAndroid(channel);
		// Output 0 of the receiver is the decoder's input; the list order below (receiver,
		// decoder) is what create and release walk.
		mReceiver.link(mDecoder,0);
		mArray.clear();
		mArray.add(mReceiver);
		mArray.add(mDecoder);
	}
    public void create(){   	
    	MLog.i(TAG, "node list ######################################## create "+TAG);
    	// Walking backwards creates the decoder before the receiver that feeds it; the receive
    	// state is switched on only after both exist.
    	for(int i=mArray.size()-1;i>=0;i--) mArray.get(i).create();
    	if(mReceiver!=null)
    		mReceiver.setReceiveStateOriginal(1);
    }
	public void release(){  
    	MLog.i(TAG, "node list ######################################## release "+TAG);
    	if(mReceiver!=null) 
    		mReceiver.setReceiveStateOriginal(0);
    	for(Node node :mArray) node.destroy();
		mArray.clear();		
		// After release, getStreamID returns 0 and getInfo returns the values last set, since the
		// receiver is null.
		mReceiver=null;
		mDecoder=null;
	}
    public long getStreamID(){
    	if(mReceiver!=null) return mReceiver.getStreamID();
    	return 0;
    }
    public StreamInfo getInfo(long duration){
    	if(mReceiver!=null){
    		// Bytes times 8 over duration; with duration in ms this is kbit/s, e.g. 6000 bytes
    		// over 1000 ms gives 48. A zero duration reports 0.
    		mInfo.setBitrate(duration > 0 ? (int)(mReceiver.getDataSumDiff()*8/duration) : 0);
    		mInfo.setFormat(mReceiver.getPayloadStr());
    		mInfo.setSamplingrate(mReceiver.getSamplingRate());
    	}
    	return mInfo;
    }
}
