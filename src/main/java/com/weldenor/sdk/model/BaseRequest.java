package com.weldenor.sdk.model;

/**
 * JSON-RPC request to the device service, serialised with Gson; the field names are the wire
 * names. VideoControlImpl adds the "sequence" before sending.
 */
public class BaseRequest<T> {

    private String method;
    /**
     * Serialised as the "params" object. Under Gson's default settings a null params is left out.
     */
    private T params;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
