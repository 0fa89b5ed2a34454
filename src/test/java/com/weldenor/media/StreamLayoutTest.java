/*
 * Creates two stream windows in a HiStreamLayout from the same page rect parsed with Gson. Each
 * must get its own window id and view. A Rect rebuilt from the first one's JSON must find the
 * first view again, so the lookup works on a copy that shares only the serialised fields, not on
 * the original object.
 */
package com.weldenor.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.ui.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreamLayoutTest {

    @Test
    public void windowsMadeFromTheSamePageRectAreDistinctAndFoundAgainByTheirJson() {
        Gson gson = new Gson();
        HiStreamLayout layout = new HiStreamLayout(RuntimeEnvironment.getApplication());
        // The screen id and scale flag are not in the JSON, so both createRect calls pass whatever
        // values the parsed Rect holds for them.
        Rect page = gson.fromJson("{\"x\":0.5,\"y\":0,\"w\":0.5,\"h\":0.5,\"z\":1}", Rect.class);

        // As media.createRect does it (MediaProxy.createRect), twice with the same request.
        Rect first = layout.createRect(page.getX(), page.getY(), page.getZ(), page.getW(), page.getH(),
                page.getScreenId(), page.isEnableScale());
        Rect second = layout.createRect(page.getX(), page.getY(), page.getZ(), page.getW(), page.getH(),
                page.getScreenId(), page.isEnableScale());
        // Identical requests must still yield different window ids.
        assertNotEquals(first.getWinID(), second.getWinID());
        HiVideoView firstView = layout.addStreamLayout(first, false);
        assertNotNull(firstView);
        assertNotNull(layout.addStreamLayout(second, false));
        // Both windows were added as separate children.
        assertEquals(2, layout.getChildCount());

        // The page keeps the JSON it got back and names the window with it later.
        Rect fromPage = gson.fromJson(gson.toJson(first), Rect.class);
        assertSame(firstView, layout.getStreamViewByRect(fromPage));
        // z survives the round trip as 1.
        assertEquals(1, fromPage.getZ());
    }
}
