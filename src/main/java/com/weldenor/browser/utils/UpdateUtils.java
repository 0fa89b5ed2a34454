package com.weldenor.browser.utils;

import android.content.Context;

import java.io.File;

/**
 * File steps of the web update.
 */
public class UpdateUtils {

    /**
     * Deletes file, or dir with everything in it.
     */
    public static void deleteAllFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, which ends the recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFile(child);
            }
        }
        // Children go first because File.delete refuses a non-empty directory. A failed delete is
        // not reported.
        file.delete();
    }

    /**
     * Renames folder from to folder to inside the app's files dir, replacing an existing to.
     * Returns whether to now holds the new content.
     */
    public static boolean renameFolderLocalWebTempComplete(Context context, String from, String to) {
        File src = new File(context.getFilesDir(), from);
        File dst = new File(context.getFilesDir(), to);
        if (!src.isDirectory()) {
            return false;
        }
        // The old target is removed first so the rename does not meet an existing folder.
        deleteAllFile(dst);
        return src.renameTo(dst);
    }
}
