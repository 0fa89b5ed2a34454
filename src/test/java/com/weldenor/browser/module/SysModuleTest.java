/*
 * Tests the x.sys methods through the page. setUp starts the page and a local HttpServer that
 * serves a small web zip, a 6000-byte apk file and an upload endpoint. The zip is built in memory
 * before the server starts. Tests send requests, then check pushed events via AppPage.awaitEvent,
 * the audio mode, services and activities recorded by Robolectric shadows, and the files written.
 * AppPage.idle delivers broadcasts and posted work before checks that need them. tearDown stops
 * the server and ends the activity.
 */
package com.weldenor.browser.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;

import com.sun.net.httpserver.HttpServer;
import com.weldenor.browser.callback.MeetingCallback;
import com.weldenor.browser.service.NotificationService;
import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.common.Logger.LogConfig;
import com.weldenor.start.AppPage;
import com.weldenor.start.PageWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sys module as the page calls it, and the receivers and service it sets going. */
@RunWith(RobolectricTestRunner.class)
public class SysModuleTest {
    private AppPage mPage;
    private HttpServer mServer;
    /**
     * Holds one line per upload request, its method then its body, in arrival order.
     */
    private final List<String> mPosted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mPage = AppPage.start();
        // Port 0 lets the system choose a free port; url reads the port back from getAddress.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>v2</html>".getBytes(StandardCharsets.UTF_8));
            // Random(1) is seeded, so app.js has the same 6000 bytes on every run.
            byte[] script = new byte[6000];
            new Random(1).nextBytes(script);
            out.putNextEntry(new ZipEntry("app.js"));
            out.write(script);
        }
        serve("/web.zip", zip.toByteArray());
        serve("/yun.apk", new byte[6000]);
        mServer.createContext("/upload", exchange -> {
            mPosted.add(exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The length 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        mPage.controller.pause().stop().destroy();
    }

    private void serve(String path, byte[] body) {
        mServer.createContext(path, exchange -> {
            // Sends the exact body length as the content length before the body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
    }

    @Test
    public void callAudioFollowsTheHeadsetUntilStopped() throws Exception {
        mPage.send("{\"method\":\"x.sys.startAudio\"}");
        // startAudio must push an event naming the speaker.
        assertNotNull(AppPage.awaitEvent("\"speaker\"", 0));
        Application application = RuntimeEnvironment.getApplication();
        // The AudioManager is set to report a wired headset before the plug broadcast, so a
        // receiver that checks it sees a state that agrees with the intent.
        application.getSystemService(AudioManager.class).setWiredHeadsetOn(true);
        application.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Runs the main looper so the registered receiver handles the broadcast before the events
        // are checked.
        AppPage.idle();
        assertNotNull(AppPage.awaitEvent("\"headphones\"", 0));
        // While call audio runs, the audio mode is MODE_IN_COMMUNICATION.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, application.getSystemService(AudioManager.class).getMode());

        mPage.send("{\"method\":\"x.sys.stopAudio\"}");
        // Clears earlier pushes so an old speakerSelected script cannot answer the check below.
        PageWebView.SCRIPTS.clear();
        application.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        AppPage.idle();
        // After stopAudio, unplugging the headset must push no speakerSelected event.
        assertEquals(null, AppPage.awaitEvent("speakerSelected", 0));
    }

    @Test
    public void joiningTheMeetingCallsBackAndStartsTheForegroundService() throws Exception {
        final List<String> calls = new ArrayList<>();
        ((HiWebLayout) mPage.webView.getParent()).setMeetCallback(new MeetingCallback() {
            public void onMessage(int fromId, String data) { calls.add("message " + fromId + " " + data); }
            public void onJoinMeetSuccess() { calls.add("joined"); }
            public void onHangup() { calls.add("hangup"); }
            public void onError(int errorcode, String msg) { calls.add("error " + errorcode); }
            public void onAudioPCMCallback(byte[] pcmBuffer, int nBufferSize, int sampleRate) { }
        });
        // Code 0 gives two calls in order: joined, then the message with id 0 and text in.
        mPage.send("{\"method\":\"x.sys.setMeetingState\",\"params\":{\"code\":0,\"message\":\"in\"}}");
        assertEquals("[joined, message 0 in]", calls.toString());
        // Joining must have started NotificationService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        // Creates the service from the recorded intent and runs its start command, so it posts its
        // foreground notification.
        NotificationService service = Robolectric.buildService(NotificationService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification is flagged ongoing, and its content intent opens WebContainerActivity.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("com.weldenor.conferencesystem.WebContainerActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Code -1 adds hangup as the third call and must start no further service.
        mPage.send("{\"method\":\"x.sys.setMeetingState\",\"params\":{\"code\":-1,\"message\":\"out\"}}");
        assertEquals("hangup", calls.get(2));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void deviceInfoIsTheAppsVersionInfo() throws Exception {
        JSONObject info = new JSONObject(mPage.send("{\"method\":\"x.sys.getDeviceInfo\"}")).getJSONObject("result");
        assertEquals("mobile", info.getString("platform"));
        // The version code must match the app's build value.
        assertEquals(241566, info.getJSONObject("version").getInt("versionCode"));
    }

    @Test
    public void webUpdateUnpacksTheDownloadAndReloadsThePage() throws Exception {
        mPage.send("{\"method\":\"x.sys.update\",\"params\":{\"module\":\"web\",\"url\":\"" + url("/web.zip") + "\"}}");
        // Waits up to five seconds for the update result; the test counts result 0 as success.
        String result = AppPage.awaitEvent("event.sys.updateResult", 5000);
        assertTrue(result, result.contains("\"result\":0"));
        assertNotNull(AppPage.awaitEvent("event.sys.updateProgress", 0));
        // The zip's index.html must have been unpacked under filesDir/local_web_temp_complete.
        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local_web_temp_complete/index.html");
        assertEquals("<html>v2</html>", new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8));
        // Runs posted main-looper work so the reload of the unpacked page has happened before the
        // loaded URL is read.
        AppPage.idle();
        assertEquals("file://" + index.getPath(), shadowOf(mPage.webView).getLastLoadedUrl());
    }

    @Test
    public void appUpdateStartsTheInstallerOnTheDownloadedApk() throws Exception {
        mPage.send("{\"method\":\"x.sys.update\",\"params\":{\"module\":\"app\",\"url\":\"" + url("/yun.apk") + "\"}}");
        assertNotNull(AppPage.awaitEvent("event.sys.updateResult", 5000));
        AppPage.idle();
        // After the apk download, the installer is the next activity started.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is offered through the file provider's content URI under its app path, not as a
        // file path.
        assertEquals("content://com.weldenor.browser.dhFileProvider/app/yun.apk", install.getData().toString());
        // All 6000 served bytes must land in the external files dir under app.
        assertEquals(6000, new File(RuntimeEnvironment.getApplication().getExternalFilesDir("app"), "yun.apk").length());
    }

    @Test
    public void logUploadPostsEachLogFile() throws Exception {
        // The log dir comes from LogConfig; mkdirs creates it when it is missing, so the test file
        // can be written.
        File dir = new File(new LogConfig().getLogPath());
        dir.mkdirs();
        Files.write(new File(dir, "test.log").toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        mPage.send("{\"method\":\"x.sys.uploadLog\",\"params\":{\"url\":\"" + url("/upload") + "\"}}");
        String result = AppPage.awaitEvent("event.sys.uploadLogResult", 5000);
        assertTrue(result, result.contains("\"result\":0"));
        // The multipart part must carry the file name test.log.
        assertTrue(mPosted.toString(), mPosted.toString().contains("filename=\"test.log\""));
        assertTrue(mPosted.get(0).startsWith("POST") && mPosted.toString().contains("log line"));
        // the file's bytes end where the closing boundary's delimiter begins
        assertTrue(mPosted.get(0), mPosted.get(0).contains("log line\r\n--"));
    }
}
