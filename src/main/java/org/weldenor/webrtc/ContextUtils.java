package org.weldenor.webrtc;

import android.content.Context;

/**
 * Keeps the application context for the voice engine's Java and native helpers.
 */
public class ContextUtils {
    /**
     * Static, so held for the life of the process. Pass the application context so no Activity is
     * kept alive.
     */
    private static Context applicationContext;

    public static void initialize(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("Application context cannot be null for ContextUtils.initialize.");
        }
        ContextUtils.applicationContext = applicationContext;
    }

    public static Context getApplicationContext() {
        // Null until initialize has run.
        return applicationContext;
    }
}
