/*
 * Checks, for each model name, which IConference and media proxy classes ConHelper chooses. Each
 * row holds a model, the expected conference class and the expected proxy class, compared by
 * simple name. The model is the assertion message, so a failure names the row.
 */
package com.weldenor.browser.platform;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.weldenor.browser.module.Camera;
import com.weldenor.media.device.IConference;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.start.AppPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void eachModelPicksItsConferenceAndMediaProxy() {
        String[][] branches = {
                {"phone", "Conference_Android", "MediaProxy"},
                {"TV", "Conference_Android", "MediaProxy_TV"},
                {"LangGuo", "Conference_LG", "MediaProxy_TV_LG"},
                {"TS2000", "Conference_HISI", "MediaProxy_HISI3798"},
                {"TS2000-3X", "Conference_HISI", "MediaProxy_HISI3798"},
                {"TS2000-10X-B", "Conference_HISI", "MediaProxy_HISI3798"},
                {"TS2000-CANON", "Conference_HISI", "MediaProxy_HISI3798"},
                {"TS1500", "Conference_HISI", "MediaProxy_HISI3798"},
                {"TS3000", "Conference_HISI", "MediaProxy_MultiScreen"},
                {"TS4000", "Conference_HISI_3519A", "MediaProxy_MultiScreen_3519A"},
                {"TS1500WHD", "Conference_WHD", "MediaProxy_TS1500_WHD"},
        };
        Context context = RuntimeEnvironment.getApplication();
        for (String[] branch : branches) {
            // Clears the Build values before each row so the previous row's model cannot carry
            // over.
            ShadowBuild.reset();
            AppPage.setModel(branch[0]);
            IConference conference = ConHelper.getIConferenceImpl(context);
            assertEquals(branch[0], branch[1], conference.getClass().getSimpleName());
            // The proxy is built from a fresh layout, the conference just chosen and a new Camera,
            // as ConHelper takes them.
            assertEquals(branch[0], branch[2], ConHelper.getMediaProxyImpl(new HiStreamLayout(context), conference,
                    new Camera(new Gson())).getClass().getSimpleName());
        }
    }
}
