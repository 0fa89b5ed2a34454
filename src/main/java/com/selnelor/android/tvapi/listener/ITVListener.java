package com.selnelor.android.tvapi.listener;

import android.os.Parcel;

/**
 * TV 事件监听抽象接口
 */
public interface ITVListener {
  /**
   * 处理来自底层的事件
   */
  void notifyMessage(int event, int arg1, int arg2, Parcel obj);
}
