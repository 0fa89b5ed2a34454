package com.weldenor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weldenor.browser.WebInterface;
import com.weldenor.conferencesystem.WebContainerActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's side of the app, for the launcher and the tests: sets the device model, starts
 * WebContainerActivity under BrowserApplication, plays the page load and sends JSON-RPC requests
 * through the "android" interface that the WebView holds.
 */
public final class AppPage {
    public static final String URL = "http://localhost/meeting/index.html";

    public final ActivityController<WebContainerActivity> controller;
    public final WebView webView;
    public final WebInterface android;

    private AppPage(ActivityController<WebContainerActivity> controller) {
        this.controller = controller;
        webView = findWebView(controller.get().getWindow().getDecorView());
        ShadowWebView shadowWebView = shadowOf(webView);
        shadowWebView.getWebViewClient().onPageStarted(webView, URL, null);
        shadowWebView.getWebViewClient().onPageFinished(webView, URL);
        android = (WebInterface) shadowWebView.getJavascriptInterface("android");
    }

    /**
     * Sets the Build fields of a model ("phone", "TV", "LangGuo", or a Build.MODEL such as
     * "TS2000"); call before the Application is created.
     */
    public static void setModel(String model) {
        if ("LangGuo".equals(model)) {
            ShadowBuild.setDevice("XBHV811");
            ShadowBuild.setBoard("bigfish");
        } else if ("TV".equals(model)) {
            ShadowBuild.setBoard("bigfish");
        } else if (!"phone".equals(model)) {
            ShadowBuild.setModel(model);
        }
    }

    /** Starts the Activity the way the launcher does, with the user's permissions granted. */
    public static AppPage start() {
        PageWebView.SCRIPTS.clear();
        // Robolectric's MediaCodec holds 512-byte buffers unless told the codec's sizes: a video
        // decoder with room for a 1080p frame, which hands on what it is given.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 21, 1 << 22,
                (in, out) -> out.put(in)));
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = new Intent(application, WebContainerActivity.class).setData(Uri.parse(URL));
        return new AppPage(Robolectric.buildActivity(WebContainerActivity.class, intent).setup());
    }

    public String send(String json) {
        String reply = android.jsonrpc_send(json);
        idle();
        return reply;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the other threads run for ms milliseconds. */
    public static void waitFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Waits up to ms for a script pushed to the page that contains text, and returns it. */
    public static String awaitEvent(String text, long ms) throws InterruptedException {
        for (long t = 0; t <= ms; t += 10) {
            for (String script : PageWebView.SCRIPTS) {
                if (script.contains(text)) {
                    return script;
                }
            }
            waitFor(10);
        }
        return null;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
