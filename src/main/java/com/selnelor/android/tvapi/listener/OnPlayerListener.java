/*
 * Decodes native player, source-detect, audio-stream and CEC events from a Parcel and dispatches
 * each one to an abstract callback a subclass implements. Each case reads ints in the fixed order
 * the sender wrote them, and some also log the values. List-carrying events either read a leading
 * count or a fixed number of entries. Unknown codes are only logged.
 */
package com.selnelor.android.tvapi.listener;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.vo.TimingInfo;

import java.util.ArrayList;

/**
 * Player 回调
 */
public abstract class OnPlayerListener implements ITVListener {
  private static final String TAG = "HiMW@OnPlayerListener";

  @Override
  public void notifyMessage(int event, int arg1, int arg2, Parcel obj) {
    TimingInfo timingInfo;

    // logCtrl is a scratch int reused for the signal status, the interlace and MHL flags and the
    // PC adjust status.
    int logCtrl;
    switch (event) {
    case TVMessage.HI_TV_EVT_SIGNAL_STATUS:
      logCtrl = obj.readInt();
      Log.d(TAG, "notify to report signal status [" + logCtrl + "]");
      onSignalStatus(logCtrl);
      break;
    case TVMessage.HI_TV_EVT_TIMMING_CHANGED:
      // The timing payload is eight ints: width, height, frame, interlace, HDMI format, 3D format,
      // color space and MHL. Any nonzero int counts as true for the two flags.
      timingInfo = new TimingInfo();
      timingInfo.setiWidth(obj.readInt());
      timingInfo.setiHeight(obj.readInt());
      timingInfo.setiFrame(obj.readInt());
      logCtrl = obj.readInt();
      timingInfo.setbInterlace(logCtrl != 0);
      timingInfo.setiHDMIFmt(obj.readInt());
      timingInfo.setI3dFmt(obj.readInt());
      timingInfo.setiColorSpace(obj.readInt());
      logCtrl = obj.readInt();
      timingInfo.setbMHL((logCtrl != 0) ? true : false);
      onTimmingChanged(timingInfo);
      Log.d(TAG, "notify timing changed, width = " + timingInfo.getiWidth() + "height" + timingInfo.getiHeight());
      break;
    case TVMessage.HI_TV_EVT_PC_ADJ_STATUS:
      logCtrl = obj.readInt();
      onPCAutoAdjustStatus(logCtrl);
      break;
    case TVMessage.HI_TV_EVT_SELECT_SOURCE_COMPLETE:
      // Three ints in order: source, virtual window, status.
      int source = obj.readInt();
      int virtualWin = obj.readInt();
      int status = obj.readInt();
      Log.d(TAG, "notify select source complete, source:" + source + ", window:"
          + virtualWin + "status:" + status);
      onSelectSourceComplete(source, virtualWin, status);
      break;
    case TVMessage.HI_TV_EVT_PLUGIN:
      ArrayList<Integer> idList = new ArrayList<Integer>();
      // The first int is the entry count, followed by that many ids. For example, 2,4,7 gives [4,
      // 7]. A count of 0 or less reads nothing more and delivers an empty list.
      int len = obj.readInt();
      for (int i = 0; i < len; ++i) {
        idList.add(obj.readInt());
      }
      onSrcDetectPlugin(idList);
      Log.d(TAG, "notify plugin event on source detect");
      break;
    case TVMessage.HI_TV_EVT_PLUGOUT:
      ArrayList<Integer> id = new ArrayList<Integer>();
      // The layout is the same as the plugin event: a count, then that many ids.
      int count = obj.readInt();
      for (int i = 0; i < count; ++i) {
        id.add(obj.readInt());
      }
      onSrcDetectPlugout(id);
      Log.d(TAG, "notify plugout event on source detect");
      break;
    case TVMessage.HI_TV_EVT_AUDIO_STREAM_TYPE_CHANGE:
      // Two ints in order: stream type, then stream index.
      int streamType = obj.readInt();
      int streamIdx = obj.readInt();
      onAudioStreamChanged(streamType, streamIdx);
      Log.d(TAG, "notify audio stream changed, type:" + streamType + ", value:" + streamIdx);
      break;
    case TVMessage.HI_TV_EVT_PLAYER_LOCK_CHANGED:
      ArrayList<Integer> statusList = new ArrayList<Integer>();
      // There is no length prefix, so exactly three ints are always read into the list.
      int streamLen = 3;

      for (int i = 0; i < streamLen; ++i) {
        statusList.add(obj.readInt());
      }
      Log.d(TAG, "notify lock status changed, lock status list:" + statusList);
      onPlayLock(statusList);
      break;
    case TVMessage.HI_TV_EVT_CEC_SELECT_SOURCE:
      Log.d(TAG, "notify CEC select source");
      int selSource = obj.readInt();
      onSelectSource(selSource);
      break;
    // Any other code, including TVMessage events with no case here, is only logged.
    default:
      Log.e(TAG, "register post event callback error");
      break;
    }
  }

  /**Source状态通知*/
  public abstract void onSignalStatus(int status);

  /**时钟变化通知*/
  public abstract void onTimmingChanged(TimingInfo timingInfo);

  /**画面自动调节*/
  public abstract void onPCAutoAdjustStatus(int logCtrl);

  /**选源完成回调*/
  public abstract void onSelectSourceComplete(int source, int virtualWin, int status);

  /**选源检测插入*/
  public abstract void onSrcDetectPlugin(ArrayList<Integer> idList);

  /**选源检测拔除*/
  public abstract void onSrcDetectPlugout(ArrayList<Integer> idList);

  /**多音轨变化回调*/
  public abstract void onAudioStreamChanged(int streamType, int streamIdx);

  /**锁状态回调*/
  public abstract void onPlayLock(ArrayList<Integer> statusList);

  /**CEC选源回调*/
  public abstract void onSelectSource(int source);
}
