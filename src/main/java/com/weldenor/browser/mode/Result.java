package com.weldenor.browser.mode;

/**
 * A reply to the page: {"result": value}.
 */
public class Result<T> {
    /**
     * Wraps any value; T decides the JSON that sits under the result key.
     */
    private T result;

    public Result() {
    }

    public Result(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
