package com.weldenor.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs WebContainerActivity under BrowserApplication on Robolectric and plays the
 * page's part from a script in stubs/page (one JSON-RPC request per line, as the page passes it
 * to android.jsonrpc_send). Not a test: run it with
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dpage=stubs/page/phone.jsonl -Dmodel=phone
 * Script lines: a JSON request; "wait MS" (lets the looper and the threads run); "stop", "start",
 * "rotate" (the Activity's lifecycle); "result CODE" (the user answers the last screen the app
 * started for a result); "broadcast ACTION" (a system broadcast); "plug PORT STATE" (a cable at a
 * HISI3798 device: port 1 mic, 2 HDMI-in, 3 HDMI-out; state 0 pulls it, 1 plugs it); "#" comments.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        PageWebView.sPrint = true;
        AppPage.setModel(System.getProperty("model", "phone"));
        AppPage page = AppPage.start();
        System.out.println("== page loaded " + shadowOf(page.webView).getLastLoadedUrl());

        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("page",
                "stubs/page/phone.jsonl")), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] words = line.split("\\s+");
            if (line.startsWith("{")) {
                System.out.println("-> " + line);
                System.out.println("<- " + page.android.jsonrpc_send(line));
            } else if ("wait".equals(words[0])) {
                AppPage.waitFor(Long.parseLong(words[1]));
            } else if ("stop".equals(words[0])) {
                page.controller.pause().stop();
            } else if ("start".equals(words[0])) {
                page.controller.start().resume();
            } else if ("rotate".equals(words[0])) {
                Configuration configuration = new Configuration(
                        RuntimeEnvironment.getApplication().getResources().getConfiguration());
                configuration.orientation = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                page.controller.configurationChange(configuration);
            } else if ("result".equals(words[0])) {
                ShadowActivity.IntentForResult request =
                        shadowOf(page.controller.get()).getNextStartedActivityForResult();
                System.out.println("== user answers " + (request == null ? null : request.intent) + " with " + words[1]);
                if (request != null) {
                    int code = Integer.parseInt(words[1]);
                    shadowOf(page.controller.get()).receiveResult(request.intent, code, AppPage.resultData(request.intent, code));
                }
            } else if ("broadcast".equals(words[0])) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(words[1]));
            } else if ("plug".equals(words[0])) {
                DevicePorts.plug(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            }
            AppPage.idle();
        }
        page.controller.pause().stop().destroy();
        System.out.println("== end of page script");
    }
}
