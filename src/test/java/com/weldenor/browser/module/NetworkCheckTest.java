/*
 * Runs Network.check against an iperf host and port that this test does not serve, and catches
 * what it pushes through an IWebEvent that queues each event. It expects a single
 * notify.network.checkResult. In it, each of the udp and tcp, up and down items has result 1 and a
 * ping delay above zero.
 */
package com.weldenor.browser.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldenor.browser.ui.IWebEvent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTest {

    @Test
    public void checkWithoutIperfPushesFailedResultsForAllFourRuns() throws Exception {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Both overloads queue the event the same way; the showLog flag is ignored.
        IWebEvent page = new IWebEvent() {
            @Override
            public void pushEvent(String method) {
                events.add(method);
            }

            @Override
            public void pushEvent(String method, boolean showLog) {
                events.add(method);
            }
        };
        Network network = new Network(page);
        network.check(new JSONObject("{\"method\":\"x.network.check\",\"params\":"
                + "{\"iperf\":{\"host\":\"127.0.0.1\",\"port\":5201}}}"));

        // Waits up to 20 seconds for the first push; null means nothing arrived, and the next
        // assert fails.
        String event = events.poll(20, TimeUnit.SECONDS);
        assertTrue(event != null);
        JSONObject json = new JSONObject(event);
        assertEquals("notify.network.checkResult", json.getString("method"));
        // Four items are checked: udp up, udp down, tcp up and tcp down.
        for (String proto : new String[]{"udp", "tcp"}) {
            for (String dir : new String[]{"up", "down"}) {
                JSONObject item = json.getJSONObject("params").getJSONObject(proto).getJSONObject(dir);
                // Each of the four runs must report result 1.
                assertEquals(1, item.getInt("result"));
                // ping answers from this machine: the measured delay (needs iputils-ping).
                assertTrue(item.getDouble("delay") > 0);
            }
        }
    }
}
