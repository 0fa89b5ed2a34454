package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetRecordListener;
import com.weldenor.raknetbase.NetStateListener;

/**
 * Raknet服务器
 */
public class RaknetServer {

	/**
	 * Native server handle; Java code never assigns it, so senders made before createServer get 0.
	 */
	private long address;

	/**
	 * Package-private; instances come from RaknetJni2.getRaknetServer.
	 */
	RaknetServer(){}

	/**
	 * 监听net状态变动
	 */
	private NetStateListener mNetStateListener;
	public void setNetStateListener(NetStateListener listener){
		this.mNetStateListener = listener;
	}
	/**
	 * Forwards the state code if a listener is set; otherwise it is dropped.
	 */
	public void onRaknetStateChange(int stat){
		if(mNetStateListener!=null){
			mNetStateListener.onNetStateChange(stat);
		}
	}

	/**
	 * 监听录像状态
	 */
	private NetRecordListener mNetRecordListener;
	public void setNetRecordListener(NetRecordListener listener){
		this.mNetRecordListener = listener;
	}
	/**
	 * Forwards recording state if a listener is set; otherwise it is dropped.
	 */
	public void onRecordStateChange(int state){
		if(mNetRecordListener!=null){
			mNetRecordListener.onRecordStateChange(state);
		}
	}

    /**
     * 创建音、视频发送对象，在创建Client后执行
     * @param ssrc ssrc
     * @return
     */
	public RaknetDataSD createSender(int ssrc){
		// Captures the handle by value, so create senders only after createServer has run.
		return new RaknetDataSDServer(address,ssrc);
	}

	/**
	 * 创建Server
	 * @param servername servername
	 * @return
	 */
	public native int createServer(String ip, int port);

	/**
	 * 释放Server
	 * @return
	 */
	public native int releaseServer();

	/**
	 * 设置音视频回调数据
	 * @param ichannel chennel
	 * @param recv 回调对象
     */
	public native void addReceiveCB(int ichannel, RaknetDataCB recv);

	/**
	 * 设置音视频回调状态
	 * @param ichannel chennel
	 * @param state 1表示可读可写，0表示不可读写
	 */
	public native void setReceiveCBState(int ichannel, int state);

	/**
	 * 移除音视频回调数据
	 * @param ichannel chennel
     */
	public native void removeReceiveCB(int ichannel);

	/**
	 * 开始录像
	 * @param path 录像目录
	 */
	public native void startRecord(String path);

	/**
	 * 停止录像
	 */
	public native void stopRecord();

}
