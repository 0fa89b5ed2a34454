package com.weldenor.browser.utils;

import com.weldenor.common.Logger.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shell helpers of the network check: run a command for its output, and ping a host.
 */
public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    // "rtt min/avg/max/mdev = 0.045/0.061/0.077/0.013 ms" (busybox: "round-trip min/avg/max = ...")
    private static final Pattern PING_AVG = Pattern.compile("= [0-9.]+/([0-9.]+)/");

    /**
     * Runs cmd (split on spaces, no shell) and returns what it printed on stdout, or null when it
     * could not be run.
     */
    public static String doCommand(String cmd) {
        Process process = null;
        try {
            // The command is split on whitespace and run directly, so quotes, pipes and redirects
            // reach the program as plain arguments.
            process = new ProcessBuilder(cmd.trim().split("\\s+")).start();
            // Closing stdin gives a command that reads input an end of input instead of a wait.
            process.getOutputStream().close();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            reader.close();
            // Stdout is read to its end before waitFor.
            process.waitFor();
            return out.toString();
        } catch (Exception e) {
            LogUtil.e(TAG, "doCommand " + cmd + ": " + e);
            return null;
        } finally {
            if (process != null) {
                // Runs in finally, so the process is also ended when starting, reading or waiting
                // throws.
                process.destroy();
            }
        }
    }

    /**
     * Average round trip of three pings to host in ms; 0 when the host does not answer.
     */
    public static double getPingDelay(String host) {
        // Sends three pings (-c 3) and caps the whole run at 5 seconds (-w 5).
        String out = doCommand("ping -c 3 -w 5 " + host);
        if (out == null) {
            return 0;
        }
        Matcher m = PING_AVG.matcher(out);
        // Group 1 is the second field after "=": "= 0.045/0.061/0.077/0.013" gives 0.061. No match
        // (no reply) gives 0.
        return m.find() ? Double.parseDouble(m.group(1)) : 0;
    }
}
