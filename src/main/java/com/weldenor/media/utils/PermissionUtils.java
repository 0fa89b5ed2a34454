package com.weldenor.media.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {

    /**
     * True when the app holds the permission; below API 23 install-time grants always hold.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // checkSelfPermission exists from API 23 and reflects runtime grants, so a revoked
        // permission reads false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
