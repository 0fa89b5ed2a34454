package com.weldenor.browser.mode;

/**
 * One network check result (udp/tcp, up/down): result 0 = measured, bandwidth in kbit/s, jitter,
 * loss, ping delay, the raw iperf3 output and its error text.
 */
public class NetworkCheckResultItem {
    /**
     * Only result 0 marks the numeric fields below as measured values.
     */
    public int result;
    public double bandwidth;
    public double jitter;
    public double loss;
    public double delay;
    public String rawData;
    public String errMsg;
}
