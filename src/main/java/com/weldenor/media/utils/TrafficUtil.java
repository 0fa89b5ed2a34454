/*
 * Reports this app's received and sent byte counts since the previous call for each direction,
 * using per-UID TrafficStats counters. Without init, the baseline starts at zero, so the first
 * reading returns the cumulative total.
 */
package com.weldenor.media.utils;

import android.net.TrafficStats;

public class TrafficUtil {
    private long lastTotalRxBytes;
    private long lastTotalTxBytes;

    public void init() {
        lastTotalRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        lastTotalTxBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
    }

    public long getRxSpeed() {
        long now = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        long v = now - lastTotalRxBytes;
        lastTotalRxBytes = now;
        return v;
    }

    public long getTxSpeed() {
        long now = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        long v = now - lastTotalTxBytes;
        lastTotalTxBytes = now;
        return v;
    }
}
