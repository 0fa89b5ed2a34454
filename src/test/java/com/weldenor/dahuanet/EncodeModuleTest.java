/*
 * Checks that encode settings changed through NetSDKLib's EncodeModule are written to the camera,
 * by reading them back on a fresh login. It also checks that no module is available when login
 * fails. The singleton SDK is logged out and cleaned up around every test, so one test's session
 * cannot leak into the next.
 */
package com.weldenor.dahuanet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodeModuleTest {

    /**
     * Runs both before and after each test; as NetSDKLib is a shared singleton, this makes every
     * test start without a session.
     */
    @Before
    @After
    public void resetSdk() {
        NetSDKLib.getInstance().logout();
        NetSDKLib.getInstance().cleanup();
    }

    /** What HiWebLayout and MediaProxy_TV_LG do: log in, read, change stream 2, write back. */
    @Test
    public void changedEncodeIsWrittenToTheCamera() {
        NetSDKLib lib = NetSDKLib.getInstance();
        lib.init();
        assertTrue(lib.doLoginDefault());
        EncodeModule encode = lib.getEncodeModule();
        assertTrue(encode.initEncodeData());
        // Stream 2 must not already be 960 by 540, or the final read-back would prove nothing.
        assertFalse(encode.isResolveSame(960, 540, 2));

        encode.updateResolve(960, 540, 2);
        encode.updateFps(10, 2);
        encode.updateMode("H.264", 2);
        // The edit is visible locally before setEncodeConfig sends it.
        assertTrue(encode.isResolveSame(960, 540, 2));
        assertTrue(encode.setEncodeConfig());

        // A new login reads what the camera now holds.
        assertTrue(lib.logout());
        assertTrue(lib.doLoginDefault());
        EncodeModule reread = lib.getEncodeModule();
        assertTrue(reread.initEncodeData());
        // The new module reads fresh data, so a match here comes from the camera, while stream 0
        // stayed as it was.
        assertTrue(reread.isResolveSame(960, 540, 2));
        assertFalse(reread.isResolveSame(960, 540, 0));
        // An unknown mode name is refused with false.
        assertFalse(reread.updateMode("H.999", 2));
    }

    @Test
    public void noModuleWithoutLogin() {
        NetSDKLib lib = NetSDKLib.getInstance();
        assertFalse(lib.login("127.0.0.1", 37777, "admin", "secret"));
        assertNull(lib.getEncodeModule());
    }
}
