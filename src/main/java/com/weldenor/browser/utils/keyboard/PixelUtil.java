package com.weldenor.browser.utils.keyboard;

import android.content.res.Resources;

/**
 * Pixel to dip for the sizes sent to the page.
 */
public class PixelUtil {

    /**
     * Uses the system display density: 540 px at density 1.5 gives 360 dip.
     */
    public static float toDIPFromPixel(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }
}
