/*
 * Stand-in for the Dahua NetSDK for Android (INetSDK.jar with libnetsdk/libjninetsdk), which no
 * registry serves. Only the members the dahuanet wrappers call.
 */
package com.company.NetSDK;

public class NET_OSD_TIME_TITLE {
    public int emOsdBlendType;
    public boolean bEncodeBlend;
    public boolean bShowWeek;
}
