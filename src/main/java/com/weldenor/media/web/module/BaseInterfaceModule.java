/*
 * Shared helpers for the web interface modules: a log tag per class, a builder for the {"result":
 * n} JSON reply that getters return, and a reader for the integer under "params" that falls back
 * to 0.
 */
package com.weldenor.media.web.module;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldenor.browser.module.BaseModule;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseInterfaceModule extends BaseModule {


    /**
     * getClass() gives the runtime class, so a Camera instance gets the tag "__Camera__" even
     * though the field is declared here.
     */
    protected String TAG = "__" + getClass().getSimpleName() + "__";

    protected String onResult(int result) {
        JsonObject resultObj = new JsonObject();
        resultObj.addProperty("result", result);
        Gson gson = new Gson();
        return gson.toJson(resultObj);
    }

    protected static final String JSON_PARAMS = "params";

    protected int parseParams(JSONObject jsonObject) {
        int param = 0;
        try {
            if (jsonObject.has(JSON_PARAMS)) {
                param = jsonObject.getInt(JSON_PARAMS);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return param;
    }
}
