/*
 * Base for audio/video senders created by RaknetClient or RaknetServer.createSender, which pass
 * the owner's native handle and an ssrc. setStreamInfo runs native init for that ssrc, every send
 * entry point funnels into the subclass's send, and release frees the native side.
 */
package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetSender;
import com.weldenor.raknetbase.NetStreamInfo;

public abstract class RaknetDataSD implements NetSender{

	private int ssrc;

	/**
	 * Native handle of the owning client or server, passed along with every send.
	 */
	protected long raknet_address;

	protected long address;

	public RaknetDataSD(long address,int ssrc){

		this.raknet_address = address;
		this.ssrc = ssrc;

	}

    /**
     * 设置音视频数据接收
     * @param info
     */
	@Override
	public void setStreamInfo(NetStreamInfo info){
		// The stream type from info becomes the second init argument.
		init(ssrc,info.getcStreamType());
	}

    /**
     * 开启拉取数据
     * @param networkStat
     */
    @Override
    public void setStreamInfo(int networkStat) {
        init(ssrc,networkStat);
    }

    @Override
    public void setAudioStatus(int status) {

    }

    /**
	 * 初始化
	 * @param ssrc 音频或视频标识
	 * @param networkStat 网络实时状态
     */
	public native void init(int ssrc,int networkStat);

	/**
	 * 释放资源
     */
	public native void releaseNative();

    /**
     * 实际发送数据
     * @param data
     * @param len
     * @param channel
     * @param index
     * @param frameType
     */
	public abstract void send(byte[] data,int len,int channel,long index,int frameType);

    @Override
    public void sendData(byte[] data,int len,int channel,long index,int frameType) {
        send(data,len,channel,index,frameType);
    }
    @Override
    public void sendAudio(byte[] data,int len,int channel,long index,int frameType,int isFirstAudioPacket) {
        send(data,len,channel,index,frameType);
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        this.releaseNative();
    }
}
