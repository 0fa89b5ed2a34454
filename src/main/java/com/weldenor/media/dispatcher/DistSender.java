/*
 * Wraps one media stream's network sender and holds the stream's format fields (type, size, rates,
 * codec). Those fields are pushed to the sender as a NetStreamInfo at construction and again on
 * every changeFormat. The payload number is derived from the codec name and type. It is sent with
 * the data and also picks the extension of the debug dump, which writeFile opens lazily and
 * closeFile or onDestroy closes. Subclasses deliver data through onDataIn or send and bump
 * packageNum for periodic logging. They also add to dataSum and dataNum, which the getDiff methods
 * read and reset per polling interval.
 */
package com.weldenor.media.dispatcher;

import android.util.Log;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.AudioUtil;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStreamInfo;
import com.weldenor.raknetsdk.RakNet;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class DistSender<T,E> extends ModuleNode<T,E> {

    /**
     * Starts at 600 so the subclasses' packageNum>600 check fires on the very first packet (601),
     * then once every 601 packets after each reset to 0.
     */
    protected int packageNum = 200*3;//包数目
    protected long mStreamID;// 流媒体id
    protected int type; // 流媒体视频(1),音频(0)还是透传类型(2)
    protected int fps; //帧率
    protected int width;// video 宽
    protected int height;// video 高
    protected int minBitrate; //video最小码率
    protected int maxBitrate; //video最大码率
    protected int sampleRate;//音频采样率
    protected int bitrate;// abs 音频码率 /  video 码率
    protected String code; // 编码格式
    protected int payload;// 编码类型的数字标识 video 105h264 106h265

    protected FileOutputStream fileOutputStream = null;

    protected NetSender mSender;

    protected int dataSum; //流量
    protected int dataNum; //数量

    public static  boolean IS_NET_MONITOR = false; //是否监控

    public DistSender(long streamID,int type, int fps, int width, int height, int minBitrate, int maxBitrate, int sampleRate, int bitrate,String code,NetManager mNetManager) {
        this.type = type;
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.sampleRate = sampleRate;
        this.bitrate = bitrate;
        this.code = code;
        // type is assigned above because the mapping branches on it; a subclass override of
        // parseCode2Payload already runs here, before the subclass's own fields are initialized.
        this.payload = parseCode2Payload(code);
        this.mStreamID = streamID;
        this.maxBitrate = maxBitrate;
        this.minBitrate = minBitrate;
        // With a null NetManager no sender exists, and every later send, setAudioStatus and
        // release is skipped by the mSender null checks.
        if(mNetManager!=null){
            this.mSender = mNetManager.createSender(mStreamID);
            NetStreamInfo  dataInfo = new NetStreamInfo(this.type,this.fps,this.width,this.height,this.sampleRate,this.bitrate,0,this.minBitrate,this.maxBitrate);
            this.mSender.setStreamInfo(dataInfo);
        }

    }

    public abstract void send(ByteBuffer byteBuffer, int start, int length);

    /**
     * Only fps, size, bitrate and codec change; type, sampleRate and the min/max bitrate keep
     * their constructor values and are re-sent unchanged.
     */
    public void changeFormat(int width, int height,  int bitrate, int fps, String code) {
        Log.d("DistSender","mid="+mStreamID+" fps"+this.fps+" width"+this.width+" height"+this.height+" bitrate"+this.bitrate
                +" -> fps"+fps+" width"+width+" height"+height+" bitrate"+bitrate+" code"+code);
        this.fps = fps;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.code = code;
        this.payload = parseCode2Payload(code);
        if(this.mSender!=null){
            NetStreamInfo  dataInfo = new NetStreamInfo(this.type,this.fps,this.width,this.height,this.sampleRate,this.bitrate,0,this.minBitrate,this.maxBitrate);
            this.mSender.setStreamInfo(dataInfo);
        }

    }



    @Override
    public void onCreate() {
        super.onCreate();

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // A failing close below is only printed, so destruction still completes after the sender
        // is released.
        if(this.mSender!=null){
            this.mSender.release();
        }


        try {
            if(fileOutputStream!=null){
                fileOutputStream.close();
                fileOutputStream=null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public long getStreamID() {
        return mStreamID;
    }

    public void setStreamID(long mStreamID) {
        this.mStreamID = mStreamID;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getPayload() {
        return payload;
    }

    public void setPayload(int payload) {
        this.payload = payload;
    }


    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public String getCode() {
        return code;
    }

    /**
     * 编码名称解析成payload数值
     * @param code
     * @return
     */
    protected int parseCode2Payload(String code) {
        // Type 0 asks AudioUtil for the payload. Types 1 and 2 map "H265" to PLT_H265 and every
        // other name, including unknown ones, to PLT_H264, and need a non-null code since a switch
        // on a null String throws NullPointerException. Any other type gives 0.
        int payload = 0;
        if (type == 0) { // 音频
            payload = AudioUtil.parseAudioCodec(code).getPayload();
        } else if (type == 1||type == 2) { // 视频||透传
            switch(code) {
                case "H264":
                    payload = RakNet.PLT_H264;
                    break;
                case "H265":
                    payload = RakNet.PLT_H265;
                    break;
                case "H264BP":
                    payload = RakNet.PLT_H264;
                    break;
                case "H264HP":
                    payload = RakNet.PLT_H264;
                    break;
                default:
                    payload = RakNet.PLT_H264;
                    break;
            }
        } else{
            payload = 0;
        }
        return payload;
    }


    /**
     * 写入文件
     * @param data
     */
    protected void writeFile(byte[] data, int offset,int length){



        // The file is opened on the first write, in append mode, at the debug path plus
        // OUT_<streamID> with an extension chosen from the current payload. A later payload change
        // keeps writing into this file until it is closed.
        if(fileOutputStream==null){
            try {
                if(payload== RakNet.PLT_H264){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".h264", true);
                }else  if(payload== RakNet.PLT_H265){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".h265", true);
                }else  if(payload== RakNet.PLT_OPUS_48K){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".opus", true);
                }else  if(payload==RakNet.PLT_OPUS_8K){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".opus", true);
                }
                else  if(payload==RakNet.PLT_G711A){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".g711", true);
                }
                else{
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID , true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If opening failed the frame is dropped and the open is retried on the next call.
            if(fileOutputStream==null)return;
        }

        try {
            // Each Opus frame is prefixed with its length as 4 little-endian bytes so a reader can
            // split the frames apart; length 300 writes 2C 01 00 00 first.
            if(payload == RakNet.PLT_OPUS_48K||payload==RakNet.PLT_OPUS_8K){
                fileOutputStream.write(intToBytesLittle(length),0,4);//标记帧长度 int小端模式
            }

            fileOutputStream.write(data, offset, length);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入文件
     * @param data
     */
    protected void writeFile(byte[] data, int offset,int length,boolean FrameHead){



        // Same lazy open as the other overload, but here the caller's FrameHead flag, not the
        // payload, decides whether the length prefix is written.
        if(fileOutputStream==null){
            try {
                if(payload== RakNet.PLT_H264){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".h264", true);
                }else  if(payload== RakNet.PLT_H265){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".h265", true);
                }else  if(payload== RakNet.PLT_OPUS_48K){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".opus", true);
                }else  if(payload==RakNet.PLT_OPUS_8K){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".opus", true);
                }
                else  if(payload==RakNet.PLT_G711A){
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID +".g711", true);
                }
                else{
                    fileOutputStream = new FileOutputStream(MLog.getIsDebug_save_path_default()+"/OUT_"+mStreamID , true);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if(fileOutputStream==null)return;
        }

        try {
            if(FrameHead){
                fileOutputStream.write(intToBytesLittle(length),0,4);//标记帧长度 int小端模式
            }

            fileOutputStream.write(data, offset, length);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Subclasses call this whenever debugging is off, so re-enabling debug reopens the path in
     * append mode.
     */
    protected void closeFile() {
        if(fileOutputStream!=null) {
            try {
                fileOutputStream.close();
                fileOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 整数转byte数组（小端模式：下标为0的元素作为低位，下标为3的元素作为高位）
     */
    public static byte[] intToBytesLittle(int val)
    {
        // Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; masking after each arithmetic shift
        // keeps 8 bits, so negative values encode as two's complement.
        byte[] b = new byte[4];
        b[0] = (byte) (val & 0xff);
        b[1] = (byte) ((val >> 8) & 0xff);
        b[2] = (byte) ((val >> 16) & 0xff);
        b[3] = (byte) ((val >> 24) & 0xff);
        return b;
    }

    public int Byte2Int(Byte[] src)
    {
        // Inverse of intToBytesLittle: {0x78, 0x56, 0x34, 0x12} gives 0x12345678; each Byte is
        // unboxed, so src needs four non-null entries.
        return (src[0] & 0xFF) | ((src[1] & 0xFF) << 8) | ((src[2] & 0xFF) << 16) | ((src[3] & 0xFF) << 24);
    }

    public byte[] IntToByte(int a)
    {
        // Big-endian, the reverse order of intToBytesLittle: 0x12345678 gives {0x12, 0x34, 0x56,
        // 0x78}.
        return new byte[] {(byte) ((a >> 24) & 0xFF),(byte) ((a >> 16) & 0xFF),(byte) ((a >> 8) & 0xFF),(byte) (a & 0xFF)};
    }

    /**
     * Read-and-reset, so polling at a fixed interval yields per-interval traffic; after 5000 bytes
     * are added, two calls return 5000 then 0.
     */
    public int getDataSumDiff() {
        int tempVal = dataSum;
        dataSum = 0;
        return  tempVal;
    }

    public int getDataNumDiff() {
        int tempVal = dataNum;
        dataNum = 0;
        return  tempVal;
    }

    public void setAudioStatus(int status) {
        if(mSender!=null){
            mSender.setAudioStatus(status);
        }
    }

}
