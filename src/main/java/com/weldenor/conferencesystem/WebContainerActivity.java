/*
 * Hosts the conference web page in a HiWebLayout. On creation it asks for missing runtime
 * permissions, prepares the video config on HISI3798 boards, installs a factory for the page's
 * native modules, and loads the locally installed web page, or else the launching Intent's data. A
 * local broadcast from the updater reloads the installed page. sTopContext exposes the current
 * instance weakly to code that has no Context; it is set on create and resume and cleared on
 * destroy. Start, stop, result, back and configuration events go on to the layout.
 */
package com.weldenor.conferencesystem;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.weldenor.browser.BrowserApplication;
import com.weldenor.browser.WebInterface;
import com.weldenor.browser.module.BaseModule;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.browser.update.Updater;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.conferencesystem.Settings.VideoConfigHelper;
import com.weldenor.media.web.module.Camera;
import com.weldenor.media.web.module.General;
import com.weldenor.media.web.module.Mic;
import com.weldenor.media.web.module.Speaker;
import com.weldenor.media.web.module.Wnd;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The launcher: shows a HiWebLayout with the meeting page, answers the settings.* modules and
 * forwards the lifecycle to the layout.
 */
public class WebContainerActivity extends Activity {
    private static final String TAG = "WebContainerActivity";
    private static final String LOCAL_WEB_DIR = "local_web_temp_complete";
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Held weakly so that this static field does not keep a destroyed activity alive.
     */
    private static WeakReference<Context> sTopContext;

    private HiWebLayout mHiWebLayout;

    /**
     * Reloads only when the installed index.html exists; otherwise the page already shown stays.
     */
    private final BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = getLocalWebUrl();
            if (url != null && mHiWebLayout != null) {
                mHiWebLayout.loadUrl(url);
            }
        }
    };

    /**
     * Returns null before the first onCreate, after onDestroy, or once the activity has been
     * collected.
     */
    public static Context getTopContext() {
        return sTopContext == null ? null : sTopContext.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sTopContext = new WeakReference<Context>(this);
        // The request does not block, so the page loads below without waiting for the user's
        // answer.
        requestPermissions();
        if (Platform.isHISI3798()) {
            VideoConfigHelper.getInstance().initConfig();
        }
        mHiWebLayout = new HiWebLayout(this);
        // The operator is set before any page is loaded, so module lookups from the page can be
        // answered from the start.
        mHiWebLayout.setWebOperator(new WebInterface.WebOperator() {
            @Override
            public BaseModule onFindModule(String classKey) {
                // Each lookup builds a new module instance. An unknown key returns null.
                switch (classKey) {
                    case "camera":
                        return new Camera();
                    case "mic":
                        return new Mic();
                    case "speaker":
                        return new Speaker();
                    case "general":
                        return new General();
                    case "wnd":
                        return new Wnd(WebContainerActivity.this);
                    default:
                        return null;
                }
            }
        });
        setContentView(mHiWebLayout);
        // Registered before the first load, so a reload sent while the page is starting is not
        // lost.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReloadReceiver,
                new IntentFilter(Updater.ACTION_RELOAD_WEBVIEW));
        String url = getLocalWebUrl();
        // The Intent's data is used only when no installed page exists. If index.html is present,
        // its file URI wins even when the activity was launched with a URI.
        if (url == null && getIntent().getData() != null) {
            url = getIntent().getData().toString();
        }
        LogUtil.d(TAG, "page: " + url);
        // With neither source, the layout stays without a page.
        if (url != null) {
            mHiWebLayout.loadUrl(url);
        }
    }

    /**
     * The local web that the web update installs, when it is there.
     */
    private String getLocalWebUrl() {
        File index = new File(new File(getFilesDir(), LOCAL_WEB_DIR), "index.html");
        return index.exists() ? Uri.fromFile(index).toString() : null;
    }

    private void requestPermissions() {
        // Below API 23, permissions are granted at install time and there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.POST_NOTIFICATIONS};
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are collected, so granted ones are not asked for
            // again.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // No dialog appears when every permission is already granted.
        if (!missing.isEmpty()) {
            requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points sTopContext back at this instance whenever it returns to the foreground.
        sTopContext = new WeakReference<Context>(this);
    }

    /**
     * Leaving the meeting page pauses its WebView, which tells the page the call is hung up; a
     * pause that only sends the meeting to the background leaves the call running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            mHiWebLayout.getWebView().onPause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHiWebLayout.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHiWebLayout.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHiWebLayout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity here; the layout
        // decides what going back does.
        mHiWebLayout.goBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mHiWebLayout.handleOrientation();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so a reload broadcast cannot reach the layout after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReloadReceiver);
        mHiWebLayout.destroy();
        BrowserApplication.release();
        // Cleared unconditionally, so getTopContext returns null until some activity runs onCreate
        // or onResume again.
        sTopContext = null;
        super.onDestroy();
    }
}
