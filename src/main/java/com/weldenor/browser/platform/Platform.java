/*
 * Answers device-type questions from static Build fields. The model checks are exact,
 * case-sensitive string matches. isHISI3798 ORs seven of them. isTV first excludes those boxes and
 * TS1500WHD, then tests the board, the LangGuo device and the TV UI mode.
 */
package com.weldenor.browser.platform;

import android.os.Build;

import com.weldenor.browser.BrowserApplication;

/**
 * The device this app runs on, told apart by the Build fields: the HISI3798 boxes by
 * Build.MODEL, LangGuo by its Build.DEVICE, TVs by the "bigfish" board or the TV UI mode.
 */
public final class Platform {
    private static final String BOARD_BIGFISH = "bigfish";
    private static final String DEVICE_LANGGUO = "XBHV811";

    private Platform() {
    }

    public static boolean isTS2000() {
        return "TS2000".equals(Build.MODEL);
    }

    public static boolean isTS2000X3() {
        return "TS2000-3X".equals(Build.MODEL);
    }

    public static boolean isTS2000X10B() {
        return "TS2000-10X-B".equals(Build.MODEL);
    }

    public static boolean isTS2000CANON() {
        return "TS2000-CANON".equals(Build.MODEL);
    }

    public static boolean isTS3000() {
        return "TS3000".equals(Build.MODEL);
    }

    public static boolean isTS1500() {
        return "TS1500".equals(Build.MODEL);
    }

    public static boolean isTS4000() {
        return "TS4000".equals(Build.MODEL);
    }

    public static boolean isHISI3798() {
        return isTS2000() || isTS2000X3() || isTS2000X10B() || isTS2000CANON() || isTS3000()
                || isTS1500() || isTS4000();
    }

    public static boolean isTS1500WHD() {
        return "TS1500WHD".equals(Build.MODEL);
    }

    public static boolean isLangGuo() {
        return DEVICE_LANGGUO.equals(Build.DEVICE);
    }

    public static boolean isTV() {
        // The exclusions come first, so a HISI3798 box on the bigfish board still reads as not a
        // TV; for example, model TS3000 with board bigfish returns false.
        return !isHISI3798() && !isTS1500WHD()
                && (BOARD_BIGFISH.equals(Build.BOARD) || isLangGuo() || BrowserApplication.isTVUiMode());
    }
}
