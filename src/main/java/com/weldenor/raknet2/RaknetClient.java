package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetRecordListener;
import com.weldenor.raknetbase.NetStateListener;

/**
 * Raknet客户端
 */
public class RaknetClient {

	/**
	 * Holds a native handle; Java code here never assigns it, so it stays 0 until the native side
	 * sets it, and senders created before that get 0.
	 */
	private long address;

	/**
	 * Package-private so clients are obtained through RaknetJni2, which also loads the native
	 * library first.
	 */
	RaknetClient(){}

	/**
	 * 创建音、视频发送对象，在创建Client后执行
	 * @param ssrc 音频或视频标识
	 * @return
     */
	public RaknetDataSD createSender(int ssrc){
		// Passes the current handle by value, so call this after createClient; a later
		// reCreateClient does not update senders already made.
		return new RaknetDataSDClient(address,ssrc);
	}

	/**
	 * 监听net状态变动
	 */
	private NetStateListener mNetStateListener;
	public void setNetStateListener(NetStateListener listener){
		this.mNetStateListener = listener;
	}
	/**
	 * Called with a state code that is forwarded unchanged; with no listener set the change is
	 * dropped.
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
	 * Same pattern as onRaknetStateChange: forwarded if a listener is set, otherwise ignored.
	 */
	public void onRecordStateChange(int state){
		if(mNetRecordListener!=null){
			mNetRecordListener.onRecordStateChange(state);
		}
	}

	/**
	 * 创建Client
	 * @param shostip 服务器地址
	 * @param sport 服务器端口
	 * @param username 用户名
	 * @param ctcpport 本地tcp端口，用于UPnp
	 * @param shearttime tcp心跳时长
	 * @return
	 */
	public native int createClient(String shostip, int sport ,String username, int ctcpport, int shearttime, String minitiapw, String musername);

	/**
	 * 释放Client
	 * @return
	 */
	public native int releaseClient();

	/**
	 * 网络重新连接
	 * @param shostip 服务器地址
	 * @param sport 服务器端口
	 * @param username 用户名
	 * @param islocal UPnp增加端口号
	 * @param itcphearttime tcp心跳时长
     * @return 错误码
     */
	public native int reCreateClient(String shostip, int sport ,String username, int islocal, int itcphearttime);

	/**
	 * 设置音视频回调数据
	 * @param ichannel 音频或视频标识
	 * @param recv 回调对象
	 */
	public native void addReceiveCB(int ichannel, RaknetDataCB recv);

	/**
	 * 设置音视频回调状态
	 * @param ichannel 音频或视频标识
	 * @param state 1表示可读可写，0表示不可读写
	 */
	public native void setReceiveCBState(int ichannel, int state);

	/**
	 * 移除音视频回调数据
	 * @param ichannel 音频或视频标识
	 */
	public native void removeReceiveCB(int ichannel);

	/**
	 * 获取自动匹配服务器
	 * @param orignalServer 原始服务器
	 * @param tpage tpage
     * @return
     */
	public native String getNetServer(String orignalServer, int tpage);

	/**
	 * 结束获取自动匹配服务器
     */
	public native void getNetServerStop();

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
