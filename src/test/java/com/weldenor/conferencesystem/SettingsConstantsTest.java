package com.weldenor.conferencesystem;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import com.weldenor.conferencesystem.utils.ReflectUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsConstantsTest {

    @Test
    public void deviceListsAreWholeRepliesWithIdsFromZero() throws Exception {
        String[] lists = {Constant.MicDevice.TS3000, Constant.MicDevice.TS3100, Constant.MicDevice.TS2000_CANON,
                Constant.SpeakerDevice.TS2000, Constant.SpeakerDevice.TS2000_CANON, Constant.SpeakerDevice.NOR2000};
        for (String list : lists) {
            assertEquals(0, new JSONObject(list).getJSONArray("result").getJSONObject(0).getInt("id"));
        }
        assertEquals(0, new JSONObject(Constant.MicDevice.EMPTY).getJSONArray("result").length());
        assertEquals(0, new JSONObject(Constant.SpeakerDevice.EMPTY).getJSONArray("result").length());
    }

    @Test
    public void propertyReadGivesSetValueOrDefault() {
        assertEquals("1", ReflectUtils.getProperty("vhd.audio.micin.force", "1"));
        SystemProperties.set("vhd.audio.micin.force", "3");
        assertEquals("3", ReflectUtils.getProperty("vhd.audio.micin.force", "1"));
    }
}
