/*
 * Builds a small zip and runs the unpack-and-install steps through ZipUtils and UpdateUtils in the
 * app's files directory, then checks that the installed folder holds exactly the zip's files. A
 * second test gives the unzip an entry whose name climbs out of the target folder and expects an
 * IOException with nothing written outside.
 */
package com.weldenor.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The web update's file steps as Updater.webUpZip runs them: unzip web.zip into a temp folder,
 * then put it in place of local_web_temp_complete.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPackageUnpackTest {

    /**
     * Arguments alternate entry name and text, so an even count is required. Each text is stored
     * as UTF-8 bytes under its name, and a name with a slash such as js/app.js makes a nested
     * entry.
     */
    private static File zip(File file, String... namesAndTexts) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        out.close();
        return file;
    }

    /**
     * Reads the whole file back as UTF-8, so contents compare as strings with what zip stored.
     */
    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void unzipsAndReplacesTheInstalledWebFolder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File files = context.getFilesDir();
        // A file already inside the installed folder; its absence afterwards proves the rename
        // replaced the folder rather than merging into it.
        File old = new File(files, "local_web_temp_complete/stale.html");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        File web = zip(new File(files, "web.zip"), "index.html", "<html/>", "js/app.js", "run()");

        ZipUtils.zipUncompress(web.getAbsolutePath(), files.getPath() + "/local_web_temp_1");
        // The zip is deleted once unpacked, and the test later checks that it is gone.
        UpdateUtils.deleteAllFile(web);
        assertTrue(UpdateUtils.renameFolderLocalWebTempComplete(context, "local_web_temp_1",
                "local_web_temp_complete"));

        File done = new File(files, "local_web_temp_complete");
        assertEquals("<html/>", read(new File(done, "index.html")));
        // The nested entry must come out as a file inside a created js folder.
        assertEquals("run()", read(new File(done, "js/app.js")));
        assertFalse(new File(done, "stale.html").exists());
        assertFalse(web.exists());
        // The temp folder name must no longer exist once it has been moved into place.
        assertFalse(new File(files, "local_web_temp_1").exists());
    }

    @Test
    public void entryLeavingTheTargetIsRefused() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The single entry's name starts with ../, which would resolve to the files directory
        // itself rather than to somewhere inside out.
        File bad = zip(new File(dir, "bad.zip"), "../evil.txt", "x");
        try {
            ZipUtils.zipUncompress(bad.getAbsolutePath(), new File(dir, "out").getPath());
            // Reached only if the unzip returned normally.
            fail("no IOException");
        } catch (IOException expected) {
        }
        // The refusal must come before any bytes are written, so the file is absent from the
        // parent of out.
        assertFalse(new File(dir, "evil.txt").exists());
    }
}
