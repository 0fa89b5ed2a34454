/*
 * Sends raw byte-array frames, text included, stamped with synthetic timestamps that advance by
 * one frame interval per packet. Logging, debug dumping and byte counting follow the audio
 * sender's pattern.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;

public class DistSenderBB extends DistSender<byte[],byte[]> {
    private final String TAG = this.getClass().getSimpleName();

    private long timeStamp;
    private long timeStep;

    public DistSenderBB(long streamID,int type, int fps, int width, int height, int minBitrate, int maxBitrate, int sampleRate, int bitrate,String code,NetManager mNetManager) {
        super(streamID,type, fps, width, height, minBitrate, maxBitrate, sampleRate, bitrate,code,mNetManager);
        // Interval in whole milliseconds: fps 25 gives 40, fps 30 gives 33 (truncated); fps 0
        // makes 1000d/0 infinite, which the cast turns into Long.MAX_VALUE.
        this.timeStep = (long) (1000d/fps);
    }

    @Override
    public void send(ByteBuffer byteBuffer, int start, int length) {

    }

    @Override
    public void changeFormat(int width, int height, int bitrate, int fps, String code) {
        super.changeFormat(width,height,bitrate,fps,code);
        this.timeStep = (long) (1000d/fps);
    }

    @Override
    public boolean onDataIn(byte[] in) {
        if(mSender!=null)
        {
            // Pre-increment means timestamps start one interval in: at 40 ms steps the first
            // packets carry 40, 80, 120.
            mSender.sendData(in,0,in.length,timeStamp+=timeStep,payload);
            packageNum++;
            if(packageNum>600)
            {
                packageNum =0 ;
                MLog.d(TAG,"mStreamID="+mStreamID +" payload="+payload);
            }
        }

        if(MLog.getDebug_level()>0) {
            MLog.d(TAG, "debug : mStreamID=" + mStreamID + " payload=" + payload);
        }

        if(MLog.isDebug()) {
            writeFile(in, 0, in.length);
        }else{
            closeFile();
        }
        if(IS_NET_MONITOR) {
            dataSum += in.length;
        }else{
            dataSum = 0;
        }
        return true;
    }


    @Override
    protected int parseCode2Payload(String code) {
        // Checked before the base mapping, which would otherwise turn this unknown name into H264
        // for types 1 and 2; this override is already active during the base constructor.
        if("text".equals(code)){
            return 126;
        }
        return super.parseCode2Payload(code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
