package com.weldenor.browser.mode;

/**
 * The notify.media.streamStatus event; its params object is refilled on every push.
 */
public class NotifyResult extends CommonEvent<StreamStatusParam> {

    /**
     * The method name is passed in here, not fixed as it is in BandwidthChanged.
     */
    public NotifyResult(String method, StreamStatusParam params) {
        super(method, params);
    }
}
