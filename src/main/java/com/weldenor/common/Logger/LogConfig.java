/*
 * Holds the settings a logger setup reads: LogPrinter uses the size limit, file count and
 * directory to rotate files, and LogUtil uses the two flags to choose file output and logcat
 * output. A new instance starts from the static defaults, which the setters can then change.
 */
package com.weldenor.common.Logger;

import android.os.Environment;

import java.io.File;

public class LogConfig {
    /**
     * 单个文件的最大长度
     */
    private long maxSize;

    /**
     * 日志文件最大数量
     */
    private long maxFile;

    /**
     * 日志路径
     */
    private String logPath;

    /**
     * 是否可以打印
     */
    private boolean isLoggable;

    /**
     * 是否需要写到文件
     */
    private boolean needWriteFile;

    /**
     * 10 * 1024 * 1024 = 10,485,760, compared by LogPrinter against a running count of characters
     * written, not bytes.
     */
    private static long sDefaultMaxSize = 10 * 1024 * 1024;
    private static int sDefaultMaxFileCount = 20;
    /**
     * Resolved once, when the class loads: the external storage root plus share/Log/app.
     */
    private static String sDefaultLogPath = Environment.getExternalStorageDirectory() + File.separator + "share/Log/app";

    public LogConfig() {
        maxSize = sDefaultMaxSize;
        maxFile = sDefaultMaxFileCount;
        logPath = sDefaultLogPath;
        isLoggable = true;
        needWriteFile = true;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }


    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public boolean isLoggable() {
        return isLoggable;
    }

    public void setLoggable(boolean loggable) {
        isLoggable = loggable;
    }

    public boolean isNeedWriteFile() {
        return needWriteFile;
    }

    public void setNeedWriteFile(boolean needWriteFile) {
        this.needWriteFile = needWriteFile;
    }

    public long getMaxFile() {
        return maxFile;
    }

    public void setMaxFile(long maxFile) {
        this.maxFile = maxFile;
    }
}
