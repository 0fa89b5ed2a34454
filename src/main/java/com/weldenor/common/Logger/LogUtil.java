/*
 * Static entry points that send each message to the file printer and to logcat, each side gated by
 * the current config. Until init runs, the defaults apply, so both file writing and logcat output
 * are on.
 */
package com.weldenor.common.Logger;

import android.util.Log;

/**
 * 默认开启日志写入文件；
 */
public class LogUtil {
    public static final String ERROR = "E";
    public static final String INFO = "I";
    public static final String DEBUG = "D";
    public static final String VERBOSE = "v";
    public static final String WARN = "W";
    private static boolean isDebug;
    /**
     * The default printer holds its own default config, separate from mConfig; init replaces both
     * together so that the printer and the gates read the same object.
     */
    private static LogPrinter mLogPrinter = new LogPrinter();
    private static LogConfig mConfig = new LogConfig();

    private LogUtil() {
    }

    /**
     * 初始化，指定log的输出配置
     */
    public static void init(LogConfig config) {
        mConfig = config;
        mLogPrinter = new LogPrinter(config);
    }

    public static void i(String tag, String msg) {
        // The file write is only queued here, so it can land after the logcat line below.
        if (mConfig.isNeedWriteFile()) {
            mLogPrinter.write2File(INFO, tag, msg);
        }
        // isDebug turns logcat output on even when the config turns it off.
        if (isDebug || mConfig.isLoggable()) {
            Log.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (mConfig.isNeedWriteFile()) {
            mLogPrinter.write2File(VERBOSE, tag, msg);
        }
        if (isDebug || mConfig.isLoggable()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (mConfig.isNeedWriteFile()) {
            mLogPrinter.write2File(DEBUG, tag, msg);
        }
        if (isDebug || mConfig.isLoggable()) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mConfig.isNeedWriteFile()) {
            mLogPrinter.write2File(WARN, tag, msg);
        }
        if (isDebug || mConfig.isLoggable()) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mConfig.isNeedWriteFile()) {
            mLogPrinter.write2File(ERROR, tag, msg);
        }
        if (isDebug || mConfig.isLoggable()) {
            Log.e(tag, msg);
        }
    }

}
