/*
 * Static helpers that sleep the current thread while swallowing InterruptedException, so callers
 * need no try block.
 */
package com.weldenor.media.egl.utils;

public class ThreadUtils {
    private ThreadUtils() {
    }

    public static void NoThrowSleep(long millis) {
        try {
            // An interrupt ends the sleep early and the method still returns normally.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            /**
             * ignore all
             */
        }
    }

    public static void NoThrowSleep(long millis, int nanos) {
        try {
            // Thread.sleep rejects nanos outside 0 to 999999 with IllegalArgumentException, which
            // is not caught here.
            Thread.sleep(millis, nanos);
        } catch (InterruptedException e) {
            /**
             * ignore all
             */
        }
    }
}
