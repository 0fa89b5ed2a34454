package com.weldenor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;

import com.weldenor.media.floatingView.FloatWindowShareView;
import com.weldenor.media.floatingView.floatwindow.FloatWindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void overlayPermissionIsAskedWithTheCodeTheWebLayoutWaitsFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh Robolectric activity has no overlay permission.
        assertFalse(FloatWindowManager.getInstance().isAllowed(activity));
        FloatWindowManager.getInstance().requestAllowed(activity);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // 55 is the request code the web layout waits for in its result. Changing one side alone
        // breaks the permission flow.
        assertEquals(55, request.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The "package:" URI opens the settings entry of this app.
        assertEquals("package:" + activity.getPackageName(), request.intent.getDataString());
    }

    @Test
    public void shareButtonInflatesItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast picks the ClickListener constructor. No listener is needed to inflate.
        FloatWindowShareView view = new FloatWindowShareView(activity, (FloatWindowShareView.ClickListener) null);
        // The inflated layout adds one root child.
        assertEquals(1, view.getChildCount());
    }
}
