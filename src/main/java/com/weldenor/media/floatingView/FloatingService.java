/*
 * A started (not bound) service that puts the draggable overlay on screen in onStartCommand and
 * takes it down in onDestroy. The overlay is placed near the bottom-left, 10 px from the left edge
 * and one eighth of the screen height up from the bottom. Its stop-share callback does nothing, so
 * tapping the overlay only brings the app's web container task to the front.
 */
package com.weldenor.media.floatingView;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatingService extends Service implements FloatWindowShareView.ClickListener {
    private WindowManager windowManager;
    private FloatWindowShareView shareView;
    private FloatVideoView videoView;

    public FloatingService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    private WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    private void createFloatWindow(Context context) {
        // Repeated start commands reuse the overlay already shown.
        if (shareView == null) {
            shareView = new FloatWindowShareView(context, this);
            WindowManager windowManager = getWindowManager(context);
            int screenWidth = windowManager.getDefaultDisplay().getWidth();
            int screenHeight = windowManager.getDefaultDisplay().getHeight();

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }

            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 10;
            // Example: a screen 1920 px tall gives y = 1920 - 240 = 1680.
            layoutParams.y = screenHeight - screenHeight / 8;
            // Must run before addView, so the view's touch handler has params to read on its first
            // touch.
            shareView.initLayoutParams(layoutParams);

            if (shareView.getParent() == null) {
                windowManager.addView(shareView, layoutParams);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("FloatingService", "floating start command");
        createFloatWindow(this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The overlay is removed here and its reference cleared, so any later start command would
        // build a new one.
        getWindowManager(getApplicationContext()).removeView(shareView);
        shareView = null;
    }

    @Override
    public void onStopShareClick() {

    }
}
