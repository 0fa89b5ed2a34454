/*
 * Outer class and inner Params mirror the two JSON levels of the request. Items is a mutable
 * ArrayList of NotifyParam, and either level stays null until set.
 */
package com.weldenor.browser.mode;

import java.util.ArrayList;

/**
 * A whole notify.attach request: {"params":{"items":[NotifyParam, ...]}}.
 */
public class NotifyBParam {
    private Params params;

    public Params getParams() {
        return params;
    }

    public void setParams(Params params) {
        this.params = params;
    }

    public static class Params {
        private ArrayList<NotifyParam> items;

        public ArrayList<NotifyParam> getItems() {
            return items;
        }

        public void setItems(ArrayList<NotifyParam> items) {
            this.items = items;
        }
    }
}
