/*
 * Decodes native channel-scan events from a Parcel and hands them to four abstract callbacks that
 * a subclass implements. Begin and finish events carry no payload. A progress event carries three
 * ints. A lock event carries three ints, five attribute bytes and a 10-byte name, which are turned
 * into a TvProgram. Each case must read fields in the exact order the native side wrote them.
 */
package com.selnelor.android.tvapi.listener;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.vo.ChannelScanInfo;
import com.selnelor.android.tvapi.vo.TvChannelAttr;
import com.selnelor.android.tvapi.vo.TvProgram;

import java.io.UnsupportedEncodingException;

/**
 * 自动搜台回调
 */
public abstract class OnChannelScanListener implements ITVListener {
  private static final String TAG = "HiMW@OnChannelScanListener";

  //Java消息处理函数，待App调用底层event事件注册函数后，Native事件会回调到此函数
  @Override
  public void notifyMessage(int msgCode, int arg1, int arg2, Parcel parcel) {
    switch (msgCode) {
    // ATV 开始回调
    case TVMessage.HI_TV_EVT_SCAN_BEGIN:
      onChannelScanStart();
      break;
    // ATV 进度回调
    case TVMessage.HI_TV_EVT_SCAN_PROGRESS:
      // The progress payload is three ints, in the order current frequency, band and program
      // count.
      ChannelScanInfo progress = new ChannelScanInfo();

      progress.setCurrFreq(parcel.readInt());
      progress.setEnBand(parcel.readInt());
      progress.setProgramCount(parcel.readInt());
      onChannelScanProgress(progress);
      break;
    case TVMessage.HI_TV_EVT_SCAN_LOCK:
      TvProgram program = new TvProgram();

      program.setiId(parcel.readInt());
      program.setlFreq(parcel.readInt());
      program.setlFreqOffset(parcel.readInt());

      TvChannelAttr attr = new TvChannelAttr();
      // After each byte the position is set explicitly to ++i. This spaces the attribute bytes one
      // byte apart from i, whatever distance readByte itself moves the position.
      int i = parcel.dataPosition();
      attr.setiVolComp(parcel.readByte());
      parcel.setDataPosition(++i);
      attr.setiAudioSys(parcel.readByte());
      parcel.setDataPosition(++i);
      attr.setiColorSys(parcel.readByte());
      parcel.setDataPosition(++i);
      attr.setiColorSysOriginal(parcel.readByte());
      parcel.setDataPosition(++i);

      // One byte packs five flags: bit 0 AFT, bit 1 skip, bit 2 hide, bit 3 lock and bit 4
      // favorite. For example, 0x05 sets AFT and hide true and the rest false.
      byte flag = parcel.readByte();
      attr.setbAft( (flag & 0x01) != 0);
      attr.setbSkip( ( (flag >>> 1) & 0x01) != 0);
      attr.setbHide( ( (flag >>> 2) & 0x01) != 0);
      attr.setbLock( ( (flag >>> 3) & 0x01) != 0);
      attr.setbFavorite( ( (flag >>> 4) & 0x01) != 0);
      parcel.setDataPosition(++i);

      program.setStChannelAttr(attr);

      byte[] tmp = new byte[10];
      // The 10 name bytes are read with the same one-byte stepping, restarting i at the current
      // position.
      i = parcel.dataPosition();
      for (int j = 0; j < tmp.length; j++) {
        tmp[j] = parcel.readByte();
        parcel.setDataPosition(++i);
      }
      try {
        // The name is decoded as GB2312 and trimmed of padding. If that charset is unsupported,
        // the name is left unset and onChannelScanLock still runs.
        program.setStrName(new String(tmp, "GB2312").trim());
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }

      onChannelScanLock(program);
      break;
    case TVMessage.HI_TV_EVT_SCAN_FINISH:
      onChannelScanFinish();
      break;
    // Any other code dispatches nothing and is only logged.
    default:
      Log.e(TAG, "register post event callback error");
      break;
    }
  }

  /**自动搜台回调*/
  public abstract void onChannelScanStart();

  public abstract void onChannelScanLock(TvProgram program);

  public abstract void onChannelScanProgress(ChannelScanInfo progress);

  public abstract void onChannelScanFinish();

}
