/*
 * Drives the app's TV branch for the model set in setUp through page messages, then checks the
 * stubbed device libraries: the NetSDK login and encoder config, the TV source manager, and the
 * hdmi-out flag read through ApiApplication. setUp sets the model before AppPage.start, and
 * tearDown takes the activity through pause, stop and destroy. Uplink progress is never read from
 * the app directly: awaitUpFrames finds it in the status scripts collected in PageWebView.SCRIPTS.
 */
package com.weldenor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SourceManager;
import com.talrarex.sdk.client.ApiApplication;
import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;

import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * LangGuo TV (Build.DEVICE XBHV811): IPC camera over the Dahua NetSDK, HDMI window through the
 * TV API, screen share through the middleware's screen recorder.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class LangGuoTest {
    /**
     * The page's setCookie message; params is a bare string, not an object, and both tests send it
     * first.
     */
    private static final String COOKIE = "{\"method\":\"x.media.setCookie\",\"params\":\"conf-1;uid=2001\"}";
    /**
     * Periodic streamStatus pushes with interval 500; awaitUpFrames finds uplink frames only in
     * these pushed status scripts.
     */
    private static final String STATUS = "{\"method\":\"x.notify.attach\",\"params\":{\"items\":"
            + "[{\"name\":\"notify.media.streamStatus\",\"update\":true,\"interval\":500}]}}";
    private AppPage mPage;

    @Before
    public void setUp() {
        AppPage.setModel("LangGuo");
        mPage = AppPage.start();
    }

    @After
    public void tearDown() {
        mPage.controller.pause().stop().destroy();
    }

    /** Waits for a streamStatus event in which mid is sent upwards with frames. */
    static String awaitUpFrames(long mid, long ms) throws InterruptedException {
        // Matches one stream entry as serialized, with the field order fixed: nonzero fps, any
        // resolution object, the given mid, type 0, direction up, and a bitrate whose first digit
        // is 1-9, so an entry with fps 0 or bitrate 0 is never taken. For mid 2001,
        // "fps":15,"resolution":{"w":640,"h":360},"mid":2001,"type":0,"direction":"up","bitrate":256
        // matches.
        Pattern sending = Pattern.compile("\"fps\":[1-9][0-9]*,\"resolution\":\\{[^}]*\\},\"mid\":"
                + mid + ",\"type\":0,\"direction\":\"up\",\"bitrate\":[1-9]");
        // t counts waits of 50, not real time, and the bound is inclusive: ms 3000 gives 61 passes
        // over SCRIPTS.
        for (long t = 0; t <= ms; t += 50) {
            // Every script pushed so far is scanned, so a matching event pushed before the call
            // also ends the wait.
            for (String script : PageWebView.SCRIPTS) {
                if (sending.matcher(script).find()) {
                    return script;
                }
            }
            AppPage.waitFor(50);
        }
        return null;
    }

    @Test
    public void pageLoadsAfterTheIpcLoginAndTheIpcCameraSendsBehindTheHdmiWindow() throws Exception {
        // Up to 300 waits of 10 for a URL load; the loop stops as soon as one is recorded.
        for (int t = 0; t < 300 && shadowOf(mPage.webView).getLastLoadedUrl() == null; t++) {
            AppPage.waitFor(10);
        }
        assertEquals(AppPage.URL, shadowOf(mPage.webView).getLastLoadedUrl());
        assertTrue(NetSDKLib.getInstance().isLoginSuccess());

        mPage.send(COOKIE);
        // The cookie sets the IPC camera's channel 2 to 640x360, read back from the camera.
        EncodeModule encode = NetSDKLib.getInstance().getEncodeModule();
        // The encoder config is read first so that isResolveSame compares 640x360 with channel 2's
        // current values.
        assertTrue(encode.initEncodeData());
        assertTrue(encode.isResolveSame(640, 360, 2));

        SourceManager sources = HitvManager.getInstance().getSourceManager();
        // Starts on source 10, so reading 9 afterwards shows that playCamera changed the source.
        sources.selectSource(10, 0);
        mPage.send("{\"method\":\"x.media.playCamera\",\"params\":{\"rect\":{\"x\":0,\"y\":0,\"z\":1,"
                + "\"w\":0.5,\"h\":0.5,\"winID\":2}}}");
        assertEquals(9, sources.getCurSourceId(0));

        mPage.send(STATUS);
        mPage.send("{\"method\":\"x.media.upVideo\",\"params\":{\"mid\":2001,\"bitrate\":256,\"type\":0}}");
        assertNotNull(awaitUpFrames(2001, 3000));
    }

    @Test
    public void screenShareSendsTheMiddlewareRecordingWithHdmiOutOff() throws Exception {
        mPage.send(COOKIE);
        mPage.send(STATUS);
        mPage.send("{\"method\":\"x.media.upVideoExtra\",\"params\":{\"mid\":2003,\"bitrate\":512,\"type\":1}}");
        assertNotNull(awaitUpFrames(2003, 3000));
        assertFalse(hdmiOut());

        mPage.send("{\"method\":\"x.media.shareScreen\",\"params\":{\"mid\":2003,\"bitrate\":0,\"type\":1}}");
        assertTrue(hdmiOut());
    }

    /**
     * The one-element array lets the lambda store its result; on[0] is read right after getApi
     * returns, so this needs the callback to have run by then. A RemoteException fails the test as
     * an AssertionError.
     */
    private static boolean hdmiOut() {
        final boolean[] on = new boolean[1];
        ApiApplication.getApi(api -> {
            try {
                on[0] = api.getSourceAPI().isHdmiOutEnable();
            } catch (android.os.RemoteException e) {
                throw new AssertionError(e);
            }
        });
        return on[0];
    }
}
