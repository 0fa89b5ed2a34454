/*
 * Formats log lines with a timestamp, level and tag on the caller's thread, then appends them to
 * rotating files on one background thread shared by every LogPrinter. Before each append, the task
 * picks the current file, opening a new one on the first write or once the characters counted for
 * it pass the configured maximum. Creating a file first deletes one old file when the directory
 * holds more than the configured count. Write failures are swallowed, so a lost line is not
 * reported.
 */
package com.weldenor.common.Logger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在单独的线程中把日志写入文件
 */
public class LogPrinter {
    private File currentLogFile;//current log file.
    private SimpleDateFormat logFileNameFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
    private SimpleDateFormat logContentSF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private long currentLogSize;//current log size.
    private LogConfig mConfig = new LogConfig();
    /**
     * Static, so tasks from all instances run one at a time in submission order, and the file and
     * size fields are only touched from that thread.
     */
    private static ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

    LogPrinter() {

    }

    public LogPrinter(LogConfig mConfig) {
        this.mConfig = mConfig;
    }

    public void write2File(String logLevel, String tag, String msg) {
        // Produces timestamp/[level]/tag: msg, with the timestamp in yyyy-MM-dd HH:mm:ss.SSS form.
        String content = logContentSF.format(new Date()) + "/[" + logLevel + "]/" + tag + ": " + msg;
        print2File(content);
    }

    private void print2File(final String content) {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                /**
                 * 获取当前的日志文件
                 */
                File file = getLogFile(mConfig.getLogPath());
                FileWriter fileWriter = null;
                try {
                    // Added before the write, so an entry whose write fails still counts toward
                    // rotation.
                    currentLogSize += content.length();
                    fileWriter = new FileWriter(file, true);
                    // The newline goes before the entry, so each new file begins with an empty
                    // line.
                    fileWriter.append("\n").append(content);
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException ignored) {
                    if (null != fileWriter) {
                        try {
                            fileWriter.flush();
                            fileWriter.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    private File getLogFile(String logPath) {
        File logDirFile = new File(logPath);
        //if directory not exist.
        if (!logDirFile.exists()) {
            boolean mkdir = logDirFile.mkdirs();
            if (!mkdir) {
                Log.println(Log.ERROR, "saveLog", "文件未创建成功，可能是读写权限没给");
            }
        }
        // The check runs before the next entry is counted, so a file can pass the limit by one
        // entry: at a limit of 100, a count of 95 plus a 20-character entry gives 115, and only
        // the write after that moves to a new file.
        if (currentLogFile == null || currentLogSize > mConfig.getMaxSize()) {
            currentLogFile = createLogFile();
            currentLogSize = 0;
        }

        return currentLogFile;
    }

    private File createLogFile() {
        //if directory not exist.
        File logDirFile = new File(mConfig.getLogPath());
        if (!logDirFile.exists()) {
            boolean mkdir = logDirFile.mkdirs();
            if (!mkdir) {
                Log.println(Log.ERROR, "saveLog", "文件未创建成功，可能是读写权限没给");
            }
        }

        //判断日志文件是否达到上限，是则删除最老的
        File[] files = logDirFile.listFiles();
        // Only one file is removed for each new file: with a limit of 20, a directory of 21 files
        // loses one, and the new file brings it back to 21. Every entry in the directory is
        // counted, not just log files.
        if (files != null && files.length > mConfig.getMaxFile()) {
            //找被修改的时间在当前时间之后的 找到最久的一个文件
            long currentModifyTime = System.currentTimeMillis();
            File mostOldFile = null;
            for (File file : files) {
                // Files stamped later than now are preferred, and the earliest of them is taken;
                // only if there are none does the loop below pick the earliest of all.
                if (file.lastModified() > currentModifyTime) {
                    if (mostOldFile == null) {
                        mostOldFile = file;
                    } else if (file.lastModified() < mostOldFile.lastModified()) {
                        mostOldFile = file;
                    }
                }
            }

            //没有找最久的 遍历得到
            if (mostOldFile == null) {
                mostOldFile = files[0];
                for (File file : files) {
                    if (file.lastModified() < mostOldFile.lastModified()) {
                        mostOldFile = file;
                    }
                }
            }

            //删除最久的
            mostOldFile.delete();
        }
        // Names go down to the second; if the name already exists, createNewFile leaves that file
        // in place and later appends go into it.
        String logName = "simple_logcat-" + logFileNameFormat.format(new Date()) + ".log";
        File logFile = new File(mConfig.getLogPath(), logName);
        try {
            logFile.createNewFile();
        } catch (IOException e) {
            Log.e("weldenor", "无法创建日志文件,请确认是否已授予外部存储读写权限");
            e.printStackTrace();
        }

        // Returned even if creation failed; the FileWriter in print2File then fails, and the entry
        // is dropped.
        return logFile;
    }
    private String getFunctionName() {
        // Walks the stack and returns the first frame that is not native, not in Thread and not in
        // this class, with the current thread's id, name, priority and group.
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts == null) {
            return "";
        }
        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(this.getClass().getName())) {
                continue;
            }
            Thread thread = Thread.currentThread();
            return "[Thread(id:" + thread.getId() + ", name:" + thread.getName() + ", priority:" + thread.getPriority() + ", groupName:" + thread.getThreadGroup().getName() + "): " + st.getFileName() + ":" + st.getLineNumber() + " " + st.getMethodName() + " ]";
        }
        return "";
    }
}
