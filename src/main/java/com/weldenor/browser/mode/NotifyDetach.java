/*
 * Same two-level shape as NotifyBParam, but the items are bare notification names as strings, with
 * no get, update or interval per entry. Either level stays null until set.
 */
package com.weldenor.browser.mode;

import java.util.ArrayList;

/**
 * A whole notify.detach request: {"params":{"items":["notify.media.streamStatus", ...]}}.
 */
public class NotifyDetach {
    private Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private ArrayList<String> items;

        public ArrayList<String> getItems() {
            return items;
        }

        public void setItems(ArrayList<String> items) {
            this.items = items;
        }
    }
}
