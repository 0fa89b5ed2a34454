/*
 * Tests screen share, the floating window, lifecycle events and several small modules from the
 * page. Each test starts the page in setUp and ends it in tearDown. Requests go through send, and
 * results and broadcasts are delivered through Robolectric shadows. Pushed events are checked via
 * AppPage.awaitEvent. answer feeds a result to the next activity that was started for a result,
 * after checking its request code.
 */
package com.weldenor.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.weldenor.browser.R;
import com.weldenor.media.floatingView.FloatWindowShareView;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.Rect;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.webrtcvoe.WebRtcVoe;
import com.weldenor.start.AppPage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Screen share, the floating window, the lifecycle events and the small modules, from the page. */
@RunWith(RobolectricTestRunner.class)
public class PageEventsTest {
    private AppPage mPage;

    @Before
    public void setUp() {
        mPage = AppPage.start();
    }

    @After
    public void tearDown() {
        mPage.controller.pause().stop().destroy();
    }

    /**
     * Takes the next started-for-result request and fails if its code differs. It then returns
     * RESULT_OK, which is -1, with the data given or, when null, data from AppPage.resultData.
     * idle runs the result callbacks before returning.
     */
    private ShadowActivity.IntentForResult answer(int requestCode, Intent data) {
        ShadowActivity activity = shadowOf(mPage.controller.get());
        ShadowActivity.IntentForResult request = activity.getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        activity.receiveResult(request.intent, -1, data != null ? data : AppPage.resultData(request.intent, -1));
        AppPage.idle();
        return request;
    }

    @Test
    public void shareButtonAsksOverlayThenCaptureAndTheShareStartsTheScreenUplink() throws Exception {
        mPage.send("{\"method\":\"x.media.clickShareScreen\",\"params\":{\"status\":1}}");
        // Overlay drawing is allowed before the answer, so the code that handles the returned
        // result sees the permission.
        ShadowSettings.setCanDrawOverlays(true);
        // The first request, code 55, must open the overlay permission settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, answer(55, null).intent.getAction());
        // The second request, code 201, is answered with default data; the share status event
        // follows.
        answer(201, null);
        assertNotNull(AppPage.awaitEvent("\"status\":1", 0));

        // The uplink mirrors the screen into a virtual display (seen through the main looper).
        final List<String> displays = new CopyOnWriteArrayList<>();
        // A null handler reports display changes on the main looper.
        RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class).registerDisplayListener(
                new DisplayManager.DisplayListener() {
                    public void onDisplayAdded(int displayId) { displays.add("added"); }
                    public void onDisplayRemoved(int displayId) { displays.add("removed"); }
                    public void onDisplayChanged(int displayId) { }
                }, null);
        mPage.send("{\"method\":\"x.media.shareScreen\",\"params\":{\"mid\":7,\"bitrate\":800,"
                + "\"encodeParams\":{\"width\":640,\"height\":360,\"minBitrate\":400,\"maxBitrate\":800,\"fps\":15,\"codec\":\"h264\"}}}");
        // Polls up to 100 times at 10 ms for the virtual display to be added.
        for (int t = 0; t < 100 && displays.isEmpty(); t++) AppPage.waitFor(10);
        assertEquals("[added]", displays.toString());
        // Bitrate 0 for the same mid ends the share, and the display must then be removed.
        mPage.send("{\"method\":\"x.media.shareScreen\",\"params\":{\"mid\":7,\"bitrate\":0}}");
        for (int t = 0; t < 100 && displays.size() < 2; t++) AppPage.waitFor(10);
        assertEquals("[added, removed]", displays.toString());
    }

    @Test
    public void lifecycleReachesThePageAndTheSpeakerShowsInAFloatingWindowWhileStopped() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing and stopping pushes willResignActive.
        mPage.controller.pause().stop();
        assertNotNull(AppPage.awaitEvent("event.sys.willResignActive", 0));
        // A speaker event while the page is stopped adds a FloatWindowShareView to the window
        // manager.
        mPage.send("{\"method\":\"x.media.speakerManExcit\",\"params\":{\"nid\":\"7\",\"name\":\"alice\"}}");
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(v -> v instanceof FloatWindowShareView));
        // Bringing the page back pushes didBecomeActive and removes the floating view.
        mPage.controller.start().resume();
        assertNotNull(AppPage.awaitEvent("event.sys.didBecomeActive", 0));
        assertFalse(((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream().anyMatch(v -> v instanceof FloatWindowShareView));

        // Switching to landscape and passing the new configuration must push onScreenRotation.
        RuntimeEnvironment.setQualifiers("+land");
        mPage.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        AppPage.waitFor(50);
        assertNotNull(AppPage.awaitEvent("event.monitor.onScreenRotation", 0));

        // Finishing and then pausing the activity pushes a hangup to the page.
        mPage.controller.get().finish();
        mPage.controller.pause();
        assertNotNull(AppPage.awaitEvent("notify.media.hangup", 0));
    }

    @Test
    public void mainCameraSwitchMovesTheLiveCapture() throws Exception {
        // The rect's result string is reused as the playCamera rect and parsed again to find its
        // window.
        String rect = new JSONObject(mPage.send("{\"method\":\"x.media.createRect\",\"params\":"
                + "{\"x\":0,\"y\":0,\"z\":1,\"w\":0.5,\"h\":0.5}}")).getString("result");
        mPage.send("{\"method\":\"x.media.playCamera\",\"params\":{\"rect\":" + rect + "}}");
        HiStreamLayout streams = (HiStreamLayout) mPage.controller.get().findViewById(R.id.stream_layout);
        HiVideoView window = streams.getStreamViewByRect(new Gson().fromJson(rect, Rect.class));
        // The live camera window starts on camera 1.
        assertEquals(1, window.getCameraID());

        mPage.send("{\"method\":\"x.camera.setMainCamera\",\"params\":{\"cameraID\":0}}");
        // The switch moves the same window to camera 0, and getMainCamera must report id 0.
        assertEquals(0, window.getCameraID());
        assertEquals(0, new JSONObject(mPage.send("{\"method\":\"x.camera.getMainCamera\"}"))
                .getJSONObject("result").getInt("id"));
    }

    @Test
    public void voiceDetectionTellsThePageWhenTheMicHearsSpeech() throws Exception {
        mPage.send("{\"method\":\"x.media.setCookie\",\"params\":\"cookie-1\"}");
        mPage.send("{\"method\":\"x.media.upAudio\",\"params\":{\"mid\":5,\"bEnable\":1}}");
        mPage.send("{\"method\":\"x.mic.startVoiceDetect\"}");
        // The host has no microphone: speech enters through the engine's external channel.
        WebRtcVoe.setExtChannelMixWithMic(1, 3);
        byte[] speech = new byte[3200];
        // i steps over byte pairs and only the odd byte of each pair is set: for i equal to 0 and
        // 2 it is 40, for 4 and 6 it is -40, repeating through 3200 bytes.
        for (int i = 0; i < speech.length; i += 2) speech[i + 1] = (byte) (i % 8 < 4 ? 40 : -40);
        WebRtcVoe.putExtChannelMixWithMic(speech, speech.length);
        String event = AppPage.awaitEvent("event.mic.voiceStateChange", 2000);
        // Turns the external channel off after the wait, so later audio is unchanged.
        WebRtcVoe.setExtChannelMixWithMic(0, 3);
        assertTrue(event, event.contains("\"state\":1"));
    }

    @Test
    public void phoneCallStateAndWeChatResultReachThePage() throws Exception {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // Ringing must push callStateChange with state 1.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "100");
        assertNotNull(AppPage.awaitEvent("{\"method\":\"event.sys.callStateChange\",\"params\":{\"state\":1}}", 100));
        // A local broadcast carrying errCode -2 must reach the page with that code.
        LocalBroadcastManager.getInstance(mPage.controller.get()).sendBroadcast(
                new Intent("com.weldenor.conferencesystem.LOCAL_BROADCAST").putExtra("errCode", -2));
        assertNotNull(AppPage.awaitEvent("\"errCode\":-2", 100));
    }

    @Test
    public void cameraDebugAndAppRequests() throws Exception {
        // On this default model, the current zoom reads 0.0.
        assertEquals(0.0, new JSONObject(mPage.send("{\"method\":\"x.camera.getCurrentZoom\"}")).getDouble("result"), 0);

        // A debug broadcast turns MLog debug on once idle has delivered it; x.debug.closeAll turns
        // it off again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("debug").putExtra("debug", true));
        AppPage.idle();
        assertTrue(MLog.isDebug());
        mPage.send("{\"method\":\"x.debug.closeAll\"}");
        assertFalse(MLog.isDebug());

        // Mail sharing starts a chooser instead of a mail activity directly.
        mPage.send("{\"method\":\"x.app.shareTextByMail\",\"params\":{\"mailTitle\":\"meet\",\"content\":\"join\"}}");
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The version name must match the app's build value.
        assertEquals("1.0.241566", new JSONObject(mPage.send("{\"method\":\"x.app.getVersionName\"}"))
                .getJSONObject("result").getString("versionName"));
    }
}
