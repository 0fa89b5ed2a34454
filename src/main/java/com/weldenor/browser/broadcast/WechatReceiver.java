/*
 * Turns each received broadcast into a JSON event string and pushes it into the page through the
 * HiWebLayout given at construction.
 */
package com.weldenor.browser.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.media.log.MLog;

/**
 * Local broadcast com.weldenor.conferencesystem.LOCAL_BROADCAST: hands a WeChat share result
 * (extra "errCode", 0 = shared) to the page.
 */
public class WechatReceiver extends BroadcastReceiver {
    /**
     * The layout that receives the event. It is set once in the constructor and used on every
     * broadcast.
     */
    private HiWebLayout mWebLayout;

    public WechatReceiver(HiWebLayout webLayout) {
        mWebLayout = webLayout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0, so a broadcast without errCode is reported the same as a
        // successful share.
        int errCode = intent.getIntExtra("errCode", 0);
        MLog.d("WechatReceiver", "share result " + errCode);
        // The value is an int, so plain concatenation yields valid JSON. For example, -2 gives
        // params {"errCode":-2}.
        mWebLayout.pushEvent("{\"method\":\"event.app.weChatShareResult\",\"params\":{\"errCode\":" + errCode + "}}");
    }
}
