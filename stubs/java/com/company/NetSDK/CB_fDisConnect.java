/*
 * Stand-in for the Dahua NetSDK for Android (INetSDK.jar with libnetsdk/libjninetsdk), which no
 * registry serves. Only the members the dahuanet wrappers call.
 */
package com.company.NetSDK;

public interface CB_fDisConnect {
    void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
