package com.weldenor.browser.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.weldenor.media.log.MLog;

/**
 * Declared in the manifest for PHONE_STATE: logs the phone's call state while no layout listens.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This only logs; if EXTRA_STATE is absent, getStringExtra gives null and the log shows
        // it.
        MLog.d("PhoneStateReceiver", "state " + intent.getStringExtra(TelephonyManager.EXTRA_STATE));
    }
}
