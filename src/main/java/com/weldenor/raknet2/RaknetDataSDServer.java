/*
 * Server-side sender: the byte-array and ByteBuffer paths both go to native sendToClient calls,
 * each carrying the owner handle raknet_address and this sender's own address after frameType.
 */
package com.weldenor.raknet2;

import java.nio.ByteBuffer;

public class RaknetDataSDServer extends RaknetDataSD {
    public RaknetDataSDServer(long address, int ssrc) {
        super(address,ssrc);
    }
    @Override
    public void send(byte[] data,int len,int channel,long index,int frameType) {
        sendToClient(data,len,channel,index,this.raknet_address,frameType,this.address);
    }
    @Override
    public void sendData(ByteBuffer data,int len,int channel,long index,int frameType) {
        sendToClientForByteBuffer(data,len,channel,index,this.raknet_address,frameType,this.address);
    }

    public native void sendToClient(byte[] data,int len,int channel,long index,long address,int frameType,long native_address);
    public native void sendToClientForByteBuffer(ByteBuffer data,int len,int channel,long index,long address,int frameType,long nativeaddress);
}
