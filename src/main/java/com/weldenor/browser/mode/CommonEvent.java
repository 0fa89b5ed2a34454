package com.weldenor.browser.mode;

/**
 * An event pushed to the page: {"method": ..., "params": ...}. NotifyResult and
 * BandwidthChanged are this event with typed params.
 */
public class CommonEvent<P> {
    /**
     * Public fields as well as accessors: Sys fills method and params directly on a raw
     * CommonEvent.
     */
    public String method;
    public P params;

    public CommonEvent() {
    }

    public CommonEvent(String method, P params) {
        this.method = method;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public P getParams() {
        return params;
    }

    public void setParams(P params) {
        this.params = params;
    }
}
