package com.weldenor.sdk.model;

/**
 * The "result" object of a reply: {"result":true,"params":{...}}. Setters only read the flag,
 * getters the params.
 */
public class BaseResult<T> {

    /**
     * An absent "result" key reads as false.
     */
    private boolean result;
    private T params;

    public boolean isResult() {
        return result;
    }

    public T getParams() {
        return params;
    }
}
