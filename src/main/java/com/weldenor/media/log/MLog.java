/*
 * Provides a static logging facade and a set of process-wide debug settings. Each log method
 * forwards to LogUtil and uses MediaLog as the tag when the caller gives none. The other static
 * fields are flags, a level and a path that other code sets and reads globally. They are plain
 * statics with no synchronization, and they start as false, zero or null.
 */
package com.weldenor.media.log;

import android.os.Environment;

import com.weldenor.common.Logger.LogUtil;

public class MLog {
    private static final String TAG = "MediaLog";
    /**
     * Only stored and returned here; the log methods do not filter on it.
     */
    private static int debug_level;
    private static boolean isDebug;
    private static boolean isSave3519Audio;
    private static boolean isShowNet;
    private static boolean isSaveYUV;
    private static boolean isDebug_audio_remove_rtp;
    /**
     * Holds a directory path, not a boolean. Null or empty means getIsDebug_save_path_default
     * falls back to external storage.
     */
    private static String isDebug_save_path;


    public static void d(String msg) {
        LogUtil.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }


    public static void e(String msg) {
        LogUtil.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.e(tag, msg);
    }


    public static void i(String msg) {
        LogUtil.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        LogUtil.i(tag, msg);
    }

    public static void w(String msg) {
        LogUtil.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static boolean isSave3519Audio() {
        return isSave3519Audio;
    }

    public static void setIsSave3519Audio(boolean isSave3519Audio) {
        MLog.isSave3519Audio = isSave3519Audio;
    }

    public static boolean isShowNet() {
        return isShowNet;
    }

    public static void setIsShowNet(boolean is) {
        isShowNet = is;
    }

    public static void setIsDebug(boolean is) {
        isDebug = is;
    }


    public static boolean isSaveYUV() {
        return isSaveYUV;
    }

    public static void setIsSaveYUV(boolean isSaveYUV) {
        MLog.isSaveYUV = isSaveYUV;
    }


    public static boolean isIsDebug_audio_remove_rtp() {
        return isDebug_audio_remove_rtp;
    }

    public static void setIsDebug_audio_remove_rtp(boolean audio_remove_rtp) {
        isDebug_audio_remove_rtp = audio_remove_rtp;
    }

    /**
     * Returns the raw setting, which may be null; use getIsDebug_save_path_default when a usable
     * directory is needed.
     */
    public static String getIsDebug_save_path() {
        return isDebug_save_path;
    }

    public static void setIsDebug_save_path(String path) {
        MLog.isDebug_save_path = path;
    }

    /**
     * Uses the configured path when it is non-null and non-empty, and otherwise the root of
     * external storage. For example, when the path was never set, or was set to "", the result is
     * Environment.getExternalStorageDirectory().toString().
     */
    public static String getIsDebug_save_path_default() {
        String path = "";
        if (isDebug_save_path == null || isDebug_save_path.isEmpty()) {
            path = Environment.getExternalStorageDirectory().toString();
        } else {
            path = isDebug_save_path;
        }
        return path;
    }

    public static int getDebug_level() {
        return debug_level;
    }

    public static void setDebug_level(int debug_level) {
        MLog.debug_level = debug_level;
    }
}
