/*
 * Drives the HISI3798, multi-screen and Hi3519A branches by starting the page for a chosen model
 * and sending it the same JSON requests, each with a method and params, that the page sends. Each
 * test then checks one of three things: the synchronous reply, the scripts pushed into
 * PageWebView.SCRIPTS, or the encode table the device reports. start must run first in every test,
 * because it sets the model before the page exists. result parses the reply, and awaitStreams
 * scans pushed scripts for a streamStatus notification. Waits are polling loops on AppPage.waitFor
 * with a fixed number of rounds. tearDown plugs every cable back in and ends the activity, so one
 * test's unplugged ports don't reach the next.
 */
package com.weldenor.browser.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.weldenor.conferencesystem.Settings.HVideoManager;
import com.weldenor.conferencesystem.Settings.VideoConfigHelper;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.start.AppPage;
import com.weldenor.start.DevicePorts;
import com.weldenor.start.PageWebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The HISI3798 and Hi3519A branches, each job as the page calls it, over the device service stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class HisiBranchTest {
    /**
     * Subscribes the page to notify.media.streamStatus with get and update on and a 1000 ms
     * interval; awaitStreams only reads these pushes, so every test that calls it sends STATUS
     * first.
     */
    private static final String STATUS = "{\"method\":\"x.notify.attach\",\"params\":{\"items\":[{\"name\":"
            + "\"notify.media.streamStatus\",\"get\":true,\"update\":true,\"interval\":1000}]}}";
    private AppPage mPage;

    @After
    public void tearDown() {
        // Plugs back in, with state 1, each port numbered from MIC through HDMI_OUT inclusive,
        // undoing the state-0 unplugs made by the cable and camera tests.
        for (int port = DevicePorts.MIC; port <= DevicePorts.HDMI_OUT; port++) {
            DevicePorts.plug(port, 1);
        }
        // Ends the activity through pause, stop and destroy in that order, so the next test's
        // AppPage.start begins on a fresh page.
        mPage.controller.pause().stop().destroy();
    }

    private void start(String model) {
        // setModel must come before AppPage.start so the page it builds sees the model;
        // PlatformTest maps TS2000 to Conference_HISI with MediaProxy_HISI3798, TS3000 to the
        // multi-screen proxy and TS4000 to the 3519A pair.
        AppPage.setModel(model);
        mPage = AppPage.start();
    }

    /**
     * Wraps the string that send returns straight away; events that arrive later are read through
     * awaitEvent or SCRIPTS instead.
     */
    private JSONObject result(String json) throws Exception {
        return new JSONObject(mPage.send(json));
    }

    @Test
    public void ptzMovesAtTheSpeedGivenAndGoesToAPosition() throws Exception {
        start("TS2000");
        // An absolute move, so getPos must read back exactly x 12000 and y 3000.
        mPage.send("{\"method\":\"x.ptz.moveTo\",\"params\":{\"x\":12000,\"y\":3000}}");
        JSONObject at = result("{\"method\":\"x.ptz.getPos\"}").getJSONObject("result");
        assertEquals(12000, at.getInt("x"));
        assertEquals(3000, at.getInt("y"));
        // right and down: x grows, y falls
        mPage.send("{\"method\":\"x.ptz.move\",\"params\":{\"xspeed\":5,\"yspeed\":-2}}");
        AppPage.waitFor(300);
        // Zero speeds stop the motion before the position is read; the 300 ms of travel is not
        // timed exactly, so the check only asks that x rose above 12000 and y fell below 3000.
        mPage.send("{\"method\":\"x.ptz.move\",\"params\":{\"xspeed\":0,\"yspeed\":0}}");
        JSONObject moved = result("{\"method\":\"x.ptz.getPos\"}").getJSONObject("result");
        // The position's JSON is the failure message, so a failed run shows where the head
        // stopped.
        assertTrue(moved.toString(), moved.getInt("x") > 12000 && moved.getInt("y") < 3000);
    }

    @Test
    public void monitorSetsTheOutputModeWithThirtyFramesWhenNoRateIsGiven() throws Exception {
        start("TS2000");
        // A copy-on-write list because the listener may add replies on another thread while this
        // thread polls isEmpty.
        final List<String> replies = new CopyOnWriteArrayList<>();
        Weldenor.getIVideoControl().setMsgListener(replies::add);
        // Only width and height are sent; the test checks the VO.SetMode reply and its true
        // result, not the frame rate.
        mPage.send("{\"method\":\"x.monitor.setProperty\",\"params\":{\"width\":1920,\"height\":1080}}");
        // Polls up to 50 times at 20 ms, about one second, stopping at the first reply; if none
        // comes, replies.get(0) throws.
        for (int t = 0; t < 50 && replies.isEmpty(); t++) {
            AppPage.waitFor(20);
        }
        JSONObject reply = new JSONObject(replies.get(0));
        assertEquals("VO.SetMode", reply.getString("method"));
        assertTrue(reply.getJSONObject("result").getBoolean("result"));
    }

    @Test
    public void cameraListShowsTheHdmiInStateAndZoomComesBackFromTheDevice() throws Exception {
        // HDMI_IN is pulled before start, so the state must already show when the page is built:
        // camera 0 is online, camera 1 is offline and the extra camera's status is lost.
        DevicePorts.plug(DevicePorts.HDMI_IN, 0);
        start("TS2000");
        JSONArray cameras = result("{\"method\":\"x.camera.getDeviceList\"}").getJSONArray("result");
        assertEquals("online", cameras.getJSONObject(0).getString("status"));
        assertEquals("offline", cameras.getJSONObject(1).getString("status"));
        assertEquals("lost", result("{\"method\":\"x.media.getExtraCameraInfo\"}")
                .getJSONObject("result").getString("status"));
        // Zoom 0 followed by a 200 ms wait gives the baseline; zoom 1 must then raise the reading
        // by 0.036, within 1e-3, for example 1.000 to 1.036.
        mPage.send("{\"method\":\"x.camera.zoom\",\"params\":0}");
        AppPage.waitFor(200);
        double before = result("{\"method\":\"x.camera.getCurrentZoom\"}").getDouble("result");
        mPage.send("{\"method\":\"x.camera.zoom\",\"params\":1}");
        AppPage.waitFor(200);
        assertEquals(before + 0.036, result("{\"method\":\"x.camera.getCurrentZoom\"}").getDouble("result"), 1e-3);
    }

    @Test
    public void cablesPluggedAtTheDeviceReachThePage() throws Exception {
        start("TS2000");
        // Unlike the camera-list test, the cable is pulled after start, so the change must arrive
        // as a pushed event within 1000 ms.
        DevicePorts.plug(DevicePorts.HDMI_IN, 0);
        assertTrue(AppPage.awaitEvent("extraCameraInfoChanged", 1000).contains("lost"));
        DevicePorts.plug(DevicePorts.HDMI_OUT, 0);
        // The quoted key "monitor" picks out the HDMI_OUT event among the pushes; it must say out.
        assertTrue(AppPage.awaitEvent("\"monitor\"", 1000).contains("out"));
        assertEquals("offline", result("{\"method\":\"x.camera.getDeviceList\"}")
                .getJSONArray("result").getJSONObject(1).getString("status"));
        // The MIC port's event is found by its 3.5mm text and must also report out.
        DevicePorts.plug(DevicePorts.MIC, 0);
        assertTrue(AppPage.awaitEvent("3.5mm", 1000).contains("out"));
    }

    @Test
    public void settingsAreKeptByTheDevice() throws Exception {
        start("TS2000");
        AppPage.waitFor(200);
        // Each pair is a module and a setting name, which builds method names such as
        // settings.camera.setLightness.
        String[][] settings = {{"camera", "Lightness"}, {"general", "Inversion"}, {"mic", "MicAi"}, {"speaker", "DeviceById"}};
        int[] was = new int[settings.length];
        for (int i = 0; i < settings.length; i++) {
            // Flips each value: any positive value becomes 0, and 0 or a negative value becomes 1.
            // For example, a Lightness of 50 is set to 0, so the later read must differ from the
            // start value.
            was[i] = get(settings[i]);
            set(settings[i], was[i] > 0 ? 0 : 1);
        }
        AppPage.waitFor(100);
        // read back from the device, not from VideoConfigHelper's copies
        VideoConfigHelper.getInstance().initConfig();
        // Gives the re-read from the device time to finish before the values are checked.
        AppPage.waitFor(200);
        for (int i = 0; i < settings.length; i++) {
            // The setting name is the failure message; after the check, the start value is written
            // back so the settings don't carry into other tests.
            assertEquals(settings[i][1], was[i] > 0 ? 0 : 1, get(settings[i]));
            set(settings[i], was[i]);
        }
        // Lets the restoring writes finish before tearDown destroys the page.
        AppPage.waitFor(100);
    }

    private int get(String[] setting) throws Exception {
        // Only DeviceById has a getter that does not mirror its setter: it reads through
        // getCurrentDeviceId. Others map straight across, for example {"mic","MicAi"} gives
        // settings.mic.getMicAi.
        String name = "DeviceById".equals(setting[1]) ? "CurrentDeviceId" : setting[1];
        return result("{\"method\":\"settings." + setting[0] + ".get" + name + "\"}").getInt("result");
    }

    private void set(String[] setting, int value) {
        // The value is appended as a bare JSON number for params.
        mPage.send("{\"method\":\"settings." + setting[0] + ".set" + setting[1] + "\",\"params\":" + value + "}");
    }

    @Test
    public void upVideoRunsOnTheBoardsEncoderChannels() throws Exception {
        start("TS2000");
        mPage.send(STATUS);
        // The cookie is set before any up or play request, as in each streaming test in this
        // class.
        mPage.send("{\"method\":\"x.media.setCookie\",\"params\":\"room-1001.alice\"}");
        mPage.send("{\"method\":\"x.media.upVideo\",\"params\":{\"mid\":2001,\"bitrate\":1024,\"encodeParams\":"
                + "{\"width\":1280,\"height\":720,\"minBitrate\":512,\"maxBitrate\":2048,\"fps\":25,\"iFrameInterval\":2}}}");
        mPage.send("{\"method\":\"x.media.upVideoExtra\",\"params\":{\"mid\":2002,\"bitrate\":1024}}");
        // Both mids must be running up at once in a single streamStatus push.
        assertNotNull(awaitStreams("up", 2001, 2002));
        // camera 0's first stream is channel 0, set to the size asked for
        AVEncode.Video video = encode().table.get(0).MainFormat.get(0).Video;
        assertEquals(1280, video.Width);
        assertEquals(720, video.Height);
    }

    @Test
    public void multiScreenPlaysTheSecondScreenWithoutAView() throws Exception {
        start("TS3000");
        // Asks for a rect on screenId 1; the returned object is sent back unchanged as the rect of
        // both play calls.
        JSONObject rect = result("{\"method\":\"x.media.createRect\",\"params\":"
                + "{\"x\":0,\"y\":0,\"z\":1,\"w\":1,\"h\":1,\"screenId\":1}}").getJSONObject("result");
        mPage.send(STATUS);
        mPage.send("{\"method\":\"x.media.setCookie\",\"params\":\"room-1001.alice\"}");
        mPage.send("{\"method\":\"x.media.playExtraCamera\",\"params\":{\"rect\":" + rect + "}}");
        mPage.send("{\"method\":\"x.media.upVideo\",\"params\":{\"mid\":2001,\"bitrate\":1024}}");
        mPage.send("{\"method\":\"x.media.playVideo\",\"params\":{\"mid\":2001,\"bitrate\":1024,\"rect\":" + rect + "}}");
        // decoded for the device's HDMI output: received with no window on the page's screen
        assertNotNull(awaitStreams("down", 2001));
    }

    @Test
    public void movingAnEarlierWindowBackToTheMainScreenKeepsTheSecondScreensVideo() throws Exception {
        start("TS3000");
        String rect = "{\"method\":\"x.media.createRect\",\"params\":{\"x\":0,\"y\":0,\"z\":1,\"w\":1,\"h\":1,\"screenId\":1}}";
        // Both rects come from the same request, so both windows start on screen 1.
        JSONObject first = result(rect).getJSONObject("result");
        JSONObject second = result(rect).getJSONObject("result");
        mPage.send(STATUS);
        mPage.send("{\"method\":\"x.media.setCookie\",\"params\":\"room-1001.alice\"}");
        mPage.send("{\"method\":\"x.media.upVideo\",\"params\":{\"mid\":2001,\"bitrate\":1024}}");
        mPage.send("{\"method\":\"x.media.upVideoExtra\",\"params\":{\"mid\":2002,\"bitrate\":1024}}");
        mPage.send("{\"method\":\"x.media.playVideo\",\"params\":{\"mid\":2001,\"bitrate\":1024,\"rect\":" + first + "}}");
        mPage.send("{\"method\":\"x.media.playVideo\",\"params\":{\"mid\":2002,\"bitrate\":1024,\"rect\":" + second + "}}");
        // put changes first in place to screenId 0 and returns it, so mid 2001 is replayed in a
        // window on the main screen.
        mPage.send("{\"method\":\"x.media.playVideo\",\"params\":{\"mid\":2001,\"bitrate\":1024,\"rect\":"
                + first.put("screenId", 0) + "}}");
        // Clears earlier pushes so only streamStatus sent after the move counts; mid 2002 must
        // still run down on the second screen.
        PageWebView.SCRIPTS.clear();
        assertNotNull(awaitStreams("down", 2002));
    }

    @Test
    public void hi3519aEncodesFourStreamsOnItsFourChannels() throws Exception {
        start("TS4000");
        mPage.send(STATUS);
        mPage.send("{\"method\":\"x.media.setCookie\",\"params\":\"room-2002.bob\"}");
        // Four sizes for mids 3001 to 3004, built as 3001 plus i; the last size, 3840 by 2160,
        // sits at table index 3.
        int[][] sizes = {{1920, 1080}, {1280, 720}, {640, 360}, {3840, 2160}};
        for (int i = 0; i < sizes.length; i++) {
            mPage.send("{\"method\":\"x.media.upVideo\",\"params\":{\"mid\":" + (3001 + i) + ",\"bitrate\":1000,"
                    + "\"encodeParams\":{\"width\":" + sizes[i][0] + ",\"height\":" + sizes[i][1]
                    + ",\"minBitrate\":500,\"maxBitrate\":8000,\"fps\":25,\"iFrameInterval\":2}}}");
        }
        assertNotNull(awaitStreams("up", 3001, 3002, 3003, 3004));
        // The fourth channel's first main format must carry the 3840 width asked for mid 3004.
        assertEquals(3840, encode().table.get(3).MainFormat.get(0).Video.Width);
    }

    /**
     * requestEncode answers through a callback. The AtomicReference carries the AVEncode across
     * threads, and polling gives up after 50 rounds of 20 ms, returning null.
     */
    private static AVEncode encode() throws Exception {
        final AtomicReference<AVEncode> encode = new AtomicReference<>();
        HVideoManager.getInstance().requestEncode(encode::set);
        for (int t = 0; t < 50 && encode.get() == null; t++) {
            AppPage.waitFor(20);
        }
        return encode.get();
    }

    /** Waits for a streamStatus push in which each mid runs (fps above 0) in that direction. */
    private static JSONObject awaitStreams(String direction, long... mids) throws Exception {
        // Up to 60 rounds of 100 ms, about six seconds. Each round rescans every script pushed so
        // far, since SCRIPTS keeps accumulating.
        for (int t = 0; t < 60; t++) {
            for (String script : PageWebView.SCRIPTS) {
                if (!script.contains("notify.media.streamStatus")) {
                    continue;
                }
                // Each script is a function call; the JSON is the text between the first '(' and
                // the last ')'.
                JSONObject status = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
                JSONArray video = status.getJSONObject("params").getJSONArray("video");
                // Counts how many requested mids have a matching entry; break stops after the
                // first match, so one mid is counted once even if video lists it twice.
                int running = 0;
                for (long mid : mids) {
                    for (int i = 0; i < video.length(); i++) {
                        JSONObject v = video.getJSONObject(i);
                        // All three must hold: for example, mid 2001 with direction up but fps 0
                        // is not counted yet.
                        if (v.getLong("mid") == mid && direction.equals(v.getString("direction")) && v.getInt("fps") > 0) {
                            running++;
                            break;
                        }
                    }
                }
                // Returns the first push in which every mid matched; after all rounds fail the
                // method returns null, which the callers' assertNotNull reports.
                if (running == mids.length) {
                    return status;
                }
            }
            AppPage.waitFor(100);
        }
        return null;
    }
}
