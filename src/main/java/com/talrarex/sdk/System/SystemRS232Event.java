/*
 * Carries one RS232 event to SystemNotifyListener.onRS232Event: the event kind plus a float, an
 * int, a string and a boolean payload. Unset payloads keep Java defaults: 0, false or null.
 */
package com.talrarex.sdk.System;

public class SystemRS232Event {

    /**
     * 事件类型
     */
    public SystemRS232Item systemRS232Item;

    /**
     *事件携带的浮点数
     */
    public float FloatPayload;

    /**
     *事件携带的整形数
     */
    public int IntPayload;

    /**
     * 事件携带的string值
     */
    public String StringPayload;

    /**
     * 事件携带的boolean值
     */
    public boolean BooleanPayload;
}
