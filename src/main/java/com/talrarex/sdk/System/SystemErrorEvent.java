/*
 * Holds one error passed to SystemNotifyListener.onErrorEvent: its description, timestamp, code
 * and stack trace, all stored as strings.
 */
package com.talrarex.sdk.System;

public class SystemErrorEvent {
    /**
     * 错误描述
     */
    public String errorDescription;

    /**
     *错误时间戳
     */
    public String errorTimeStamp;

    /**
     *错误代码
     */
    public String errorCode;

    /**
     * 错误堆栈
     */
    public String errorStackTrace;
}
