/*
 * Binds the Java side to the raknet_jni native library: static native methods carry calls down,
 * and the private static onVideo, onAudio and onEvent deliver data and events to Java listeners.
 * Receivers are reached through a WeakReference, while events go to one shared static callback.
 * getNativeMid is the mid conversion shared by RakNet, RaknetSender and RaknetReceiver.
 */
package com.weldenor.raknetsdk;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class RakNetJni {

    static {
        // This runs at class initialization, so the first use of RakNetJni, including any RakNet
        // call, loads the library. If the library is not found, an UnsatisfiedLinkError is thrown.
        System.loadLibrary("raknet_jni");
    }

    static native int _createWithCookie(String cookie);
    static native int _createWithCookieRe(String cookie);
    static native int _destroy();


    static native int _setLogPath(String path, int log_level);

    static native int _enableQos(int enable, int type);

    static native int _mediaControl(int levelType, String level);

    static native int _playOutMute(boolean isMute);

    static native int _setReceiveStateEx(long mid, int state);

    static native int _setReceiveState(long mid, int state);

    static native int _requestIFrame(long mid);

    static native int _parseVideo(byte[] input, int offset, int length, RaknetDHData output);

    static native int _parseVideoBuffer(ByteBuffer input, int offset, int length, RaknetDHData output);

    static native int _parseIsDHIFrame(byte[] input, int len);

    static native int _parseIsDHIFrameBuffer(ByteBuffer input, int len);

    static native int _setMidCallback(long mid, WeakReference<RaknetReceiver> weakRef, RaknetReceiver obj);

    /**
     * weakRef is cast to WeakReference<RaknetReceiver>; a null reference or a cleared one drops
     * the frame silently.
     */
    private static void onVideo(Object weakRef, ByteBuffer data, int pts, int len, int type) {
        if (weakRef == null) return;
        RaknetReceiver receiver = ((WeakReference<RaknetReceiver>)weakRef).get();
        if (receiver == null) return;
        receiver.onVideo(data, pts, len, type);
    }

    private static void onAudio(Object weakRef, ByteBuffer data, int pts, int len, int type) {
        if (weakRef == null) return;
        RaknetReceiver receiver = ((WeakReference<RaknetReceiver>)weakRef).get();
        if (receiver == null) return;
        receiver.onAudio(data, pts, len, type);
    }

    /**
     * Only one callback exists for the whole process; a later setRakNetCallback replaces the
     * earlier one.
     */
    private static RakNetCallback mRakNetCallback;
    private static void onEvent(int event, String arg) {
        if (mRakNetCallback == null) return;
        mRakNetCallback.onEvent(event, arg);
    }

    static void setRakNetCallback(RakNetCallback cb) {
        mRakNetCallback = cb;
    }

    static RaknetSender createSender(long mid, int stream, int fps, int width, int height, int sample, int bitrate, int volume) {
        return new RaknetSender(mid, stream, fps, width, height, sample, bitrate, volume);
    }

    static void releaseSender(RaknetSender sender) {
        if (sender != null) {
            sender._release();
        }
    }

    /**
     * Values up to Integer.MAX_VALUE, including negatives, pass through unchanged. Larger values
     * get 0x100000000 added; for example, 2147483648 becomes 6442450944.
     */
    static long getNativeMid(long mid) {
        if (mid > Integer.MAX_VALUE) {
            return mid + 0x100000000L;
        } else {
            return mid;
        }
    }



}
