/*
 * Checks that a plain start runs under BrowserApplication, pushes weldenorInfo to the page, and
 * registers each listed module plus the settings handler. The test calls AppPage.start itself, and
 * tearDown assumes mPage was set by it.
 */
package com.weldenor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldenor.browser.BrowserApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppPage mPage;

    @After
    public void tearDown() {
        mPage.controller.pause().stop().destroy();
    }

    @Test
    public void activityStartsUnderTheApplicationWithEveryModuleAndTheSettings() throws Exception {
        mPage = AppPage.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof BrowserApplication);
        assertTrue(AppPage.awaitEvent("weldenorInfo={", 0) != null);
        for (String module : new String[]{"camera", "media", "db", "debug", "notify", "sys", "mic", "network", "app"}) {
            String reply = mPage.send("{\"method\":\"x." + module + ".noSuchMethod\"}");
            // A registered module answers 1 for an unknown method; an unknown module answers 3.
            assertEquals(module, 1, new JSONObject(reply).getJSONObject("error").getInt("code"));
        }
        // settings calls have no x. prefix; a reply with no error key and result 0 means inversion
        // is off after a fresh start.
        String reply = mPage.send("{\"method\":\"settings.general.getInversion\"}");
        assertFalse(reply.contains("error"));
        assertEquals(0, new JSONObject(reply).getInt("result"));
    }
}
