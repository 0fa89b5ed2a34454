/*
 * Runs a network quality check: check reads the iperf host, port and optional bandwidth from
 * params, and a background thread then runs four iperf3 tests (UDP and TCP, each up and down)
 * against a host that passes validation and pings it. Each test's JSON output is decoded into an
 * IperfResult and mapped to a NetworkCheckResultItem, which records a failure when the output is
 * missing or unusable. The four items are pushed together as one notify.network.checkResult event.
 * The event target is held weakly, so if it has been collected by the time the check ends the
 * result is dropped.
 */
package com.weldenor.browser.module;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldenor.browser.mode.CommonEvent;
import com.weldenor.browser.mode.IperfResult;
import com.weldenor.browser.mode.NetworkCheckResultItem;
import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.browser.utils.NetworkUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Network extends BaseModule {

    private Gson mGson = new Gson();
    private WeakReference<IWebEvent> mWebEvent;

    public Network(IWebEvent wv) {
        mWebEvent = new WeakReference<IWebEvent>(wv);
    }

    public String check(JSONObject data) {
        int port = 0;
        int bandwidth = 0;
        String serverHost = null;
        try {
            // With no params, host stays null and port 0, so the thread skips iperf3 and ping and
            // reports four failure items with delay 0.
            if (data.has("params")) {
                JSONObject paramJson = data.getJSONObject("params");
                JSONObject iperfJson = paramJson.getJSONObject("iperf");
                serverHost = iperfJson.getString("host");
                port = iperfJson.getInt("port");
                if (iperfJson.has("bandwidth")) {
                    bandwidth = iperfJson.getInt("bandwidth");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure, such as a missing iperf object or port, falls back to 1000; host
            // and port keep whatever was read before the failure.
            bandwidth = 1000;
        }
        final String finalServerHost = serverHost;
        final int finalPort = port;
        // A bandwidth of 0, whether absent or sent as 0, also becomes 1000, giving -b 1000K on the
        // UDP runs.
        final int finalBandWidth = bandwidth == 0?1000:bandwidth;
        // Each iperf3 run blocks until its test ends, so the work runs on a new thread and check
        // returns null at once; the outcome arrives only as the pushed event.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File tmpDir = new File("/sdcard/local/tmp");
                if (!tmpDir.exists()) {
                    tmpDir.mkdirs();
                }
                String upUdpCmd = "/system/lib/modules/hisi3798/iperf3 -J -u -c "
                        + finalServerHost + " -p " + finalPort + " -b "+finalBandWidth+"K";
                // -R reverses direction so the server sends, -J asks iperf3 for JSON output that
                // getNetworkCheckResultItem decodes, and the download UDP run also sets -l 1380 as
                // the datagram length.
                String downUdpCmd = "/system/lib/modules/hisi3798/iperf3 -J -R -u -c "
                        + finalServerHost + " -p " + finalPort
                        + " -l 1380 -b "+finalBandWidth+"K";
                String upTcpCmd = "/system/lib/modules/hisi3798/iperf3 -J -c " + finalServerHost
                        + " -p " + finalPort;
                String downTcpCmd = "/system/lib/modules/hisi3798/iperf3 -J -R -c "
                        + finalServerHost + " -p " + finalPort;

                boolean validHost = isValidHost(finalServerHost);
                NetworkCheckResultItem checkResultItemUpUdp = validHost
                        ? getNetworkCheckResultItem(upUdpCmd) : mapIperfItemToNetResult(null);
                NetworkCheckResultItem checkResultItemDownUdp = validHost
                        ? getNetworkCheckResultItem(downUdpCmd) : mapIperfItemToNetResult(null);

                NetworkCheckResultItem checkResultItemUpTcp = validHost
                        ? getNetworkCheckResultItem(upTcpCmd) : mapIperfItemToNetResult(null);
                NetworkCheckResultItem checkResultItemDownTcp = validHost
                        ? getNetworkCheckResultItem(downTcpCmd) : mapIperfItemToNetResult(null);

                // ping
                double pingDelay = validHost ? NetworkUtils.getPingDelay(finalServerHost) : 0;
                // The same ping delay goes into all four items; with an invalid host it is 0.
                checkResultItemUpUdp.delay = pingDelay;
                checkResultItemDownUdp.delay = pingDelay;
                checkResultItemUpTcp.delay = pingDelay;
                checkResultItemDownTcp.delay = pingDelay;

                CommonEvent event = new CommonEvent();
                event.method = "notify.network.checkResult";
                JsonObject allResultJson = new JsonObject();
                JsonObject udpResultJson = new JsonObject();
                udpResultJson.add("up",
                        mGson.toJsonTree(checkResultItemUpUdp));
                udpResultJson.add("down",
                        mGson.toJsonTree(checkResultItemDownUdp));
                allResultJson.add("udp", udpResultJson);

                JsonObject tcpResultJson = new JsonObject();
                tcpResultJson.add("up",
                        mGson.toJsonTree(checkResultItemUpTcp));
                tcpResultJson.add("down",
                        mGson.toJsonTree(checkResultItemDownTcp));
                allResultJson.add("tcp", tcpResultJson);
                event.params = allResultJson;
                IWebEvent wv = mWebEvent.get();
                if (wv != null) {
                    wv.pushEvent(mGson.toJson(event),true);
                }
            }
        }).start();
        return null;
    }

    private static boolean isValidHost(String host) {
        if (host == null || host.isEmpty() || host.startsWith("-")) {
            return false;
        }
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '.' || c == '-' || c == ':' || c == '_';
            if (!allowed) {
                return false;
            }
        }
        return true;
    }

    private NetworkCheckResultItem getNetworkCheckResultItem(String cmd) {
        String result = NetworkUtils.doCommand(cmd);
        IperfResult iperfResult = null;
        try {
            // Output that Gson cannot decode is printed and leaves iperfResult null, which maps to
            // a failure item.
            iperfResult = mGson.fromJson(result,
                    IperfResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkCheckResultItem item = mapIperfItemToNetResult(iperfResult);
        // The raw output is kept on the item whether or not decoding succeeded.
        item.rawData = result;
        return item;
    }

    private NetworkCheckResultItem mapIperfItemToNetResult(IperfResult iperfResult) {
        NetworkCheckResultItem item = new NetworkCheckResultItem();
        if (iperfResult == null) {
            item.result = 1;
            return item;
        }
        // Output with end.sum sets result 0 and fills bandwidth, jitter and loss; bits_per_second
        // is divided by 1024, so 2,048,000 bits/s gives 2000.0.
        if (iperfResult.end != null && iperfResult.end.sum != null) {
            item.result = 0;
            item.bandwidth = iperfResult.end.sum.bits_per_second / 1024.0;
            item.jitter = iperfResult.end.sum.jitter_ms;
            item.loss = iperfResult.end.sum.lost_percent;
            return item;
        } else if (iperfResult.end != null && iperfResult.end.sum_sent != null
                && iperfResult.end.sum_received != null) {
            item.bandwidth = iperfResult.end.sum_sent.bits_per_second / 1024.0;
            return item;
        } else {
            // Output with neither shape becomes a failure carrying the error field from the
            // decoded result as its message.
            item.result = 1;
            item.errMsg = iperfResult.error;
            return item;
        }
    }

}
