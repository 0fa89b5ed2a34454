/*
 * Shared base for the modules: it holds the JSON-RPC key names, helpers that read the params
 * member of a request, and builders for error response strings.
 */
package com.weldenor.browser.module;

import org.json.JSONObject;

public class BaseModule {

    public static final String JSONRPC_METHOD = "method";
    public static final String JSONRPC_PARAMS = "params";
    public static final String JSONRPC_RESULT = "result";


    /**
     * Returns the params value as text (a JSON object prints as its JSON), or an empty string when
     * params is absent or reading it fails.
     */
    protected String getParamStr(JSONObject json){
        try {
            if(json.has(JSONRPC_PARAMS)){
                return json.get(JSONRPC_PARAMS).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns an empty string when params is absent, when it lacks the key, or when it is not an
     * object (the exception is caught and logged).
     */
    protected String getStringInParamsByKey(JSONObject json,String key){
        try {
            if(json.has(JSONRPC_PARAMS)){
               JSONObject obj= json.getJSONObject(JSONRPC_PARAMS);
                if(obj.has(key)){
                    return obj.getString(key);
                }
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Codes 0 to 8 map to fixed messages and any other code maps to "unknow"; for example
     * resultError(3) gives {"error":{"code":3, "message":"unknow method"}}.
     */
    public static String resultError(int code){
        String msg=null;
        switch (code) {
            case 0://{"error":{"code":0, "message":"unknow" }}
                msg="unknow";
                break;
            case 1://{"error":{"code":1, "message":"with one exception" }}
                msg="with one exception";
                break;
            case 2://{"error":{"code":2, "message":"not right json" }}
                msg="not right json";
                break;
            case 3://{"error":{"code":3, "message":"unknow method" }}
                msg="unknow method";
                break;
            case 4://{"error":{"code":4, "message":"not authorized" }}
                msg="not authorized";
                break;
            case 5://{"error":{"code":5, "message":"busy" }}
                msg="busy";
                break;
            case 6://{"error":{"code":6, "message":"time out" }}
                msg="time out";
                break;
            case 7://{"error":{"code":7, "message":"not support" }}
                msg="not support";
                break;
            case 8://{"error":{"code":8, "message":"params error" }}
                msg="params error";
                break;
        }
        if(msg==null){
            msg="unknow";
        }
        return resultError(code,msg);
    }

    /**
     * JSON error response with code and message
     * @param code
     * @param msg
     * @return
     */
    public static String resultError(int code,String msg){
        // The message is placed between the quotes as is, without escaping, so it must contain no
        // quotes or backslashes for the result to stay valid JSON.
        return "{\"error\":{\"code\":"+code+", \"message\":\""+msg+"\"}}";
    }
}
