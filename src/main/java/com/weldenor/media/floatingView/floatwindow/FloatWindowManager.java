package com.weldenor.media.floatingView.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.weldenor.media.log.MLog;

/**
 * Overlay (draw over other apps) permission: check, and ask the user through the system settings
 * page. The answer comes back to the Activity's onActivityResult with REQUEST_CODE.
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";
    public static final int REQUEST_CODE = 55;

    /**
     * Volatile so the double-checked lock never hands out a half-built instance.
     */
    private static volatile FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Below API 23 the manifest grant is enough.
     */
    public boolean isAllowed(Context context) {
        // Settings.canDrawOverlays exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    public void requestAllowed(Activity activity) {
        MLog.i(TAG, "requestAllowed");
        // The package URI opens the settings page for this app directly.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // Check isAllowed again in onActivityResult rather than relying on the result code.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
