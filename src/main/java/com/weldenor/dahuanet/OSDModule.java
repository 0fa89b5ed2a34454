/*
 * Reads and writes on-screen display settings for one login: a time title through config command
 * 1001 and a channel title through 1000. Each get call replaces the public structure with a fresh
 * one and fills it from the device. Each set call edits the blend fields of the current structure
 * and sends the whole structure back. A set therefore carries whatever other fields the last get
 * loaded, or the constructor's empty defaults if no get has run.
 */
package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.AV_CFG_ChannelName;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OSD_CHANNEL_TITLE;
import com.company.NetSDK.NET_OSD_TIME_TITLE;

/**
 * Stream OSD data processer
 *
 */
public class OSDModule {
    private long mLoginHandle;
    public NET_OSD_TIME_TITLE timeTitle;
    public NET_OSD_CHANNEL_TITLE channelTitle;
    private AV_CFG_ChannelName channelTitleName;

    private static final String TAG = EncodeModule.class.getSimpleName();

    /**
     * Both structures start empty so a set call made before any get still has an object to write
     * into.
     */
    public OSDModule(long loginHandle) {
        mLoginHandle = loginHandle;

        timeTitle = new NET_OSD_TIME_TITLE();
        channelTitle = new NET_OSD_CHANNEL_TITLE();
        channelTitleName = new AV_CFG_ChannelName();
    }

    /**
     * get the time osd info of the stream
     */
    public boolean getTimeTitle(final int channel) {
        // A new object keeps fields from an earlier read or edit out of this request;
        // emOsdBlendType is set before the read and sent along with it.
        timeTitle = null;
        timeTitle = new NET_OSD_TIME_TITLE();
        timeTitle.emOsdBlendType = 1;

        //get original data
        boolean bRet = INetSDK.GetConfig(mLoginHandle, 1001,
                channel, timeTitle, NetSDKLib.TIMEOUT_5S, null);
        // On failure timeTitle holds the fresh, unfilled structure rather than the previous
        // values.
        if (!bRet) {
            Log.d(TAG, "Get Faile");
            return false;
        }

        return true;
    }

    /**
     * set the time osd info of the stream
     */
    public boolean setTimeTitle(final int channel, boolean bEncodeBlend, boolean bShowWeek) {
        // Only these three fields change; everything else goes back as the last get left it.
        timeTitle.emOsdBlendType = 1;
        timeTitle.bEncodeBlend = bEncodeBlend;
        timeTitle.bShowWeek = bShowWeek;

        boolean bRet = INetSDK.SetConfig(mLoginHandle, 1001,
                channel, timeTitle, NetSDKLib.TIMEOUT_5S, null, null);
        if (!bRet) {
            return false;
        }

        return true;
    }

    /**
     * get the bEncodeBlend status of the stream
     */
    public boolean getChannelTitle(final int channel) {
        channelTitle = null;
        channelTitle = new NET_OSD_CHANNEL_TITLE();
        channelTitle.emOsdBlendType = 1;

        // Same pattern as getTimeTitle but for the channel title; on success the blend flag read
        // back is logged.
        boolean bRet = INetSDK.GetConfig(mLoginHandle, 1000,
                channel, channelTitle, NetSDKLib.TIMEOUT_5S, null);
        if (!bRet) {
            Log.d(TAG, "get bEncodeBlend failed");
            return false;
        }

        Log.d(TAG, "bEncodeBlend:" + channelTitle.bEncodeBlend);
        return true;
    }

    /**
     * set the bEncodeBlend status of the stream
     */
    public boolean setChannelTitle(final int channel, boolean bEncodeBlend) {
        // Only the blend type and flag change before the structure is sent back.
        channelTitle.emOsdBlendType = 1;
        channelTitle.bEncodeBlend = bEncodeBlend;

        boolean bRet = INetSDK.SetConfig(mLoginHandle, 1000,
                channel, channelTitle, NetSDKLib.TIMEOUT_5S, null, null);
        if (!bRet) {
            return false;
        }

        return true;
    }
}
