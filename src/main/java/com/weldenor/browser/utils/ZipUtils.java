/*
 * Unpacks a zip archive entry by entry into a target directory, copying each file through one
 * shared 8 KB buffer. Each entry's resolved path is checked against the target before anything is
 * written.
 */
package com.weldenor.browser.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the downloaded web package.
 */
public class ZipUtils {

    /**
     * Unpacks the zip at zipPath into destDir (created if missing). An entry that would land
     * outside destDir ("../") stops the unpacking with an IOException.
     */
    public static void zipUncompress(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        // The trailing separator stops a sibling from passing the prefix check: with a target of
        // /data/web, an entry resolving to /data/web2/a would otherwise match.
        String destPath = dest.getCanonicalPath() + File.separator;
        dest.mkdirs();
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                // Canonical paths resolve ".." and links, so an entry "../x" under /data/web
                // becomes /data/x and fails. Files from earlier entries stay on disk when this
                // throws.
                if (!out.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Archives may list a file without a directory entry for its parent, so the parent
                // is created here.
                out.getParentFile().mkdirs();
                OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
                try {
                    int n;
                    // The stream yields only the current entry's bytes and returns -1 at that
                    // entry's end.
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }
}
