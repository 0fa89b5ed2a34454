package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_ENCODE_VIDEO_INFO;

import java.util.Arrays;

/**
 * Video encode settings of the IPC camera's streams, read once through the login handle and kept
 * per channel (0 main stream, 1 extra stream 1, 2 extra stream 2, as in
 * NetSDKLib.getSDK_RType_Realplay). The update calls change the kept entry only;
 * setEncodeConfig writes the kept entries back to the camera.
 */
public class EncodeModule {
    private static final String TAG = "EncodeModule";
    /** NetSDK config type of a stream's video encode settings (NET_ENCODE_VIDEO_INFO). */
    private static final int CFG_ENCODE_VIDEO = 1100;
    /** The camera's video channel; its streams are chosen by the format type. */
    private static final int VIDEO_CHANNEL = 0;
    /** NetSDK format types (main, extra stream 1, extra stream 2), indexed by our channel. */
    private static final int[] FORMAT_TYPES = {1, 4, 5};
    /** NetSDK compression values, indexed by value. */
    private static final String[] COMPRESSIONS = {"MPEG4", "MS-MPEG4", "MPEG2", "MPEG1", "H.263",
            "MJPG", "FCC-MPEG4", "H.264", "H.265", "SVAC"};

    private long mLoginHandle;
    /**
     * One slot per channel, null until read from the camera. The update calls edit these objects
     * in place.
     */
    private NET_ENCODE_VIDEO_INFO[] mEncodeInfos = new NET_ENCODE_VIDEO_INFO[FORMAT_TYPES.length];

    public EncodeModule(long loginHandle) {
        mLoginHandle = loginHandle;
    }

    /**
     * Reads the encode settings of every stream from the camera; false if one could not be read.
     */
    public synchronized boolean initEncodeData() {
        boolean ok = true;
        for (int channel = 0; channel < FORMAT_TYPES.length; channel++) {
            // &= keeps going after a failure, so every channel is tried. A failed one stays null
            // and is read again by getEncode on next use.
            ok &= readEncode(channel) != null;
        }
        return ok;
    }

    /**
     * Also false when the channel is out of range or cannot be read.
     */
    public synchronized boolean isResolveSame(int width, int height, int channel) {
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        return info != null && info.nWidth == width && info.nHeight == height;
    }

    /**
     * Changes only the kept copy. The camera sees it at setEncodeConfig.
     */
    public synchronized boolean updateResolve(int width, int height, int channel) {
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        if (info == null)
            return false;
        info.nWidth = width;
        info.nHeight = height;
        return true;
    }

    public synchronized boolean updateFps(int fps, int channel) {
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        if (info == null)
            return false;
        info.nFrameRate = fps;
        return true;
    }

    /** @param bitRate in kbps */
    public synchronized boolean updateBitRate(int bitRate, int channel) {
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        if (info == null)
            return false;
        info.nBitRate = bitRate;
        return true;
    }

    /** @param compression e.g. "H.264" */
    public synchronized boolean updateMode(String compression, int channel) {
        // The index is the NetSDK value: "H.264" gives 7, "H.265" gives 8. Matching is exact, so
        // "H264" gives -1 and is refused.
        int mode = Arrays.asList(COMPRESSIONS).indexOf(compression);
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        // getEncode runs even for an unknown name, so the channel may still be read from the
        // camera here.
        if (info == null || mode < 0) {
            Log.e(TAG, "updateMode " + compression + " channel=" + channel + " not set");
            return false;
        }
        info.emCompression = mode;
        return true;
    }

    public synchronized boolean updateIFrameInterval(int interval, int channel) {
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        if (info == null)
            return false;
        info.nIFrameInterval = interval;
        return true;
    }

    /** @param mode 0 = CBR, 1 = VBR */
    public synchronized boolean updateBitRateControl(int mode, int channel) {
        NET_ENCODE_VIDEO_INFO info = getEncode(channel);
        if (info == null)
            return false;
        // Stored as given, without a range check.
        info.emBitRateControl = mode;
        return true;
    }

    /**
     * Writes every kept entry back to the camera; false if one was refused.
     */
    public synchronized boolean setEncodeConfig() {
        boolean ok = true;
        // Every read entry is written, not only changed ones, so a change to one stream also
        // rewrites the others with their kept values. Each entry picks its stream by emFormatType,
        // while the channel argument stays VIDEO_CHANNEL.
        for (NET_ENCODE_VIDEO_INFO info : mEncodeInfos) {
            if (info == null)
                continue;
            if (!INetSDK.SetConfig(mLoginHandle, CFG_ENCODE_VIDEO, VIDEO_CHANNEL, info,
                    NetSDKLib.TIMEOUT_5S, null, null)) {
                Log.e(TAG, "setEncodeConfig format " + info.emFormatType + " failed, error=" + INetSDK.GetLastError());
                // Keeps going after a refusal so the remaining streams are still written.
                ok = false;
            }
        }
        return ok;
    }

    /** The kept entry of channel, read from the camera on first use; null if it can't be had. */
    private NET_ENCODE_VIDEO_INFO getEncode(int channel) {
        // Valid channels are 0 to 2. Anything else is logged and treated as unreadable.
        if (channel < 0 || channel >= FORMAT_TYPES.length) {
            Log.e(TAG, "no encode channel " + channel);
            return null;
        }
        if (mEncodeInfos[channel] == null)
            readEncode(channel);
        return mEncodeInfos[channel];
    }

    private NET_ENCODE_VIDEO_INFO readEncode(int channel) {
        NET_ENCODE_VIDEO_INFO info = new NET_ENCODE_VIDEO_INFO();
        // The format type has to be set before GetConfig because it selects which stream the read
        // fills.
        info.emFormatType = FORMAT_TYPES[channel];
        if (!INetSDK.GetConfig(mLoginHandle, CFG_ENCODE_VIDEO, VIDEO_CHANNEL, info, NetSDKLib.TIMEOUT_5S, null)) {
            Log.e(TAG, "read encode channel " + channel + " failed, error=" + INetSDK.GetLastError());
            return null;
        }
        Log.d(TAG, "channel " + channel + ": compression " + info.emCompression + " " + info.nWidth + "x"
                + info.nHeight + " " + info.nFrameRate + "fps " + info.nBitRate + "kbps");
        // Kept only after a successful read, so a failed read leaves the slot null and retryable.
        mEncodeInfos[channel] = info;
        return info;
    }
}
