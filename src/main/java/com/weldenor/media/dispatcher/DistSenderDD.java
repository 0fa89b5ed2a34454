/*
 * Sends video frames either from OutDataVideo objects via onDataIn or from a ByteBuffer slice via
 * send. Both paths share packageNum, the running timestamp and the traffic counters, so mixing
 * them produces one continuous timestamp sequence. Only onDataIn writes the debug dump.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;

public class DistSenderDD extends DistSender<OutDataVideo,OutDataVideo> {

    private final String TAG = this.getClass().getSimpleName();

    private long timeStamp;
    private long timeStep;

    /**
     * Parameter order here is sampleRate, bitrate, minBitrate, maxBitrate, whereas the base
     * constructor takes minBitrate and maxBitrate before sampleRate.
     */
    public DistSenderDD(long streamID, int type, int fps, int width, int height, int sampleRate, int bitrate,int minBitrate,int maxBitrate,String code,NetManager mNetManager) {
        super(streamID, type, fps, width, height, minBitrate, maxBitrate, sampleRate, bitrate,code,mNetManager);
        this.timeStep = (long) (1000d/fps);
    }

    @Override
    public void send(ByteBuffer byteBuffer, int start, int length) {
        packageNum++;
        if(packageNum>600)
        {
            packageNum =0 ;
            MLog.d(TAG,"mStreamID="+mStreamID +" payload="+payload);
        }

        if(mSender!=null){
            mSender.sendData(byteBuffer,start,length,timeStamp+=timeStep,payload);
        }

        if(IS_NET_MONITOR) {
            dataSum += length;
            // Both bytes and packets are counted while monitoring is on and zeroed otherwise, so
            // getDataNumDiff reports packets for this sender.
            dataNum += 1;
        }else{
            dataSum = 0;
            dataNum = 0;
        }

    }



    @Override
    public void changeFormat(int width, int height, int bitrate, int fps, String code) {
        super.changeFormat(width, height,bitrate, fps, code);
        // Recomputed so timestamps after a frame-rate switch advance at the new step, e.g. 25 to
        // 15 fps moves it from 40 to 66 ms; the running timestamp itself carries on.
        this.timeStep = (long) (1000d/fps);
    }

    @Override
    public boolean onDataIn(OutDataVideo in) {
        packageNum++;
        if(packageNum>600)
        {
            packageNum = 0;
            MLog.d(TAG,"mStreamID="+mStreamID+" size="+in.size+" payload="+payload);
        }
        if(MLog.getDebug_level()>0) {
            MLog.d(TAG, "debug : mStreamID=" + mStreamID + " size=" + in.size + " payload=" + payload);
        }
        if(mSender!=null) {
            // Only the slice from in.offset of length in.size is sent, dumped and counted.
            mSender.sendData(in.data, in.offset, in.size, timeStamp+=timeStep,payload);
        }
        if(MLog.isDebug()) {
            writeFile(in.data, in.offset, in.size);
        }else{
            closeFile();
        }

        if(IS_NET_MONITOR) {
            dataSum += in.size;
            dataNum += 1;
        }else{
            dataSum = 0;
            dataNum = 0;
        }
        return true;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();


    }
    /**
     * Static method hiding the base one of the same name; it fills the same bytes in reverse
     * order, so the result is identical.
     */
    public static byte[] intToBytesLittle(int val)
    {
        byte[] b = new byte[4];
        b[3] = (byte) ((val >> 24) & 0xff);
        b[2] = (byte) ((val >> 16) & 0xff);
        b[1] = (byte) ((val >> 8) & 0xff);
        b[0] = (byte) (val & 0xff);
        return b;
    }
}
