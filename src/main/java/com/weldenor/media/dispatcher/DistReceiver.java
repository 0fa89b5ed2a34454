/*
 * Base node for receiving one network stream. The constructor asks the NetManager for a
 * NetReceiver for the stream id, makes this object its data callback and adds it to the manager.
 * onDestroy removes it again. Each packet passes through onData, which in debug mode dumps it to a
 * StreamStore file and, while IS_NET_MONITOR is set, counts bytes and packets for getDataSumDiff
 * and getDataFpsDiff. setReceiveStateOriginal switches reception on or off, choosing the plain or
 * bitrate-aware subscriber call by default_bitrate. Subclasses forward the packets downstream as
 * InputBufferData.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.ModuleNode;
import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.io.StreamStore;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;
import com.weldenor.raknetbase.NetReceiver;
import com.weldenor.raknetsdk.RakNet;

import java.nio.ByteBuffer;

public abstract class DistReceiver extends ModuleNode<ByteBuffer, InputBufferData> implements NetDataCallback {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Starting at 600 makes the first packet push the count to 601 and log at once. After each
     * reset to 0, the next log comes 601 packets later.
     */
    private int packageNum = 600;//每600包打印一次日志
    /**
     * Static, so one switch covers every receiver; volatile, so a change made on another thread is
     * seen by onData.
     */
    public static volatile boolean IS_NET_MONITOR = false;


    /**
     * 用于订阅和取消订阅相应的数据
     */
    protected NetReceiver subscriber;
    protected NetManager mNetBase;
    protected long mStreamID;
    /**
     * Zero selects the plain setReceiveState call; any other value is sent as the bitrate through
     * setReceiveStateEx.
     */
    protected int default_bitrate;
    protected StreamStore mStreamStore;

    /**
     * 码流
     */
    private int net_payload = -1;
    /**
     * 采样率
     */
    private int samplingrate;

    /**
     * Bytes skipped at the start of each dumped packet: 12 when audio RTP headers are stripped,
     * else 0. It is fixed when the dump file is created.
     */
    private int mRtp_offset = 0;
    /**
     * Last value given to setReceiveStateOriginal; setDefaultBitrate re-applies reception only
     * while this is nonzero.
     */
    private int mReceiveState = 0;

    // 流量/帧总数 (每次查看时都会清零，因此始终代表上次检查至今的流量/帧数目)
    private int net_dataSum;
    /**
     * Counts onData calls, that is packets, and is read and cleared by getDataFpsDiff.
     */
    private int net_fpsSum;
    private String net_payload_str;

    public DistReceiver(long privateStreamID, NetManager mNetBase) {
        this(privateStreamID, mNetBase, 0);
    }

    /**
     * @param streamID            流ID
     * @param netBase             网络对象
     * @param defaultBitrate 默认码流 0 无效
     */
    public DistReceiver(long streamID, NetManager netBase, int defaultBitrate) {
        this.mStreamID = streamID;
        this.mNetBase = netBase;
        this.default_bitrate = defaultBitrate;
        // A missing manager or receiver is only logged, so construction still succeeds and no data
        // is subscribed.
        if (mNetBase != null) {
            subscriber = netBase.createReceiver(streamID);
            if (subscriber != null) {
                // The callback is attached before the receiver is handed to the manager, so it is
                // in place once the manager holds it.
                subscriber.setCallback(this);
                mNetBase.addNetReceiver(subscriber);
            } else {
                MLog.e("subscribe createReceiver == null");
            }
        } else {
            MLog.e("subscribe mNetBase == null");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MLog.d(TAG, "DistReceiver onCreate mid=" + this.mStreamID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "DistReceiver onDestroy mid=" + this.mStreamID);
        // mNetBase is cleared after removal, so a second onDestroy only logs an error instead of
        // removing again.
        if (mNetBase != null) {
            mNetBase.removeNetReceiver(subscriber);
            mNetBase = null;
        } else {
            MLog.e("cancelSubscribe mNetBase == null");
        }

        if (mStreamStore != null) {
            mStreamStore.destroy();
            mStreamStore = null;
        }
    }


    /**
     * Moves the existing subscriber from the old manager to the new one; passing null only
     * detaches it. The subscriber is not recreated.
     */
    public void setNetBase(NetManager NetBase) {
        if (this.mNetBase != null) {
            this.mNetBase.removeNetReceiver(subscriber);
        }
        if (NetBase != null) NetBase.addNetReceiver(subscriber);
        this.mNetBase = NetBase;
    }

    public long getStreamID() {
        return mStreamID;
    }

    /**
     * Only changes the id used in logs and dump file names; the subscriber still belongs to the id
     * given at construction.
     */
    public void setStreamID(long id) {
        this.mStreamID = id;
    }

    @Override
    public void onData(ByteBuffer buffer, int offset, int len, int payLoad) {

        packageNum++;
        if (packageNum > 600) {
            packageNum = 0;
            MLog.d(TAG, "mStreamID=" + this.mStreamID + " payload=" + payLoad + " len=" + len);
        }

        // The dump file is created lazily on the first debug packet, and its extension comes from
        // that packet's payload, e.g. H264 gives "IN_<id>.h264". Later packets with another
        // payload go to the same file.
        if (MLog.isDebug()) {//debug
            if (mStreamStore == null) {
                mStreamStore = new StreamStore();
                // Audio here means anything but H264 or H265; 12 bytes is the fixed RTP header
                // size.
                if (MLog.isIsDebug_audio_remove_rtp() && isAudioType(payLoad)) {
                    mRtp_offset = 12;
                    mStreamStore.create(MLog.getIsDebug_save_path_default() + "/IN_" + this.mStreamID + "_noRTP." + parsePayload(payLoad).toLowerCase());
                } else {
                    mRtp_offset = 0;
                    mStreamStore.create(MLog.getIsDebug_save_path_default() + "/IN_" + this.mStreamID + "." + parsePayload(payLoad).toLowerCase());
                }
            }

            // For example, len 172 with offset 12 writes the little-endian header 160 (A0 00 00
            // 00) followed by 160 payload bytes.
            if (isAudioNeedAddLength(payLoad)) {//写入4字节小端长度头
                mStreamStore.writeByte(intToBytesLittle(len - mRtp_offset), 0, 4);
            }
            mStreamStore.writeBuffer(buffer, offset + mRtp_offset, len - mRtp_offset);
        } else {
            // Turning debug off closes the dump file; turning it on again creates a new
            // StreamStore at the same path.
            if (mStreamStore != null) {
                mStreamStore.destroy();
                mStreamStore = null;
            }
        }

        if (IS_NET_MONITOR) {
            net_dataSum += len;
            ++net_fpsSum;
            // The payload name and sampling rate are re-derived only when the payload type
            // changes, not on every packet.
            if (this.net_payload != payLoad) {
                this.net_payload = payLoad;
                net_payload_str = parsePayload(payLoad);
                samplingrate = parsePayloadSamplingRate(payLoad);
            }
        } else {
            // Counters are zeroed while monitoring is off, so enabling it starts counting from
            // zero.
            net_dataSum = 0;
            net_fpsSum = 0;
        }

    }

    private void setReceiveState(final int i) {
        MLog.d(TAG, "setReceiveState StreamID=" + this.mStreamID + " enable=" + i);
        if (subscriber != null) subscriber.setReceiveState(i);
    }

    private void setReceiveStateEx(final int bitrate) {
        MLog.d(TAG, "setReceiveStateEx StreamID=" + this.mStreamID + " bitrate=" + bitrate);
        if (subscriber != null) subscriber.setReceiveStateEx(bitrate);
    }

    /**
     * With default_bitrate 0, i is passed unchanged to setReceiveState. With default_bitrate 2000,
     * i=0 sends setReceiveStateEx(0) and any nonzero i sends setReceiveStateEx(2000).
     */
    public void setReceiveStateOriginal(int i) {
        mReceiveState = i;
        if (default_bitrate == 0) {
            //码流0
            setReceiveState(i);
        } else {//非码流0则用新api
            if (i == 0) {
                setReceiveStateEx(i);
            } else {
                setReceiveStateEx(this.default_bitrate);
            }
        }
    }

    public void setDefaultBitrate(int bitrate) {
        MLog.d(TAG, "setDefaultBitrate StreamID=" + this.mStreamID + " bitrate=" + bitrate);
        this.default_bitrate = bitrate;
        // Example: while receiving, bitrate 0 calls setReceiveStateOriginal(0), which now uses
        // setReceiveState(0) and sets mReceiveState to 0. Later calls then only log until
        // reception is switched on again.
        if (mReceiveState != 0)//未在状态0 则以该默认码流重新设置接收
            setReceiveStateOriginal(bitrate == 0 ? 0 : 1);
        else {
            MLog.e(TAG, "setDefaultBitrate StreamID=" + this.mStreamID + " bitrate=" + bitrate + " but state=" + mReceiveState);
        }
    }

    /**
     * Most significant byte first: 0x01020304 becomes {01, 02, 03, 04}.
     */
    public static byte[] intToBytesBig(int value) {
        byte[] src = new byte[4];
        src[0] = (byte) ((value >> 24) & 0xFF);
        src[1] = (byte) ((value >> 16) & 0xFF);
        src[2] = (byte) ((value >> 8) & 0xFF);
        src[3] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * Least significant byte first: 0x01020304 becomes {04, 03, 02, 01}. The dump length headers
     * use this order.
     */
    public static byte[] intToBytesLittle(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) ((value >> 24) & 0xFF);
        src[2] = (byte) ((value >> 16) & 0xFF);
        src[1] = (byte) ((value >> 8) & 0xFF);
        src[0] = (byte) (value & 0xFF);
        return src;
    }

    /**
     * Returns the bytes counted since the previous call and restarts the count at zero.
     */
    public int getDataSumDiff() {
        int res = net_dataSum;
        net_dataSum = 0;
        return res;
    }

    public int getDataFpsDiff() {
        int res = net_fpsSum;
        net_fpsSum = 0;
        return res;
    }

    /**
     * Several G.722.1 payload types all map to "G7221C" and both Opus types to "OPUS", so they
     * share a dump extension. Unknown types return their decimal value as text.
     */
    public String parsePayload(int payLoad) {
        switch (payLoad) {
            case RakNet.PLT_G711U:
                return "G711U";
            case RakNet.PLT_G711A:
                return "G711A";
            case RakNet.PLT_G722:
                return "G722";
            case RakNet.PLT_G723:
                return "G723";
            case RakNet.PLT_G722_1_24:
                return "G7221C";
            case RakNet.PLT_G7221C:
                return "G7221C";
            case RakNet.PLT_G722_1_16:
                return "G7221C";
            case RakNet.PLT_G722_1c_32:
                return "G7221C";
            case RakNet.PLT_G728:
                return "G728";
            case RakNet.PLT_G729:
                return "G729";
            case RakNet.PLT_AAC_LD:
                return "AACLD";
            case RakNet.PLT_AAC_LC:
                return "AACLC";
            case RakNet.PLT_G719:
                return "G719";
            case RakNet.PLT_OPUS_8K:
                return "OPUS";
            case RakNet.PLT_OPUS_48K:
                return "OPUS";
            case RakNet.PLT_MP3:
                return "MP3";
            case RakNet.PLT_G7221:
                return "G7221";
            case RakNet.PLT_G722_1c_24:
                return "G7221C";
            case RakNet.PLT_H264:
                return "H264";
            case RakNet.PLT_H265:
                return "H265";
            default:
                return payLoad + "";
        }

    }

    public String getPayloadStr() {
        return net_payload_str;
    }

    /**
     * 获取采样率
     */
    public int getSamplingRate() {
        return samplingrate;
    }

    /**
     * 音频挂了rtp包头，需要自己添加长度信息
     */
    private boolean isAudioNeedAddLength(int payLoad) {
        return payLoad == RakNet.PLT_OPUS_8K || payLoad == RakNet.PLT_OPUS_48K || payLoad == RakNet.PLT_G729;
    }

    /**
     * 是否为音频负载
     */
    private boolean isAudioType(int payLoad) {
        // Any payload other than H264 or H265 counts as audio, unknown ones included.
        return payLoad != RakNet.PLT_H264 && payLoad != RakNet.PLT_H265;//264,265
    }

    //在不知道的情况下默认48000
    public int parsePayloadSamplingRate(int payLoad) {
        // Only Opus 8K and the listed G.722.1 types get their own rate; all others, G711 and Opus
        // 48K for example, fall through to 48000.
        switch (payLoad) {
            case RakNet.PLT_OPUS_8K:
                return 8000;
            case RakNet.PLT_G722_1_16:
                return 16000;
            case RakNet.PLT_G722_1c_32:
                return 32000;
            case RakNet.PLT_G722_1_24:
                return 24000;
            case RakNet.PLT_G722_1c_24:
                return 24000;
            default:
                return 48000;
        }
    }

}
