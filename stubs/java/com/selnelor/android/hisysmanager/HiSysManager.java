/*
 * Stand-in for the firmware's system manager (the Hisilicon HiSysManager framework class, here in
 * the com.selnelor package), which no registry serves. upgrade() only checks that an upgrade
 * package is at the path and reports; it upgrades nothing.
 */
package com.selnelor.android.hisysmanager;

import android.util.Log;

import java.io.File;

public class HiSysManager {
    private static final String TAG = "HiSysManager";
    /** The recovery package name the firmware upgrader looks for. */
    private static final String UPDATE_PACKAGE = "update.zip";

    /** Returns 0 when the package is there, -1 otherwise. */
    public int upgrade(String path) {
        File pkg = new File(path, UPDATE_PACKAGE);
        if (!pkg.isFile()) {
            Log.e(TAG, "upgrade: no package " + pkg);
            return -1;
        }
        Log.i(TAG, "upgrade: package " + pkg + " (" + pkg.length() + " bytes) found, upgrade not run here");
        return 0;
    }
}
