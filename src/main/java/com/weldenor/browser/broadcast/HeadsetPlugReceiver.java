package com.weldenor.browser.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.browser.utils.AudioUtils;
import com.weldenor.media.log.MLog;

/**
 * Registered during a call: a wired or Bluetooth headset change re-routes the call's audio, and
 * AudioUtils tells the page the new route.
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {
    private HiWebLayout mWebLayout;

    /**
     * webLayout must not be null, because onReceive uses it.
     */
    public HeadsetPlugReceiver(HiWebLayout webLayout) {
        mWebLayout = webLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MLog.d("HeadsetPlugReceiver", "onReceive " + intent.getAction());
        // The intent is only logged; AudioUtils picks the route itself, using the layout's context
        // rather than the receiver's.
        AudioUtils.autoSwitchAudioMode(mWebLayout.getContext(), mWebLayout);
    }
}
