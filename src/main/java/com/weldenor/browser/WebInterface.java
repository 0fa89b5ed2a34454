/*
 * Bridges WebView JavaScript to Java modules. jsonrpc_send parses a JSON-RPC request and splits
 * its method name on dots, using the last two parts as module key and method name. It finds the
 * module and reflectively calls that module's public method with the whole request object. Modules
 * come from addWebClass or, on demand, from a WebOperator whose results are cached.
 */
package com.weldenor.browser;

import android.webkit.JavascriptInterface;

import com.weldenor.browser.module.BaseModule;
import com.weldenor.common.Logger.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebInterface {
    private final String TAG = "web";
    /**
     * Modules registered through addWebClass; this map is skipped when the method name's first
     * part is settings.
     */
    private final HashMap<String, BaseModule> mHashMap = new HashMap<>();
    /**
     * Cache of modules returned by WebOperator.onFindModule. Only non-null results are stored, so
     * a key the operator cannot resolve is looked up again on each call.
     */
    private final HashMap<String, BaseModule> mHashMapExt = new HashMap<>();
    private WebOperator mWebOperator;

    /**
     * Dispatches a JSON-RPC request whose "method" has the form "...module.method"
     * to the matching public method of the registered module.
     */
    @JavascriptInterface
    public String jsonrpc_send(String data) {
        LogUtil.d(TAG, data);
        try {
            JSONObject json = new JSONObject(data);
            if (json.has("method")) {
                String methodName = json.getString("method");
                if (methodName == null) {
                    return BaseModule.resultError(3);
                }
                String[] nameSplit = methodName.split("\\.");
                if (nameSplit.length < 2) {
                    return BaseModule.resultError(3);
                }
                // For settings.system.getInfo the key is system and the method is getInfo. With
                // only two parts, as in audio.play, the key is also the first part.
                String classKey = nameSplit[nameSplit.length - 2];
                BaseModule baseModule = null;
                if (!"settings".equals(nameSplit[0])) {
                    baseModule = mHashMap.get(classKey);
                }
                if (baseModule == null && mWebOperator != null) {
                    baseModule = mHashMapExt.get(classKey);
                    if (baseModule == null) {
                        baseModule = mWebOperator.onFindModule(classKey);
                        if (baseModule != null) {
                            mHashMapExt.put(classKey, baseModule);
                        }
                    }
                }
                if (baseModule != null) {
                    try {
                        String methodKey = nameSplit[nameSplit.length - 1];
                        // The target must be a public method taking one JSONObject. A missing
                        // method, a non-String return or a thrown exception is caught and falls
                        // through to error 1, while a null return becomes {}.
                        Method method = baseModule.getClass().getMethod(methodKey, JSONObject.class);
                        Object object = method.invoke(baseModule, json);
                        String result = (String) object;
                        if (result == null) {
                            result = "{}";
                        }
                        LogUtil.d(TAG, "result=" + result);
                        return result;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return BaseModule.resultError(3);
                }
            } else {
                return BaseModule.resultError(3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return BaseModule.resultError(1);
    }

    public void addWebClass(String name, BaseModule module) {
        mHashMap.put(name, module);
    }

    public void setWebOperator(WebOperator webOperator) {
        mWebOperator = webOperator;
    }

    public interface WebOperator {
        BaseModule onFindModule(String classKey);
    }
}
