package com.weldenor.sdk.model;

/**
 * Reply envelope of the device service: {"sequence":S,"method":"...","result":{...}}. A reply
 * without "result" leaves getResult() null.
 */
public class BaseResponse<T> {

    /**
     * Pairs the reply with its request. A reply without "sequence" reads 0.
     */
    private int sequence;
    private String method;
    private T result;

    public int getSequence() {
        return sequence;
    }

    public String getMethod() {
        return method;
    }

    public T getResult() {
        return result;
    }
}
