/*
 * Static entry point to the native RakNet engine: each method forwards to RakNetJni, whose class
 * loads the native library on first use. Stream ids (mid) are converted with
 * RakNetJni.getNativeMid before they reach native code, so callers pass the plain mid. Receivers
 * are registered as a WeakReference together with the object itself. RakNetJni.onVideo and onAudio
 * cast their first argument back to that reference type and drop the data once the receiver has
 * been collected.
 */
package com.weldenor.raknetsdk;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class RakNet {

    /**
     * 未知
     */
    public static final int PLT_UNKONW = 0;
    /**
     * PLT_G711U shares the value 0 with PLT_UNKONW, so a payload type of 0 matches both constants.
     */
    public static final int PLT_G711U = 0;
    public static final int PLT_G711A = 8;
    public static final int PLT_G722 = 9;
    public static final int PLT_G728 = 15;
    public static final int PLT_G729 = 18;
    public static final int PLT_G719 = 91;
    public static final int PLT_G7221 = 114;
    public static final int PLT_G7221C = 67;
    public static final int PLT_G722_1_16 = 116;
    public static final int PLT_G722_1_24 = 115;
    public static final int PLT_G722_1c_24 = 65;
    public static final int PLT_G722_1c_32 = 66;
    public static final int PLT_G723 = 4;
    public static final int PLT_AAC_LD = 92;
    public static final int PLT_AAC_LC = 117;
    public static final int PLT_MP3 = 90;
    /**
     * The two Opus values are written in hex: 0x50 is 80 and 0x78 is 120.
     */
    public static final int PLT_OPUS_8K = 0x50; 
    public static final int PLT_OPUS_48K = 0x78;

    /**
     * 控制流
     */
    public static final int PLT_CONTROL = 255;

    public static final int PLT_H264 = 105;
    public static final int PLT_H265 = 106;

    public static final int EVENT_CONN = 0;
    public static final int EVENT_DISCONN = 1;

    public static final int EVENT_NETSTATUS = 2;
    public static final int EVENT_NETBANDWIDTH = 3;
    public static final int EVENT_NETNAT = 4;

    public static final int EVENT_FORCEDISCONN = 5;

    public static final int EVENT_EMIDSWITCHTO = 6;

    public static final int EVENT_BANDWIDTHINFO = 9;

    public static final int EVENT_CMD = 10;


    public static int createWithCookie(String cookie) {
        return RakNetJni._createWithCookie(cookie);
    }
    public static int createWithCookieRe(String cookie) {
        return RakNetJni._createWithCookieRe(cookie);
    }

    public static int destroy() {
        return RakNetJni._destroy();
    }

    public static int setLogPath(String path, int log_level) {
        return RakNetJni._setLogPath(path, log_level);
    }

    public static int enableQos(int enable, int type) {
        return RakNetJni._enableQos(enable, type);
    }

    public static int mediaControl(int levelType, String level) {
        return RakNetJni._mediaControl(levelType, level);
    }

    /**
     * Replaces the single process-wide event callback held in RakNetJni; passing null stops event
     * delivery.
     */
    public static void setRakNetCallback(RakNetCallback callback) {
        RakNetJni.setRakNetCallback(callback);
    }

    /**
     * A null receiver clears the stream's callback by passing null for both the reference and the
     * object. Otherwise a new WeakReference to the receiver is registered alongside the receiver
     * itself.
     */
    public static int addNetReceiver(long mid, RaknetReceiver receiver) {
        if (receiver == null) {
            return RakNetJni._setMidCallback(RakNetJni.getNativeMid(mid), null, null);
        }
        return RakNetJni._setMidCallback(RakNetJni.getNativeMid(mid), new WeakReference<RaknetReceiver>(receiver), receiver);
    }

    /**
     * Passes a null reference but still hands over the receiver object, unlike addNetReceiver(mid,
     * null), which passes null for both.
     */
    public static int removeNetReceiver(long mid, RaknetReceiver receiver) {
        return RakNetJni._setMidCallback(RakNetJni.getNativeMid(mid), null, receiver);
    }

    /**
     * The mid is converted once here, because the package constructor of RaknetSender stores it as
     * given. Min and max bitrate start at 0.
     */
    public static RaknetSender createSender(long mid, int stream, int fps, int width, int height, int sample, int bitrate, int volume) {
        return RakNetJni.createSender(RakNetJni.getNativeMid(mid), stream, fps, width, height, sample, bitrate, volume);
    }

    public static void releaseSender(RaknetSender sender) {
        RakNetJni.releaseSender(sender);
    }

    public static void playoutMute(boolean isMute) {
        RakNetJni._playOutMute(isMute);
    }

    public static int setReceiveState(long mid, int state) {
        return RakNetJni._setReceiveState(RakNetJni.getNativeMid(mid), state);
    }

    /**
     * 请求关键帧
     *
     * @param mid mid
     * @return 是否发起请求成功
     */
    public static int requestIFrame(long mid) {
        return RakNetJni._requestIFrame(RakNetJni.getNativeMid(mid));
    }
    /**
     * Parses the frame at input[offset, offset + length); results are written into output.
     */
    public static int parseVideo(byte[] input, int offset, int length, RaknetDHData output) {
        return RakNetJni._parseVideo(input, offset, length, output);
    }

    public static int parseVideo(ByteBuffer input, int offset, int length, RaknetDHData output) {
        return RakNetJni._parseVideoBuffer(input, offset, length, output);
    }

    public static int parseVideoI(byte[] input, int len) {
        return RakNetJni._parseIsDHIFrame(input, len);
    }

    public static int parseVideoI(ByteBuffer input, int len) {
        return RakNetJni._parseIsDHIFrameBuffer(input, len);
    }
}
