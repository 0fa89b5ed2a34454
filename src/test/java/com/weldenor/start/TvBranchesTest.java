/*
 * Runs the generic TV and TS1500 WHD branches from page messages. Each test picks its model
 * through start, which sets the model, starts the page and sends a cookie before anything else.
 * Screen sharing is checked by answering, as the user, the consent screens the app starts for a
 * result (accept), and by counting virtual displays. tearDown clears the media before destroying
 * the activity.
 */
package com.weldenor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.view.Display;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/**
 * The generic TV (board bigfish: Conference_Android + MediaProxy_TV) and TS1500 WHD
 * (Conference_WHD + MediaProxy_TS1500_WHD) from the page.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TvBranchesTest {
    private AppPage mPage;

    @After
    public void tearDown() {
        // Leaving the meeting stops the projection, which the app keeps for the process.
        mPage.send("{\"method\":\"x.media.clear\"}");
        mPage.controller.pause().stop().destroy();
    }

    private AppPage start(String model) {
        // As in the other model tests, setModel comes before AppPage.start.
        AppPage.setModel(model);
        mPage = AppPage.start();
        mPage.send("{\"method\":\"x.media.setCookie\",\"params\":\"conf-1;uid=3001\"}");
        return mPage;
    }

    /** The user accepts the screen the app started for a result; returns its class or action. */
    private String accept() {
        // Takes the next pending start-for-result, answers it with RESULT_OK and the data
        // AppPage.resultData builds for that intent, then idles so the app handles the result.
        // Returns the component's short class name when the intent names one, otherwise its
        // action, such as the overlay-permission action. With nothing pending, request is null and
        // this throws.
        ShadowActivity activity = shadowOf(mPage.controller.get());
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        activity.receiveResult(request.intent, Activity.RESULT_OK,
                AppPage.resultData(request.intent, Activity.RESULT_OK));
        AppPage.idle();
        return request.intent.getComponent() != null
                ? request.intent.getComponent().getShortClassName() : request.intent.getAction();
    }

    /** Waits for the virtual displays beside the screen to number count; returns the last. */
    private static Display awaitDisplays(int count) throws InterruptedException {
        // The default display is also in getDisplays, so count virtual displays means count + 1 in
        // all. Waits up to 200 times 10, asserts, and returns index count: with count 1, the
        // single virtual display at index 1. With count 0 it waits for the virtual ones to go.
        DisplayManager displays = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
        for (int t = 0; t < 200 && displays.getDisplays().length != count + 1; t++) {
            AppPage.waitFor(10);
        }
        assertEquals(count + 1, displays.getDisplays().length);
        return displays.getDisplays()[count];
    }

    @Test
    public void tvTakesItsOnlyCameraAsTheExtraCamera() throws Exception {
        start("TV");
        // On TV the camera with id 0 is accepted as the extra camera: the reply is {} with no
        // error.
        assertEquals("{}", mPage.send("{\"method\":\"x.camera.setExtraCamera\",\"params\":{\"cameraID\":0}}"));
    }

    @Test
    public void tvScreenShareAsksForTheCaptureAndMirrorsTheScreenUntilStopped() throws Exception {
        start("TV");
        // A type 1 extra uplink is what starts the projection request; the 400 wait gives it time
        // to be pending before accept looks.
        mPage.send("{\"method\":\"x.media.upVideoExtra\",\"params\":{\"mid\":3003,\"bitrate\":800,\"type\":1}}");
        AppPage.waitFor(400);
        assertTrue(accept().endsWith("MediaProjectionPermissionActivity"));
        Point size = new Point();
        // The mirror display is expected at a real size of 720x1280.
        awaitDisplays(1).getRealSize(size);
        assertEquals(new Point(720, 1280), size);

        // shareScreen with bitrate 0 ends the share, and the virtual display must go away, leaving
        // only the default one.
        mPage.send("{\"method\":\"x.media.shareScreen\",\"params\":{\"mid\":3003,\"bitrate\":0,\"type\":1}}");
        awaitDisplays(0);
    }

    @Test
    public void whdSendsTheCameraUnrotatedAndSharesTheScreenAfterBothConsents() throws Exception {
        start("TS1500WHD");
        mPage.send("{\"method\":\"x.notify.attach\",\"params\":{\"items\":"
                + "[{\"name\":\"notify.media.streamStatus\",\"update\":true,\"interval\":500}]}}");
        mPage.send("{\"method\":\"x.media.playCamera\",\"params\":{\"rect\":{\"x\":0,\"y\":0,\"z\":1,"
                + "\"w\":0.5,\"h\":0.5,\"winID\":2}}}");
        // A landscape 640x360 encode; the status for mid 4001 up must report that size within
        // 2000.
        mPage.send("{\"method\":\"x.media.upVideo\",\"params\":{\"mid\":4001,\"bitrate\":500,\"type\":0,"
                + "\"encodeParams\":{\"width\":640,\"height\":360,\"minBitrate\":300,\"maxBitrate\":800,"
                + "\"fps\":15,\"iFrameInterval\":30,\"codec\":\"H264\"}}}");
        // VideoEncoderWHD keeps the landscape size (the generic encoder turns it to 360x640).
        assertNotNull(AppPage.awaitEvent("\"resolution\":{\"w\":640,\"h\":360},\"mid\":4001,\"type\":0,"
                + "\"direction\":\"up\"", 2000));

        // clickShareScreen status 1 asks for the overlay permission first, then for projection, so
        // the two accept calls must come in that order.
        mPage.send("{\"method\":\"x.media.clickShareScreen\",\"params\":{\"status\":1}}");
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, accept());
        assertTrue(accept().endsWith("MediaProjectionPermissionActivity"));
        // The escaped newlines and spaces match the pretty-printed event that the app pushes;
        // status 1 must already be there when it is checked.
        assertNotNull(AppPage.awaitEvent("shareScreenStatusChange\",\n  \"params\":{\n    \"status\":1", 0));
        // Only after both consents does the extra uplink get a virtual display, checked as a count
        // of 1.
        mPage.send("{\"method\":\"x.media.upVideoExtra\",\"params\":{\"mid\":4003,\"bitrate\":800,\"type\":1}}");
        AppPage.waitFor(400);
        awaitDisplays(1);
    }
}
