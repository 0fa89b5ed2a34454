/*
 * Drives the media module with the JSON messages the meeting page sends through AppPage.send, and
 * checks three things: the reply strings, the views under the activity's HiStreamLayout, and the
 * scripts pushed back to the WebView, collected in PageWebView.SCRIPTS. setUp starts a page and
 * finds the layout once, and every helper works on that page and layout. Status notifications are
 * read by parsing the last pushed streamStatus script. tearDown clears the media before destroying
 * the activity.
 */
package com.weldenor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/** The media module on the phone branch, driven as the meeting page drives it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMediaTest {
    /**
     * A well-formed cookie; the first test builds a second one for resetCookie by appending -2.
     */
    private static final String COOKIE = "conf-7f3a91;uid=1001;token=c2VjcmV0";
    private AppPage mPage;
    private HiStreamLayout mLayout;

    @Before
    public void setUp() {
        mPage = AppPage.start();
        // find returns null when the tree has no HiStreamLayout, and every use of mLayout would
        // then throw NullPointerException.
        mLayout = find(mPage.controller.get().getWindow().getDecorView());
    }

    @After
    public void tearDown() throws Exception {
        mPage.send("{\"method\":\"x.media.clear\"}");
        mPage.controller.pause().stop().destroy();
    }

    /**
     * Depth-first, checking a view before its children and children in index order, so the first
     * HiStreamLayout found wins; null when none exists.
     */
    private static HiStreamLayout find(View view) {
        if (view instanceof HiStreamLayout) return (HiStreamLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HiStreamLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * params goes in as raw JSON, so a string param must carry its own quotes, as the setCookie
     * calls do; returns the reply text.
     */
    private String media(String method, String params) {
        return mPage.send("{\"method\":\"x.media." + method + "\",\"params\":" + params + "}");
    }

    /**
     * A 0.5 by 0.5 window at (x, y) with z 1. Returns the reply's result object as JSON text,
     * including the winID the module assigned, and later calls pass that text as rect to name the
     * window.
     */
    private String createRect(double x, double y) throws Exception {
        String reply = media("createRect", "{\"x\":" + x + ",\"y\":" + y + ",\"z\":1,\"w\":0.5,\"h\":0.5}");
        return new JSONObject(reply).getJSONObject("result").toString();
    }

    /**
     * Maps the rect text back to the HiVideoView shown for it; null once the window is destroyed.
     */
    private HiVideoView view(String rect) {
        return mLayout.getStreamViewByRect(new Gson().fromJson(rect, Rect.class));
    }

    /** The uplink of mid 7 (camera, microphone) played back on the downlink in a window. */
    private void loopback(String window) {
        // The same mids are requested in both directions, which is why a status can list mid 7 and
        // mid 8 both up and down.
        media("upVideo", "{\"mid\":7,\"bitrate\":500,\"type\":0,\"encodeParams\":{\"width\":640,"
                + "\"height\":360,\"minBitrate\":300,\"maxBitrate\":800,\"fps\":15,\"iFrameInterval\":30,\"codec\":\"H264\"}}");
        media("upAudio", "{\"mid\":8,\"bEnable\":1,\"encodeParams\":{\"code\":\"OPUS\",\"bitrate\":64}}");
        media("playVideo", "{\"mid\":7,\"rect\":" + window + ",\"bitrate\":500}");
        media("playAudio", "{\"mid\":8,\"bEnable\":1}");
    }

    /**
     * Takes the last streamStatus script, so the newest one wins, and parses the text from its
     * first '{' to its last '}', dropping the call around the JSON, then returns params. Returns
     * null when no such script has been pushed.
     */
    private static JSONObject lastStatus() throws Exception {
        String last = null;
        for (String script : PageWebView.SCRIPTS) {
            if (script.contains("notify.media.streamStatus")) last = script;
        }
        if (last == null) return null;
        return new JSONObject(last.substring(last.indexOf('{'), last.lastIndexOf('}') + 1)).getJSONObject("params");
    }

    /**
     * Linear search on mid and direction, for example 7 and "up"; null when absent, which the
     * bitrate-zero check relies on.
     */
    private static JSONObject stream(JSONArray streams, long mid, String direction) throws Exception {
        for (int i = 0; i < streams.length(); i++) {
            JSONObject s = streams.getJSONObject(i);
            if (s.getLong("mid") == mid && direction.equals(s.getString("direction"))) return s;
        }
        return null;
    }

    /**
     * Counts status and volume scripts together; a detach is checked by this count staying the
     * same across a wait.
     */
    private static int notifications() {
        int n = 0;
        for (String script : PageWebView.SCRIPTS) {
            if (script.contains("streamStatus") || script.contains("realtimeVolumeChanged")) n++;
        }
        return n;
    }

    @Test
    public void badCookieLeavesTheMeetingSilentUntilAGoodOneConnectsAndClearReleasesAll() throws Exception {
        // With the bad cookie, the window exists and the streams are requested, yet after 1500 no
        // bandwidthChanged may have arrived, while netConnectState 0 must already be present (a
        // wait of 0).
        String window = createRect(0, 0.5);
        media("setCookie", "\"bad cookie\"");
        loopback(window);
        AppPage.waitFor(1500);
        assertNull(AppPage.awaitEvent("notify.media.bandwidthChanged", 0));
        assertNotNull(AppPage.awaitEvent("\"event.media.netConnectState\",\"params\":{\"state\":0}", 0));

        // The good cookie must bring state 1 within 1000; resetCookie with a changed cookie must
        // then bring a bandwidthChanged event with a down video part within 3000.
        media("setCookie", "\"" + COOKIE + "\"");
        assertNotNull(AppPage.awaitEvent("\"event.media.netConnectState\",\"params\":{\"state\":1}", 1000));
        media("resetCookie", "{\"cookie\":\"" + COOKIE + "-2\"}");
        String event = AppPage.awaitEvent("notify.media.bandwidthChanged", 3000);
        assertNotNull(event);
        assertTrue(event.contains("\"down\":{\"video\""));

        // clear must empty the layout. A one-off get afterwards must report empty video and audio
        // lists, so the streams themselves are gone and not only their views.
        media("clear", "{}");
        assertEquals(0, mLayout.getChildCount());
        mPage.send("{\"method\":\"x.notify.attach\",\"params\":{\"items\":[{\"name\":\"notify.media.streamStatus\",\"get\":true}]}}");
        // 1100 gives the get's push time to arrive before lastStatus reads it.
        AppPage.waitFor(1100);
        JSONObject status = lastStatus();
        assertEquals(0, status.getJSONArray("video").length());
        assertEquals(0, status.getJSONArray("audio").length());
    }

    @Test
    public void windowsAreMovedColouredAndDestroyedAndAGoneWindowIsLeftAlone() throws Exception {
        String first = createRect(0, 0);
        String second = createRect(0.5, 0);
        assertNotEquals(new JSONObject(first).getInt("winID"), new JSONObject(second).getInt("winID"));
        // r 0, g 0, b 255 becomes the layout background as the opaque ARGB 0xff0000ff.
        media("setFillColor", "{\"r\":0,\"g\":0,\"b\":255}");
        assertEquals(0xff0000ff, ((ColorDrawable) mLayout.getBackground()).getColor());

        media("playCamera", "{\"rect\":" + first + ",\"preview\":{\"flip\":\"flip-h\"}}");
        HiVideoView window = view(first);
        // The width is sampled first, so that growing w from 0.5 to 0.8 can be checked as a larger
        // layout width; the reply echoes w as 0.8.
        int width = ((View) window).getLayoutParams().width;
        String reply = media("adjustRect", "{\"rect\":" + first + ",\"x\":0,\"y\":0,\"z\":2,\"w\":0.8,\"h\":0.5,\"screenId\":0}");
        assertEquals(0.8, new JSONObject(reply).getJSONObject("result").getDouble("w"), 0);
        assertTrue(((View) window).getLayoutParams().width > width);
        // A foreground colour adds an overlay child, giving the window 2 children.
        media("adjustRectProperty", "{\"rect\":" + first + ",\"foregroundColor\":\"#80000000\"}");
        assertEquals(2, ((ViewGroup) window).getChildCount());

        media("destroyRect", first);
        assertNull(view(first));
        // The window is gone: the page's later calls on it change nothing.
        media("destroyRect", first);
        // Adjusting the destroyed window replies {} and recreates nothing, so the layout stays
        // empty.
        assertEquals("{}", media("adjustRectProperty", "{\"rect\":" + first + ",\"foregroundColor\":\"\"}"));
        assertEquals(0, mLayout.getChildCount());
    }

    @Test
    public void camerasPreviewFlippedInTheirWindows() throws Exception {
        String main = createRect(0, 0);
        String extra = createRect(0.5, 0);
        // The capture size is set to 640x480 before any camera is opened, and the reply is {}.
        assertEquals("{}", media("videoCapture", "{\"w\":640,\"h\":480}"));
        media("playCamera", "{\"rect\":" + main + ",\"preview\":{\"flip\":\"flip-h\"}}");
        AppPage.waitFor(200);
        // playCamera opens camera id 1 and playExtraCamera id 0, each checked after a wait of 200.
        // flip-h mirrors the main window (scaleX -1), and flip-vh gives the extra window scaleY
        // -1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        media("playExtraCamera", "{\"rect\":" + extra + ",\"preview\":{\"flip\":\"flip-vh\"}}");
        AppPage.waitFor(200);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(-1f, view(main).getVideoView().getScaleX(), 0);
        assertEquals(-1f, view(extra).getVideoView().getScaleY(), 0);
        assertEquals("ready", new JSONObject(media("getCameraInfo", "{}")).getJSONObject("result").getString("status"));
        assertEquals("lost", new JSONObject(media("getExtraCameraInfo", "{}")).getJSONObject("result").getString("status"));
    }

    @Test
    public void whatTheUplinkSendsIsReceivedDecodedAndCountedUntilBitrateZeroStopsIt() throws Exception {
        String window = createRect(0, 0.5);
        media("setCookie", "\"" + COOKIE + "\"");
        loopback(window);
        // A one-off status while streams are live (no period: duration 0, media.md 3.5.9).
        mPage.send("{\"method\":\"x.notify.attach\",\"params\":{\"items\":[{\"name\":\"notify.media.streamStatus\",\"get\":true}]}}");
        AppPage.waitFor(1100);
        assertNotNull(lastStatus());
        // Periodic status every 1000 and mic volume every 300; the 2200 wait that follows covers
        // more than two status intervals.
        mPage.send("{\"method\":\"x.notify.attach\",\"params\":{\"items\":[{\"name\":\"notify.media.streamStatus\","
                + "\"update\":true,\"interval\":1000},{\"name\":\"notify.mic.realtimeVolumeChanged\",\"update\":true,\"interval\":300}]}}");
        media("forceIFrame", "{\"mid\":7}");
        media("modifyExpectedBitrate", "{\"streams\":[{\"mid\":7,\"bexpect\":300}]}");
        AppPage.waitFor(2200);
        JSONObject status = lastStatus();
        assertTrue(stream(status.getJSONArray("video"), 7, "up").getInt("bitrate") > 0);
        JSONObject down = stream(status.getJSONArray("video"), 7, "down");
        assertTrue(down.getInt("bitrate") > 0);
        // Set when the window's decoder is made from the first key frame received.
        assertEquals("H264", down.getString("format"));
        assertTrue(stream(status.getJSONArray("audio"), 8, "up").getInt("bitrate") > 0);
        assertTrue(stream(status.getJSONArray("audio"), 8, "down").getInt("bitrate") > 0);
        assertNotNull(AppPage.awaitEvent("notify.mic.realtimeVolumeChanged", 0));

        // Bitrate 0 stops the mid 7 uplink. After 1100, more than one interval of 1000, the newest
        // status no longer lists mid 7 up.
        media("upVideo", "{\"mid\":7,\"bitrate\":0}");
        AppPage.waitFor(1100);
        assertNull(stream(lastStatus().getJSONArray("video"), 7, "up"));

        mPage.send("{\"method\":\"x.notify.detach\",\"params\":{\"items\":[\"notify.media.streamStatus\",\"notify.mic.realtimeVolumeChanged\"]}}");
        // Taken after the detach; 1200 is longer than both intervals, so an unchanged count means
        // neither item is pushed any more.
        int pushed = notifications();
        AppPage.waitFor(1200);
        assertEquals(pushed, notifications());
    }

    @Test
    public void statusAskedWithGetAndUpdateIsPushedOncePerInterval() throws Exception {
        // get together with update at interval 1000: over 3500 exactly 3 status scripts must
        // appear, so the get adds no push beyond one per interval.
        mPage.send("{\"method\":\"x.notify.attach\",\"params\":{\"items\":[{\"name\":\"notify.media.streamStatus\","
                + "\"get\":true,\"update\":true,\"interval\":1000}]}}");
        AppPage.waitFor(3500);
        assertEquals(3, notifications());
    }

    @Test
    public void audioControlsMicSpeakerTonesAndRoute() throws Exception {
        media("setCookie", "\"" + COOKIE + "\"");
        for (String method : new String[]{"muteMic", "unmuteMic", "muteSpeaker", "unmuteSpeaker"}) {
            // Each mute and unmute replies {}; method is the assertion message, so a failure names
            // the call.
            assertEquals(method, "{}", media(method, "{}"));
        }
        // playMic takes a bare boolean as params.
        assertEquals("{}", media("playMic", "true"));
        assertTrue(new JSONObject(media("getMicIntensity", "{}")).getInt("result") >= 0);

        // An empty ring.wav, so the path exists. The player is captured through the shadow's
        // create listener because the test has no other handle on it.
        File tone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ring.wav");
        new FileOutputStream(tone).close();
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        media("playSpeaker", "{\"path\":\"" + tone.getPath() + "\",\"loop\":true}");
        assertTrue(player[0].isPlaying());
        assertTrue(player[0].isLooping());
        // An empty path stops the tone; the captured player must reach END, the state a released
        // MediaPlayer is in.
        media("playSpeaker", "{\"path\":\"\",\"loop\":false}");
        assertEquals(ShadowMediaPlayer.State.END, org.robolectric.Shadows.shadowOf(player[0]).getState());

        media("switchSpeaker", "{\"type\":\"speaker\"}");
        assertNotNull(AppPage.awaitEvent("\"event.media.speakerSelected\"", 1000));
    }
}
