package com.weldenor.start;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView, keeping every script the app pushes to the page (set for all tests in
 * robolectric.properties, so that they share one sandbox).
 */
@Implements(WebView.class)
public class PageWebView extends ShadowWebView {
    /**
     * Scripts are added on whichever thread calls evaluateJavascript while tests iterate.
     * Copy-on-write iteration sees a snapshot and throws no ConcurrentModificationException.
     */
    public static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();
    /**
     * Off unless a test sets it; echoes each push to stdout.
     */
    public static boolean sPrint;

    @Implementation
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        SCRIPTS.add(script);
        if (sPrint) {
            System.out.println("<= page " + script);
        }
        // Still passed to Robolectric's WebView, so its own handling of the call and callback goes
        // on.
        super.evaluateJavascript(script, callback);
    }
}
