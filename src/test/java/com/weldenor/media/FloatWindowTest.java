/*
 * Robolectric tests for the floating-window pieces: asking for the overlay permission, building
 * the share button view, and touching the overlay that a started FloatingService puts on screen.
 * Each test builds its own activity or service, so the tests share no state.
 */
package com.weldenor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.provider.Settings;

import com.weldenor.media.floatingView.FloatWindowShareView;
import com.weldenor.media.floatingView.FloatingService;
import com.weldenor.media.floatingView.floatwindow.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void overlayPermissionIsAskedWithTheCodeTheWebLayoutWaitsFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric activity starts without the overlay permission, so requestAllowed
        // has to send the user to the settings screen.
        assertFalse(FloatWindowManager.getInstance().isAllowed(activity));
        FloatWindowManager.getInstance().requestAllowed(activity);
        // The shadow records the request instead of launching it, which lets the test check its
        // request code, action and package URI.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(55, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
    }

    @Test
    public void shareButtonInflatesItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view is built with a null click listener, and the test checks only that exactly one
        // child was inflated into it.
        FloatWindowShareView view = new FloatWindowShareView(activity, (FloatWindowShareView.ClickListener) null);
        assertEquals(1, view.getChildCount());
    }

    @Test
    public void serviceOverlayTakesATouch() {
        FloatingService service = Robolectric.buildService(FloatingService.class).create().startCommand(0, 1).get();
        WindowManager windows = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager keeps the views the service added, and the first one is taken
        // as the overlay. A true result from dispatchTouchEvent means the overlay handled the
        // ACTION_DOWN at (5, 5).
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().get(0);
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }
}
