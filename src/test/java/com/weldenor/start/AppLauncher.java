package com.weldenor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
 * started for a result, answered as the system does); "broadcast ACTION [NAME=true|false ...]" (a
 * system broadcast with boolean extras); "plug PORT STATE" (a cable at a HISI3798 device: port 1
 * mic, 2 HDMI-in, 3 HDMI-out; state 0 pulls it, 1 plugs it); "#" comments. The system's part: the
 * services the app starts are run, the activities it starts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        // Sends app logs to stdout, so they interleave with the script's echo.
        ShadowLog.stream = System.out;
        PageWebView.sPrint = true;
        AppPage.setModel(System.getProperty("model", "phone"));
        AppPage page = AppPage.start();
        System.out.println("== page loaded " + shadowOf(page.webView).getLastLoadedUrl());

        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("page",
                "stubs/page/phone.jsonl")), StandardCharsets.UTF_8);
        for (String line : lines) {
            line = line.trim();
            // Blank and "#" lines are skipped before the idle and system step at the end of the
            // loop.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Words split on runs of whitespace; a JSON line is sent whole, not by words.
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
                // The display turns: its size and the configuration change together.
                RuntimeEnvironment.setQualifiers(RuntimeEnvironment.getApplication().getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "+port" : "+land");
                // setQualifiers above turns landscape to portrait and any other orientation to
                // landscape. The Activity then gets the new configuration.
                page.controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            } else if ("result".equals(words[0])) {
                System.out.println("== user answers " + (mPending == null ? null : mPending.intent) + " with " + words[1]);
                if (mPending != null) {
                    Intent request = mPending.intent;
                    int code = Integer.parseInt(words[1]);
                    // Cleared before the result is delivered, so a screen started in response
                    // becomes the new pending one.
                    mPending = null;
                    // With nothing pending, "result" only prints null and delivers nothing.
                    shadowOf(page.controller.get()).receiveResult(request, code, AppPage.resultData(request, code));
                }
            } else if ("broadcast".equals(words[0])) {
                Intent intent = new Intent(words[1]);
                for (int i = 2; i < words.length; i++) {
                    // Each extra must be NAME=value. Boolean.parseBoolean gives false for anything
                    // but "true", ignoring case.
                    String[] extra = words[i].split("=");
                    intent.putExtra(extra[0], Boolean.parseBoolean(extra[1]));
                }
                RuntimeEnvironment.getApplication().sendBroadcast(intent);
            } else if ("plug".equals(words[0])) {
                DevicePorts.plug(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
            }
            // After every script line the looper runs and the system plays its part, so started
            // services and activities are handled before the next line.
            AppPage.idle();
            playSystem(page);
        }
        // At the end the Activity goes through pause, stop and destroy.
        page.controller.pause().stop().destroy();
        System.out.println("== end of page script");
    }

    /**
     * Holds only the latest screen started for a result; a newer one replaces it.
     */
    private ShadowActivity.IntentForResult mPending;

    /**
     * Runs the services the app started, prints every activity it started (from the Activity, or
     * from the Application context as the app update's installer is) and keeps the last screen it
     * started for a result.
     */
    private void playSystem(AppPage page) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult started;
        // Drains every activity started since the last call. A negative requestCode means a plain
        // start with no result expected.
        while ((started = shadowOf(page.controller.get()).getNextStartedActivityForResult()) != null) {
            System.out.println("== app starts " + started.intent
                    + (started.requestCode >= 0 ? " request " + started.requestCode : ""));
            if (started.requestCode >= 0) {
                mPending = started;
            }
        }
        Intent service;
        while ((service = shadowOf(application).getNextStartedService()) != null) {
            System.out.println("== app starts service " + service);
            // A null component means an implicit intent, which cannot be mapped to a class here.
            if (service.getComponent() == null) {
                continue; // another package's service (the LangGuo middleware is bound through its stand-in)
            }
            Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            // A new service instance is built for each start, with flags 0 and start id 1.
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
    }
}
