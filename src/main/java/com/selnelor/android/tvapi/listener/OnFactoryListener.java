/*
 * Forwards the ADC calibration status event, carried as one int in the parcel, to the subclass's
 * onAutoCalibrationAdjustStatus. Any other event code is only logged as an error.
 */
package com.selnelor.android.tvapi.listener;

import android.os.Parcel;
import android.util.Log;

/**
 * 工厂模块回调
 */
public abstract class OnFactoryListener implements ITVListener {
  private static final String TAG = "HiMW@OnFactoryListener";

  //事件上报时回调此函数
  @Override
  public void notifyMessage(int msgCode, int arg1, int arg2, Parcel obj) {
    switch (msgCode) {
    // 事件上报通知
    case TVMessage.HI_TV_EVT_ADC_ADJ_STATUS:
      int status = obj.readInt();

      onAutoCalibrationAdjustStatus(status);
      break;
    default:
      Log.e(TAG, "register post event callback error");
      break;
    }
  }

  /**自动校准调节回调*/
  public abstract void onAutoCalibrationAdjustStatus(int status);

}
