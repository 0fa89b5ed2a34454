/*
 * Uses Gson to check that the params classes bind the field names the page sends, such as xspeed,
 * cameraID and bEnable, and their nested objects. It also checks that a BandwidthChanged event
 * serializes under the method and field names the page reads. Each test parses or builds one
 * object, then reads it back through getters or through org.json.
 */
package com.weldenor.browser.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The params classes read the JSON the page sends under its own names, and the events the app
 * pushes carry the names the page reads.
 */
public class PageJsonTest {
    private final Gson gson = new Gson();

    @Test
    public void pageParamsParse() {
        // The negative xspeed must come through signed as -3.
        PtzMoveParam move = gson.fromJson("{\"xspeed\":-3,\"yspeed\":2,\"enableZAdjust\":true}", PtzMoveParam.class);
        assertEquals(-3, move.getXspeed());
        assertEquals(2, move.getYspeed());
        assertTrue(move.isEnableZAdjust());
        assertEquals(1, gson.fromJson("{\"cameraID\":1}", SetCameraParam.class).getCameraID());
        SetAECParam aec = gson.fromJson("{\"enable\":1,\"level\":2}", SetAECParam.class);
        assertEquals(1, aec.getEnable());
        assertEquals(2, aec.getLevel());
        assertTrue(gson.fromJson("{\"enable\":true}", SetMixParam.class).isEnable());
        // encodeParams binds to a nested object whose codec and bitrate are read through getters.
        UpAudioParam up = gson.fromJson("{\"mid\":7,\"bEnable\":1,\"encodeParams\":{\"codec\":\"OPUS\",\"bitrate\":32}}",
                UpAudioParam.class);
        assertEquals(1, up.getbEnable());
        assertEquals("OPUS", up.getEncodeParams().getCodec());
        assertEquals(32, up.getEncodeParams().getBitrate());
    }

    @Test
    public void wholeNotifyAttachRequestParses() {
        // The whole request, method included, goes into NotifyBParam; only params.items[0] is
        // checked.
        NotifyBParam attach = gson.fromJson("{\"method\":\"x.notify.attach\",\"params\":{\"items\":"
                + "[{\"name\":\"notify.media.streamStatus\",\"get\":true,\"update\":true,\"interval\":2000}]}}",
                NotifyBParam.class);
        NotifyParam item = attach.getParams().getItems().get(0);
        assertEquals("notify.media.streamStatus", item.getName());
        assertTrue(item.isGet() && item.isUpdate());
        assertEquals(2000, item.getInterval());
    }

    @Test
    public void bandwidthEventCarriesItsMethod() throws Exception {
        BandwidthChanged event = new BandwidthChanged();
        BandwidthChangedParam params = new BandwidthChangedParam();
        // Both directions get a dir holding two groups before getVideo is used, so the rtt write
        // has an object to land on.
        params.setUp(new BandwidthChangedDir(new BandwidthChangedGroup(), new BandwidthChangedGroup()));
        params.setDown(new BandwidthChangedDir(new BandwidthChangedGroup(), new BandwidthChangedGroup()));
        event.setParams(params);
        event.getParams().getUp().getVideo().setRtt(40);
        JSONObject json = new JSONObject(gson.toJson(event));
        // The test never sets a method, so notify.media.bandwidthChanged must come from
        // BandwidthChanged itself.
        assertEquals("notify.media.bandwidthChanged", json.getString("method"));
        assertEquals(40, json.getJSONObject("params").getJSONObject("up").getJSONObject("video").getInt("rtt"));
    }

    @Test
    public void iperfOutputParses() {
        // The snake_case names bind field for field; a delta of 0 asks for exact doubles.
        IperfResult r = gson.fromJson("{\"start\":{},\"end\":{\"sum\":{\"bits_per_second\":2048000,"
                + "\"jitter_ms\":1.5,\"lost_percent\":0.2}}}", IperfResult.class);
        assertEquals(2048000, r.end.sum.bits_per_second, 0);
        assertEquals(1.5, r.end.sum.jitter_ms, 0);
        // Output holding only an error must still parse, with the error text kept.
        assertEquals("boom", gson.fromJson("{\"error\":\"boom\"}", IperfResult.class).error);
    }
}
