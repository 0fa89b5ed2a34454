package com.weldenor.raknetbase;

import java.lang.ref.WeakReference;

/**
 * 网络管理
 *
 */
public interface NetManager {

    /**
     * 初始化
     *
     * @param info 初始化参数
     * @return 错误码
     */
    int init(NetInitInfo info);

    /**
     * 批量初始化
     *
     * @param json json格式的初始化信息
     * @return 错误码
     */
    int init(String json);

    /**
     * 初始化
     *
     * @param info 初始化参数
     * @return 错误码
     */
    int init_re(NetInitInfo info);

    /**
     * 批量初始化
     *
     * @param json json格式的初始化信息
     * @return 错误码
     */
    int init_re(String json);
    
    /**
     * 释放资源
     *
     * @return 错误码
     */
    int release();

    /**
     * 网络状态监听
     */
    void setEventSubscriber(WeakReference<NetEventCallback> weakCallback);

    /**
     * mid identifies the media stream the sender is bound to.
     */
    NetSender createSender(long mid);

    /**
     * Creates a receiver for stream mid; it gets no data until it is registered with
     * addNetReceiver.
     */
    NetReceiver createReceiver(long mid);

    /**
     * 添加数据监听
     *
     * @param receiver 接收器
     */
    void addNetReceiver(NetReceiver receiver);

    /**
     * Undoes addNetReceiver for the same receiver.
     */
    void removeNetReceiver(NetReceiver receiver);

    /**
     * 打洞
     *
     * @param local_ip   ip
     * @param local_port port
     */
    String networkHole(String local_ip, int local_port);

    /**
     * 停止打洞
     */
    void networkHoleStop();

    /**
     * 静音播放
     *
     * @param mute true静音
     */
    void playOutMute(boolean mute);

    /**
     * 录音
     *
     * @param recording true：录音 false：停止录音
     * @param path      录音文件保存路径
     */
    void record(boolean recording, String path);

}
