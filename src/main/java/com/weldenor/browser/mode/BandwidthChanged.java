package com.weldenor.browser.mode;

/**
 * The notify.media.bandwidthChanged event, sent whole; only its params change.
 */
public class BandwidthChanged extends CommonEvent<BandwidthChangedParam> {

    public BandwidthChanged() {
        // The method name is fixed here; params starts null until a caller sets it.
        super("notify.media.bandwidthChanged", null);
    }
}
