/*
 * Shows a small draggable overlay window above other apps and reports taps on it to the page in a
 * WebView. start builds the overlay once and stores the WebView. stop removes the overlay and
 * drops it, so the next start builds a new one. The overlay calls back onStopShareClick, which
 * queues a JSON-RPC style event with status 0 into that WebView. The WindowManager is looked up on
 * first use and cached for both adding and removing the view.
 */
package com.weldenor.media.floatingView;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.webkit.WebView;

import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;

public class FloatUtil implements FloatWindowShareView.ClickListener {
    private boolean isShowOwn = false;
    private WindowManager windowManager;
    private FloatWindowShareView shareView;
    private WebView webView;
    private WindowManager.LayoutParams videoLayoutParm;
    private Context context;

    public FloatUtil(Context context) {
        this.context = context;
    }

    private WindowManager getWindowManager(Context context) {
        // Cached on first use, so addView and removeView go through the same WindowManager even
        // though stop passes the application context.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private void createFloatWindow(Context context, long session, String userName, IConference conference) {
        // Builds at most one overlay: a repeated start while one is shown keeps the existing view
        // and its layout params.
        if (shareView == null) {
            shareView = new FloatWindowShareView(context, this);
            WindowManager windowManager = getWindowManager(context);
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            // From Android 8.0 app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
            // TYPE_SYSTEM_ALERT, and both need the overlay permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_TOUCH_MODAL passes touches outside this small window to the windows below,
            // and FLAG_NOT_FOCUSABLE keeps key focus with them.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            layoutParams.y = 0;
            // Must run before the view can get a touch, because its touch-down handler reads these
            // params and later moves the window by changing x and y on this same object.
            shareView.initLayoutParams(layoutParams);
            Log.d("screenHeight", "" + screenHeight / 8);
            if (shareView.getParent() == null) {
                windowManager.addView(shareView, layoutParams);
            }
        }
    }

    public void start(long session, IConference conference, String userName, WebView webView) {
        createFloatWindow(context, session, userName, conference);
        // Kept after stop, so a later tap still reaches the same page.
        this.webView = webView;
    }

    public void stop() {
        if (shareView == null)
        {
            // Calling stop twice, or before start, only logs and returns.
            MLog.e("FloatUtil shareView is null, needn't removeView");
            return;
        }

        try {
            // removeView throws if the view is not attached; the exception is caught so shareView
            // is still cleared below.
            getWindowManager(context.getApplicationContext()).removeView(shareView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareView = null;
    }

    @Override
    public void onStopShareClick() {
        MLog.d("onStopShareClick");

        if (webView == null) {
            MLog.e("onStopShareClick webView is null");
            return;
        }

        // evaluateJavascript must be called on the WebView's UI thread, and post queues the script
        // there whatever thread this runs on.
        webView.post(new Runnable() {
            @Override
            public void run() {
                String handleJsScript = "javascript:window.weldenorInfo.jsonrpc_event(" + "{\n" +
                        "  \"method\":\"event.media.shareScreenStatusChange\",\n" +
                        "  \"params\":{\n" +
                        "    \"status\":0\n" +
                        "  }\n" +
                        "}" + ")";
                // Passing a null callback discards whatever the script returns.
                webView.evaluateJavascript(handleJsScript, null);
            }
        });
    }
}
