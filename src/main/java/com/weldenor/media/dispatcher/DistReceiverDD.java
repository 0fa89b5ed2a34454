/*
 * Video receiver placed between the network and a VideoDecoder. Each packet goes through the base
 * onData, then to an optional NetDataCallback, then downstream via putOut. If putOut fails, the
 * packet's region is handed back through addReadData. Reception is opened when either the decoder
 * reports ready or a callback is attached. It is closed only when the other consumer is absent
 * too, so it stays on while at least one remains.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.decoder.VideoDecoder;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;

public class DistReceiverDD extends DistReceiver implements VideoDecoder.VideoDecoderCallback {
    /**
     * Volatile because it is replaced by setNetDataCallback while onData reads it.
     */
    private volatile NetDataCallback netDataCallback = null;
    private boolean decode_receive_state = false;
    private final InputBufferData inputBufferData = new InputBufferData();

    public DistReceiverDD(long privateStreamID, NetManager mNetBase, int defaultBitrate) {
        super(privateStreamID, mNetBase, defaultBitrate);
    }

    /**
     * 数据回调
     *
     * @param buffer   数据
     * @param offset   偏移
     * @param len      数据长度
     * @param playLoad 负载类型,即码流类型
     */
    @Override
    public void onData(ByteBuffer buffer, int offset, int len, int playLoad) {
        super.onData(buffer, offset, len, playLoad);
        if (MLog.getDebug_level()>0) {
            MLog.d(TAG, "debug : mStreamID=" + mStreamID + " payload=" + playLoad + " len=" + len);
        }

        // A local copy keeps the null check and the call on the same reference if the callback is
        // swapped between them.
        NetDataCallback netDataCallback = this.netDataCallback;
        if (netDataCallback != null) {
            netDataCallback.onData(buffer, offset, len, playLoad);
        }

        if (inputBufferData != null) {
            inputBufferData.buffer = buffer;
            inputBufferData.offset = offset;
            inputBufferData.len = len;
            inputBufferData.playLoad = playLoad;
            if (!putOut(inputBufferData)) {//解码满或者其他则释放该buffer
                addReadData(offset, len);
            }
        } else {
            MLog.e(TAG, "inputBufferData null, mStreamID=" + mStreamID + " payload=" + playLoad + " len=" + len);
        }
    }

    /**
     * 是否打包数据回调
     *
     * @param buffer NetReceiver传过来的数据
     * @return 表示是否处理了改数据
     */
    @Override
    public boolean onDataIn(ByteBuffer buffer) {
        // Always reports the buffer as not handled here.
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDecoderReady(VideoDecoder videoDecoder) {
        // If a callback is already attached, reception was opened by setNetDataCallback and is not
        // switched again.
        decode_receive_state = true;
        if (netDataCallback == null) {
            setReceiveStateOriginal(1);
        }
    }

    @Override
    public void onDecoderRelease(VideoDecoder videoDecoder) {
        // The flag is cleared first, so a later setNetDataCallback(null) will close reception.
        decode_receive_state = false;
        if (netDataCallback == null) {
            setReceiveStateOriginal(0);
        }
    }

    @Override
    public void onNeedIFrame() {
        if (subscriber != null) {
            subscriber.requestIFrame();
        }
    }

    @Override
    public void addReadData(int offset, int len) {
        if (subscriber != null) subscriber.addReadData(offset, len);
    }

    /**
     * Example: with the decoder ready, setting and then clearing a callback leaves reception on;
     * with no decoder, clearing it closes reception.
     */
    public void setNetDataCallback(NetDataCallback netDataCallback) {
        this.netDataCallback = netDataCallback;
        if (netDataCallback != null) {//接口回调了某个显示实例
            if (!decode_receive_state) {//解码器未就绪时由回调开启接收
                setReceiveStateOriginal(1);
            }
        } else {//接口回调结束了某个显示实例
            if (!decode_receive_state) {//解码器未就绪时关闭该码流接收
                setReceiveStateOriginal(0);
            }
        }
    }

}
