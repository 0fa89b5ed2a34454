/*
 * Receives complete JSON event strings; one overload adds a showLog flag.
 */
package com.weldenor.browser.ui;

public interface IWebEvent {

    void pushEvent(String method);

    void pushEvent(String method,boolean showLog);
}
