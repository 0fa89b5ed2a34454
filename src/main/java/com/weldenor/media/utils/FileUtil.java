/*
 * Appends raw byte arrays to a single temp.yuv file in external storage. The stream is opened
 * lazily on the first write and kept in a static field shared by all callers. Failures to open or
 * write are printed and swallowed, so write never throws.
 */
package com.weldenor.media.utils;

import android.os.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unused"})
public class FileUtil {
    private static final String TEMP = Environment.getExternalStorageDirectory() + "/temp.yuv";
    private static FileOutputStream fileOutputStream;

    public static void write(byte[] data) {
        if (fileOutputStream == null) {
            try {
                fileOutputStream = new FileOutputStream(TEMP);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Covers a failed open: the write is silently dropped, and the next call tries to open the
        // file again.
        if (fileOutputStream == null) {
            return;
        }
        try {
            fileOutputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
