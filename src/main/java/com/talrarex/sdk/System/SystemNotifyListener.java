package com.talrarex.sdk.System;

/**
 * Event callbacks from the system layer. Implementations should expect any of the four methods to
 * be called.
 */
public interface SystemNotifyListener {
    /**
     * 错误事件回调
     *@param event 错误事件
     */
    void onErrorEvent(SystemErrorEvent event);

    /**
     * OPS串口事件回调
     *@param paramBytes 数据
     *@param paramInt 数据长度
     */
    void onOPSUartEvent(byte[] paramBytes, int paramInt);

    /**
     * 触控pen充电事件回调
     *@param paramNum 是否充电
     */
    void onPenCharging(boolean paramNum);

    /**
     * RS232事件回调
     *@param systemRS232Event 数据
     */
    void onRS232Event(SystemRS232Event systemRS232Event);
}
