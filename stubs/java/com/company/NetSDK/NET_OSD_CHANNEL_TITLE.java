/*
 * Stand-in for the Dahua NetSDK for Android (INetSDK.jar with libnetsdk/libjninetsdk), which no
 * registry serves. Only the members the dahuanet wrappers call.
 */
package com.company.NetSDK;

public class NET_OSD_CHANNEL_TITLE {
    public int emOsdBlendType;
    public boolean bEncodeBlend;
}
