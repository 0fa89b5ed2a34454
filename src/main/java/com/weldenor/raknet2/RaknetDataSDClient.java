/*
 * Client-side sender: the byte-array and ByteBuffer paths both go to native sendToServer calls,
 * each carrying the owner handle raknet_address and this sender's own address after frameType.
 */
package com.weldenor.raknet2;

import java.nio.ByteBuffer;

public class RaknetDataSDClient extends RaknetDataSD {
    public RaknetDataSDClient(long address, int ssrc) {
        super(address,ssrc);
    }
    @Override
    public void send(byte[] data,int len,int channel,long index,int frameType) {
        sendToServer(data,len,channel,index,this.raknet_address,frameType,this.address);
    }
    @Override
    public void sendData(ByteBuffer data,int len,int channel,long index,int frameType) {
        sendToServerForByteBuffer(data,len,channel,index,this.raknet_address,frameType,this.address);
    }

    private native void sendToServer(byte[] data,int len,int channel,long index,long address,int frameType,long native_address);
    private native void sendToServerForByteBuffer(ByteBuffer data,int len,int channel,long index,long address,int frameType,long nativeaddress);
}
