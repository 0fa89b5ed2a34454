/*
 * Contract for window requests from the web layer; min minimizes.
 */
package com.weldenor.media.web.module;

import org.json.JSONObject;

public interface IWnd {
    String min(JSONObject params);
}
