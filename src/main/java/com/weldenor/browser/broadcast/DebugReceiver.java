package com.weldenor.browser.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weldenor.media.log.MLog;

/**
 * The "debug" broadcast sets the same MLog switches as the debug module:
 * am broadcast -a debug --ez debug true|false (openAll/closeAll) and --ez net true|false
 * (SHOW_NETWORK_STATISTICS).
 */
public class DebugReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each switch changes only when its extra is present, so sending just net leaves the debug
        // setting as it was.
        if (intent.hasExtra("debug")) {
            MLog.setIsDebug(intent.getBooleanExtra("debug", false));
        }
        if (intent.hasExtra("net")) {
            MLog.setIsShowNet(intent.getBooleanExtra("net", false));
        }
        // Logs both values after the change.
        MLog.d("DebugReceiver", "debug=" + MLog.isDebug() + " net=" + MLog.isShowNet());
    }
}
