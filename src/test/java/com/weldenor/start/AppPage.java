package com.weldenor.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Binder;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weldenor.browser.WebInterface;
import com.weldenor.conferencesystem.WebContainerActivity;

import java.nio.ByteBuffer;
import java.lang.reflect.Proxy;
import java.time.Duration;

import xbh.platform.middleware.MiddleWareBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

/**
 * The page's side of the app, for the launcher and the tests: sets the device model, starts
 * WebContainerActivity under BrowserApplication, plays the page load and sends JSON-RPC requests
 * through the "android" interface that the WebView holds.
 */
public final class AppPage {
    /**
     * The page is loaded only by the played callbacks below, never fetched, so nothing needs to
     * answer at this address.
     */
    public static final String URL = "http://localhost/meeting/index.html";

    public final ActivityController<WebContainerActivity> controller;
    public final WebView webView;
    public final WebInterface android;
    /**
     * The last page built. showTextures walks only its window, so idle and waitFor reach no
     * TextureView before the first start.
     */
    private static AppPage sCurrent;

    private AppPage(ActivityController<WebContainerActivity> controller) {
        this.controller = controller;
        webView = findWebView(controller.get().getWindow().getDecorView());
        ShadowWebView shadowWebView = shadowOf(webView);
        // Robolectric loads no page, so the client's started and finished callbacks are played by
        // hand, in that order.
        shadowWebView.getWebViewClient().onPageStarted(webView, URL, null);
        shadowWebView.getWebViewClient().onPageFinished(webView, URL);
        // Read after setup, once the Activity has registered its interface. It is null if nothing
        // is registered under "android", and send then throws.
        android = (WebInterface) shadowWebView.getJavascriptInterface("android");
        sCurrent = this;
    }

    /**
     * Sets the Build fields of a model ("phone", "TV", "LangGuo", or a Build.MODEL such as
     * "TS2000"); call before the Application is created.
     */
    public static void setModel(String model) {
        if ("LangGuo".equals(model)) {
            // setUpDevice keys the camera list off this device name, so it must be set before
            // start.
            ShadowBuild.setDevice("XBHV811");
            ShadowBuild.setBoard("bigfish");
            // The middleware stand-in for the bindService of LGApplication.init (in the
            // Application's onCreate): Robolectric picks the service when bindService is called,
            // so it is registered before the Application exists, on the shared instrumentation
            // that any Application's shadow reaches.
            shadowOf(new Application()).setComponentNameAndServiceForBindServiceForIntent(
                    MiddleWareBinder.bindIntent(), MiddleWareBinder.component(), new MiddleWareBinder());
        } else if ("TV".equals(model)) {
            ShadowBuild.setBoard("bigfish");
        } else if (!"phone".equals(model)) {
            // Any other value becomes Build.MODEL. "phone" keeps Robolectric's defaults.
            ShadowBuild.setModel(model);
        }
    }

    /** Starts the Activity the way the launcher does, with the user's permissions granted. */
    public static AppPage start() {
        // SCRIPTS is static and shared by every test in the sandbox. Clearing it here means a test
        // only sees what its own page pushed.
        PageWebView.SCRIPTS.clear();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        // Done before setup() so the Activity's onCreate already finds cameras, codecs and free
        // space.
        setUpDevice();
        Intent intent = new Intent(application, WebContainerActivity.class).setData(Uri.parse(URL));
        return new AppPage(Robolectric.buildActivity(WebContainerActivity.class, intent).setup());
    }

    /**
     * The phone's hardware that Robolectric leaves empty: a back (0) and a front (1) camera, an AVC
     * encoder (listed, taking NV12) whose every output is an IDR NAL unit carrying the head of its
     * input picture, an AVC decoder, a media player that plays any file it is given for 1 s, and
     * free storage (1 GiB) in the folders the web and app updates download into.
     */
    private static void setUpDevice() {
        Application application = RuntimeEnvironment.getApplication();
        // Total, free and available blocks of 4096 B each: 262144 × 4096 B = 1 GiB, all of it
        // free.
        ShadowStatFs.registerStats(application.getFilesDir(), 262144, 262144, 262144);
        ShadowStatFs.registerStats(application.getExternalFilesDir("app"), 262144, 262144, 262144);
        ShadowCamera.clearCameraInfo();
        // A LangGuo set has no Android camera: its camera is the IPC camera on NetSDK.
        for (int id = 0; id < 2 && !"XBHV811".equals(Build.DEVICE); id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Ids match facing: 0 is CAMERA_FACING_BACK and 1 is CAMERA_FACING_FRONT.
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("host.avc.encoder")
                .setIsEncoder(true).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build()).build());
        // The input buffer holds one 1080p NV12 frame: 1920 × 1080 × 3 / 2 = 3,110,400 B. The 64 B
        // output holds the 5 B header plus at most 16 B of picture.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1920 * 1080 * 3 / 2, 64,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // Start code 00 00 00 01, then NAL header 0x65: nal_ref_idc 3, type 5
                        // (IDR).
                        out.put(new byte[]{0, 0, 0, 1, 0x65});
                        for (int i = 0; i < 16 && in.hasRemaining(); i++) {
                            out.put(in.get());
                        }
                    }
                }));
        // Each call writes exactly one byte, 0 when the input is empty, so the 64 B output never
        // overflows.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 64,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        out.put(in.hasRemaining() ? in.get() : 0);
                    }
                }));
        // Duration 1000 ms, preparation delay 0, whatever data source is given.
        ShadowMediaPlayer.setMediaInfoProvider(
                dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * What the system's screen-capture consent screen returns when the user accepts: the
     * projection binder in EXTRA_MEDIA_PROJECTION. The system's projection is a plain stand-in:
     * every call answers a default. Accepting the overlay settings screen switches the overlay
     * permission on. Other screens get an empty Intent.
     */
    public static Intent resultData(Intent request, int resultCode) {
        Intent data = new Intent();
        if (resultCode == Activity.RESULT_OK
                && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(request.getAction())) {
            ShadowSettings.setCanDrawOverlays(true);
        }
        if (resultCode == Activity.RESULT_OK && request.getComponent() != null
                && request.getComponent().getClassName().contains("mediaprojection")) {
            final Binder binder = new Binder();
            final IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
                    AppPage.class.getClassLoader(), new Class<?>[]{IMediaProjection.class},
                    (proxy, method, args) -> "asBinder".equals(method.getName()) ? binder
                            : method.getReturnType() == boolean.class ? Boolean.TRUE : null);
            // With the interface attached, queryLocalInterface on this binder returns the proxy
            // in-process. The app's asInterface then gets the proxy, not a remote stub.
            binder.attachInterface(projection, IMediaProjection.class.getName());
            data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        }
        return data;
    }

    public String send(String json) {
        // The reply is taken before idling. Work the call posts to the main looper runs after it,
        // so the reply only reflects what the call did synchronously.
        String reply = android.jsonrpc_send(json);
        idle();
        return reply;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Run after the looper, since posted layout work may only now give a TextureView its size.
        showTextures();
    }

    /**
     * What a device's window does when it first draws a TextureView that has a size: gives it a
     * SurfaceTexture and tells its listener (Robolectric does not draw them).
     */
    private static void showTextures() {
        if (sCurrent != null) {
            showTextures(sCurrent.controller.get().getWindow().getDecorView());
        }
    }

    private static void showTextures(View view) {
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            // isAvailable guards against a second texture on later passes. The size check matches
            // a window that only draws laid-out views.
            if (!texture.isAvailable() && texture.isAttachedToWindow() && texture.getWidth() > 0
                    && texture.getHeight() > 0 && texture.getSurfaceTextureListener() != null) {
                SurfaceTexture surfaceTexture = new SurfaceTexture(false);
                texture.setSurfaceTexture(surfaceTexture);
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surfaceTexture,
                        texture.getWidth(), texture.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showTextures(group.getChildAt(i));
            }
        }
    }

    /** Lets the main looper and the other threads run for ms milliseconds. */
    public static void waitFor(long ms) throws InterruptedException {
        // Steps of 10 ms of virtual time, each with 10 ms of real sleep so the real threads
        // (sensor, codecs) keep pace. ms is rounded up: 15 gives 20 ms, and 0 gives no step.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            showTextures();
            Thread.sleep(10);
        }
    }

    /** Waits up to ms for a script pushed to the page that contains text, and returns it. */
    public static String awaitEvent(String text, long ms) throws InterruptedException {
        // With <= a zero ms checks once without waiting, and 1000 checks up to 101 times. The
        // first match in push order wins, even one pushed earlier in the test.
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

    /**
     * Depth-first; the first WebView found wins.
     */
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
