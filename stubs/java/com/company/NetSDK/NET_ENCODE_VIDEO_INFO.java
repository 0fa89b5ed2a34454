/*
 * Stand-in for the Dahua NetSDK for Android (INetSDK.jar with libnetsdk/libjninetsdk), which no
 * registry serves. Only the members the dahuanet wrappers call.
 */
package com.company.NetSDK;

/**
 * Video encode settings of one stream of a channel; emFormatType picks the stream (an input of
 * GetConfig/SetConfig).
 */
public class NET_ENCODE_VIDEO_INFO {
    public int emFormatType;
    public int emCompression;
    public int nWidth;
    public int nHeight;
    public int nFrameRate;
    public int nBitRate;
    public int emBitRateControl;
    public int nIFrameInterval;
}
