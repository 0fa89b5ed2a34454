package com.weldenor.browser.broadcast;

import android.telephony.PhoneStateListener;

import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.media.log.MLog;

/**
 * Tells the page the phone's call state (0 idle, 1 ringing, 2 off hook), so that the meeting can
 * give way to a phone call.
 */
public class WeldenorPhoneStateListener extends PhoneStateListener {
    private HiWebLayout mWebLayout;

    /**
     * webLayout must not be null, because every call state change uses it.
     */
    public WeldenorPhoneStateListener(HiWebLayout webLayout) {
        mWebLayout = webLayout;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        MLog.d("WeldenorPhoneStateListener", "onCallStateChanged " + state);
        // state goes into the JSON as a bare number; phoneNumber is never passed to the page.
        mWebLayout.pushEvent("{\"method\":\"event.sys.callStateChange\",\"params\":{\"state\":" + state + "}}");
    }
}
