package com.weldenor.browser.mode;

/**
 * The parts of iperf3's JSON output (-J) the network check reads; names are iperf3's keys.
 */
public class IperfResult {
    /**
     * Public fields named after iperf3's snake_case keys, so the JSON maps without any renaming.
     */
    public End end;
    public String error;

    public static class End {
        public Sum sum;
        public Sum sum_sent;
        public Sum sum_received;
    }

    public static class Sum {
        public double bits_per_second;
        public double jitter_ms;
        public double lost_percent;
    }
}
