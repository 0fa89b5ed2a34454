/*
 * Adapts a NetReceiver to the raknet client or server it was built with: received data goes to the
 * registered NetDataCallback, and receive-state changes go to that owner's setReceiveCBState under
 * this object's mid.
 */
package com.weldenor.raknet2;

import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetReceiver;

import java.nio.ByteBuffer;

public class RaknetDataCB implements NetReceiver {

	/**
	 * Channel id; it is narrowed to int when passed to the owner, so only its low 32 bits reach
	 * it.
	 */
	private long mid;
	private long address = 0;

	private RaknetClient mRaknetClient;
	private RaknetServer mRaknetServer;

    private NetDataCallback callback;

    /**
     * Data is dropped when no callback has been set.
     */
    public void onData(ByteBuffer data, int offset, int size, int type) {
        if(callback != null){
            callback.onData(data, offset, size, type);
        }
    }

    /**
     * 构造拉流对象
     * @param mid
     * @param client
     */
	public RaknetDataCB(long mid, RaknetClient client){
		this.mid = mid;
		this.mRaknetClient = client;
	}

    /**
     * 构造转发对象
     * @param mid
     * @param server
     */
	public RaknetDataCB(long mid, RaknetServer server){
		this.mid = mid;
		this.mRaknetServer = server;
	}

	@Override
	public long getMid() {
		return this.mid;
	}

	/**
	 * 设置拉流回调状态
	 * @param canrecv
     */
	@Override
	public int setReceiveState(int canrecv) {
		// Each constructor sets only one owner, so only one of these calls runs; the result is 0
		// either way.
		if(mRaknetClient!=null)
			mRaknetClient.setReceiveCBState((int)mid,canrecv);
		if(mRaknetServer!=null)
			mRaknetServer.setReceiveCBState((int)mid,canrecv);
		return 0;
	}

	/**
	 * 使能帧类型
	 * @return
     */
	@Override
	public int requestIFrame(){
		return 0;
	}

	/*
	 * soft frame
	 */
	@Override
	public int setReceiveStateEx(int ftype) {
		// Any nonzero ftype enables receiving, e.g. 2 becomes setReceiveState(1).
		if(ftype == 0)
		{
			return setReceiveState(0);
		}else{
			return setReceiveState(1);
		}
	}
	public native void addReadData(long address,int offset,int length);

    @Override
    public void addReadData(int offset, int length) {
        this.addReadData(this.address,offset,length);
    }

    @Override
    public void setCallback(NetDataCallback callback) {
        this.callback = callback;
    }

}
