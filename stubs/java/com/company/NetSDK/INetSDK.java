/*
 * Stand-in for the Dahua NetSDK for Android (INetSDK.jar with libnetsdk/libjninetsdk), which no
 * registry serves. Only the members the dahuanet wrappers call. It makes no network connection:
 * a login to any well-formed address succeeds locally, real-play feeds made-up frames from a
 * thread, and configs are kept in memory like the camera keeps them.
 */
package com.company.NetSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Logins, real-plays and kept configs live in static collections guarded by the class lock, and
 * login and real-play handles come from one shared counter. The disconnect and reconnect callbacks
 * are stored but never invoked, and the network parameters are stored but never read, whereas the
 * SDK calls the disconnect callback when a device connection drops.
 */
public class INetSDK {
    /** Error codes reported through GetLastError (values of this stand-in). */
    private static final int NET_NOERROR = 0;
    private static final int NET_INVALID_HANDLE = 0x80000000 | 4;
    private static final int NET_NO_INIT = 0x80000000 | 23;
    private static final int NET_ILLEGAL_PARAM = 0x80000000 | 7;
    private static final int NET_LOGIN_ERROR_PASSWORD = 0x80000000 | 100;

    private static final int FRAME_INTERVAL_MS = 40;

    private static boolean sInit;
    private static CB_fDisConnect sDisConnect;
    private static CB_fHaveReConnect sReConnect;
    private static NET_PARAM sNetParam;
    private static int sLastError;
    private static long sNextHandle = 1;
    private static final Set<Long> sLogins = new HashSet<>();
    private static final Map<Long, RealPlay> sPlays = new HashMap<>();
    /** Camera-side configs by "type:channel[:stream]"; they outlive logins. */
    private static final Map<String, Object> sConfigs = new HashMap<>();

    /**
     * Empty here, while the SDK's LoadLibrarys loads its native libraries.
     */
    public static void LoadLibrarys() {
    }

    public static synchronized boolean Init(CB_fDisConnect cbDisConnect) {
        sDisConnect = cbDisConnect;
        sInit = true;
        return true;
    }

    public static synchronized void SetAutoReconnect(CB_fHaveReConnect cbReConnect) {
        sReConnect = cbReConnect;
    }

    public static synchronized void SetNetworkParam(NET_PARAM param) {
        sNetParam = param;
    }

    public static synchronized void Cleanup() {
        for (RealPlay play : sPlays.values()) {
            play.halt();
        }
        sPlays.clear();
        sLogins.clear();
        sInit = false;
    }

    /**
     * emSpecCap, capParam and nError are ignored, and info is left as passed in, whereas the SDK
     * fills the device info from the device on a successful login.
     */
    public static synchronized long LoginEx2(String ip, int port, String user, String pwd, int emSpecCap,
                                             Object capParam, NET_DEVICEINFO_Ex info, Integer nError) {
        if (!sInit) {
            sLastError = NET_NO_INIT;
            return 0;
        }
        if (ip == null || ip.isEmpty() || port <= 0 || port > 65535 || user == null || info == null) {
            sLastError = NET_ILLEGAL_PARAM;
            return 0;
        }
        if (pwd == null || pwd.isEmpty()) {
            sLastError = NET_LOGIN_ERROR_PASSWORD;
            return 0;
        }
        long handle = sNextHandle++;
        sLogins.add(handle);
        sLastError = NET_NOERROR;
        return handle;
    }

    public static synchronized int GetLastError() {
        return sLastError;
    }

    public static synchronized boolean Logout(long loginId) {
        if (!sLogins.remove(loginId)) {
            sLastError = NET_INVALID_HANDLE;
            return false;
        }
        for (java.util.Iterator<RealPlay> it = sPlays.values().iterator(); it.hasNext(); ) {
            RealPlay play = it.next();
            if (play.mLogin == loginId) {
                play.halt();
                it.remove();
            }
        }
        return true;
    }

    /** rType 2/3/4 = main stream / extra stream 1 / extra stream 2. */
    public static synchronized long RealPlayEx(long loginId, int channel, int rType) {
        if (!sLogins.contains(loginId)) {
            sLastError = NET_INVALID_HANDLE;
            return 0;
        }
        if (channel < 0 || rType < 2 || rType > 4) {
            sLastError = NET_ILLEGAL_PARAM;
            return 0;
        }
        long handle = sNextHandle++;
        RealPlay play = new RealPlay(loginId, handle, rType);
        sPlays.put(handle, play);
        play.start();
        return handle;
    }

    /** flag 1 = original (raw) data, delivered as data type 0. */
    public static synchronized boolean SetRealDataCallBackEx(long realHandle, CB_fRealDataCallBackEx cb, int flag) {
        RealPlay play = sPlays.get(realHandle);
        if (play == null) {
            sLastError = NET_INVALID_HANDLE;
            return false;
        }
        play.mCallback = cb;
        return true;
    }

    public static synchronized boolean StopRealPlayEx(long realHandle) {
        RealPlay play = sPlays.remove(realHandle);
        if (play == null) {
            sLastError = NET_INVALID_HANDLE;
            return false;
        }
        play.halt();
        return true;
    }

    /** Fills out with the kept config (the camera's defaults until one was set). */
    public static synchronized boolean GetConfig(long loginId, int type, int channel, Object out, int waitTime,
                                                 Object reserve) {
        if (!sLogins.contains(loginId)) {
            sLastError = NET_INVALID_HANDLE;
            return false;
        }
        if (out == null) {
            sLastError = NET_ILLEGAL_PARAM;
            return false;
        }
        Object kept = sConfigs.get(key(type, channel, out));
        if (kept != null) {
            copyFields(kept, out);
        } else if (out instanceof NET_ENCODE_VIDEO_INFO) {
            NET_ENCODE_VIDEO_INFO info = (NET_ENCODE_VIDEO_INFO) out;
            info.emCompression = 7;
            info.nWidth = 1280;
            info.nHeight = 720;
            info.nFrameRate = 25;
            info.nBitRate = 2048;
            info.emBitRateControl = 0;
            info.nIFrameInterval = 50;
        }
        return true;
    }

    /**
     * waitTime, restart and reserve are ignored; the config only reaches the in-memory map that
     * GetConfig reads back.
     */
    public static synchronized boolean SetConfig(long loginId, int type, int channel, Object in, int waitTime,
                                                 Integer restart, Object reserve) {
        if (!sLogins.contains(loginId)) {
            sLastError = NET_INVALID_HANDLE;
            return false;
        }
        if (in == null) {
            sLastError = NET_ILLEGAL_PARAM;
            return false;
        }
        try {
            Object copy = in.getClass().newInstance();
            copyFields(in, copy);
            sConfigs.put(key(type, channel, in), copy);
        } catch (ReflectiveOperationException e) {
            sLastError = NET_ILLEGAL_PARAM;
            return false;
        }
        return true;
    }

    private static String key(int type, int channel, Object cfg) {
        String key = type + ":" + channel;
        if (cfg instanceof NET_ENCODE_VIDEO_INFO) {
            key += ":" + ((NET_ENCODE_VIDEO_INFO) cfg).emFormatType;
        }
        return key;
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : from.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void putLE(byte[] b, int off, int v) {
        for (int i = 0; i < 4; i++) {
            b[off + i] = (byte) (v >> (8 * i));
        }
    }

    /** One real-play: a thread that makes a frame every 40 ms and hands it to the callback. */
    private static class RealPlay extends Thread {
        final long mLogin;
        final long mHandle;
        final int mRType;
        volatile CB_fRealDataCallBackEx mCallback;
        volatile boolean mRunning = true;

        RealPlay(long login, long handle, int rType) {
            super("INetSDK-RealPlay-" + handle);
            mLogin = login;
            mHandle = handle;
            mRType = rType;
            setDaemon(true);
        }

        void halt() {
            mRunning = false;
            interrupt();
        }

        @Override
        public void run() {
            int seq = 0;
            while (mRunning) {
                // A DH frame as the camera sends it (layout of dhmedia_jni.c: "DHAV", 0xFD I /
                // 0xFC P frame, u32 LE sequence at 8 and total length at 12, no extension, then
                // an H.264 NAL unit and "dhav" + length); main stream frames are the biggest.
                int payload = 1024 / (mRType - 1);
                int total = 24 + payload + 8;
                byte[] frame = new byte[total];
                System.arraycopy("DHAV".getBytes(), 0, frame, 0, 4);
                boolean key = seq % 25 == 0;
                frame[4] = (byte) (key ? 0xFD : 0xFC);
                putLE(frame, 8, seq);
                putLE(frame, 12, total);
                putLE(frame, 16, seq * FRAME_INTERVAL_MS);
                frame[27] = 1;
                frame[28] = (byte) (key ? 0x65 : 0x41);
                for (int i = 29; i < 24 + payload; i++) {
                    frame[i] = (byte) (seq + i);
                }
                System.arraycopy("dhav".getBytes(), 0, frame, total - 8, 4);
                putLE(frame, total - 4, total);
                seq++;
                CB_fRealDataCallBackEx cb = mCallback;
                if (cb != null) {
                    cb.invoke(mHandle, 0, frame, frame.length, 0);
                }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
