/*
 * Forwards encoded audio frames to the network sender with a zero timestamp and each frame's own
 * payload and volume. It optionally dumps them to a debug file and counts bytes for traffic
 * monitoring.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.OutDataAudio;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;

public class DistSenderAA extends DistSender<OutDataAudio,OutDataAudio> {

    private final String TAG = this.getClass().getSimpleName();
    private NetManager mNetManager;
    public DistSenderAA( long streamID,int sampleRate, int bitrate, String code,NetManager netManager) {
        // Type 0 routes the codec name through AudioUtil; fps, width, height and min/max bitrate
        // are all passed as 0.
        super(streamID,0,0,0,0,0,0, sampleRate, bitrate, code,netManager);
        this.mNetManager = netManager;
    }

    @Override
    public void send(ByteBuffer byteBuffer, int start, int length) {

    }

    @Override
    public void changeFormat(int width, int height,int bitrate, int fps, String code) {
        super.changeFormat(width,height,bitrate,fps,code);
    }

    @Override
    public boolean onDataIn(OutDataAudio in) {
        if(mSender!=null)
        {
            // The frame's own in.payload is sent, whereas the dump file's extension follows the
            // payload field derived from the constructor code.
            mSender.sendAudio(in.data,0,in.length,0L,in.payload,in.volume);
            packageNum++;
            if(packageNum>600)
            {
                packageNum = 0;
                MLog.d(TAG,"mStreamID="+mStreamID+" payload="+in.payload+" volume="+in.volume);
            }
        }
        // Audio logs every frame only above debug level 1, one level higher than the other
        // senders.
        if(MLog.getDebug_level()>1) {
            MLog.d(TAG, "debug : mStreamID=" + mStreamID + " payload=" + payload + " length=" + in.length + " volume=" + in.volume);
        }
        if(MLog.isDebug()) {  //写文件
            writeFile(in.data, 0, in.length);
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

    public NetManager getNetManager() {
        return mNetManager;
    }

    public void setNetManager(NetManager mNetManager) {
        this.mNetManager = mNetManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
