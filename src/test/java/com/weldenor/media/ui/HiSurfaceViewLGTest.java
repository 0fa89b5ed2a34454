/*
 * Checks that constructing HiSurfaceViewLG selects input source 9 through the TV API's
 * SourceManager.
 */
package com.weldenor.media.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.SourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * LangGuo HDMI window: a new HiSurfaceViewLG switches the TV's input to HDMI1 through the TV API.
 */
@RunWith(RobolectricTestRunner.class)
public class HiSurfaceViewLGTest {
    private static final int SOURCE_HDMI1 = 9;

    @Test
    public void newWindowSwitchesTheInputToHdmi1() {
        Context context = RuntimeEnvironment.getApplication();
        SourceManager sources = HitvManager.getInstance().getSourceManager();
        // Selecting source 10 first rules out a pass in which source 9 was already current; index
        // 0 is the same one read back by getCurSourceId.
        sources.selectSource(SOURCE_HDMI1 + 1, 0);

        new HiSurfaceViewLG(context);

        assertEquals(SOURCE_HDMI1, sources.getCurSourceId(0));
    }
}
