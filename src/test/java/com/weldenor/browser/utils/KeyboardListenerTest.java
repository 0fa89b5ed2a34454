/*
 * Drives a GlobalLayoutListener by hand against a fixed-size root view and records each call it
 * makes to its OnKeyboardChangedListener. The test shrinks and restores the root's visible display
 * frame between calls. The expected log shows three things: a small hidden strip counts as no
 * keyboard, a repeated identical layout is not reported again, and the reported height is the root
 * height minus the visible bottom.
 */
package com.weldenor.browser.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.view.View;

import com.weldenor.browser.utils.keyboard.GlobalLayoutListener;
import com.weldenor.browser.utils.keyboard.OnKeyboardChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardListenerTest {

    /** A root view whose visible window frame ends at visibleBottom (the keyboard covers the rest). */
    private static class Root extends View {
        /**
         * Starts equal to the root height, so by default nothing is hidden.
         */
        int visibleBottom = 1920;

        Root() {
            super(RuntimeEnvironment.getApplication());
            // Fixes the root at 1080 by 1920, the same size the callback is expected to report as
            // screen width and height.
            layout(0, 0, 1080, 1920);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            outRect.set(0, 0, 1080, visibleBottom);
        }
    }

    @Test
    public void reportsEachKeyboardChangeOnce() {
        Root root = new Root();
        final List<String> calls = new ArrayList<>();
        GlobalLayoutListener listener = new GlobalLayoutListener(root, new OnKeyboardChangedListener() {
            @Override
            public void onChange(boolean isShow, int height, int screenWidth, int screenHeight) {
                // Each call becomes one string, so the whole sequence is checked by a single
                // assertEquals.
                calls.add(isShow + " " + height + " " + screenWidth + "x" + screenHeight);
            }
        });

        listener.onGlobalLayout();          // no keyboard: nothing to tell
        root.visibleBottom = 1800;          // a navigation bar's worth hidden: still no keyboard
        listener.onGlobalLayout();
        root.visibleBottom = 1000;          // keyboard opens
        listener.onGlobalLayout();
        listener.onGlobalLayout();          // same layout again
        root.visibleBottom = 1920;          // keyboard closes
        listener.onGlobalLayout();

        // Only two entries appear: 920 is 1920 minus 1000, and the 120 pixels hidden at 1800 and
        // the second identical layout add nothing.
        assertEquals("[true 920 1080x1920, false 0 1080x1920]", calls.toString());
    }
}
