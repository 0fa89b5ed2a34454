/*
 * Provides singleton access to the 3D video settings. Each setter passes a CMD_3D_* command id and
 * one int value to HitvManager.excuteCommandSet, logs the result code through retStatu and returns
 * it unchanged. Each getter sends its CMD_3D_* id to excuteCommandGet and logs what comes back.
 * Numeric getters return that value as is, and boolean getters turn exactly 1 into true.
 */
package com.selnelor.android.tvapi.impl;

import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.Video3D;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;

public class Video3DImpl extends Video3D {
  private static final boolean DEBUG= false;
  private static final String TAG = "HiMW@Video3DImpl";
  /**
   * volatile lets the double-checked lazy creation in getInstance publish a fully constructed
   * object to threads that skip the lock.
   */
  private static volatile Video3DImpl tv3Dinstance = null;

  private long mNativeContext;

  /**
   * The outer null check avoids taking the lock once the instance exists. The inner check, made
   * under the class lock, stops two racing first callers from each constructing one.
   */
  public static Video3DImpl getInstance() {
    if (tv3Dinstance == null) {
      synchronized (Video3DImpl.class) {
        if (null == tv3Dinstance) {
          tv3Dinstance = new Video3DImpl();
        }
      }
    }

    return tv3Dinstance;
  }

  /**
   * The constructor is private, so instances come only from getInstance. It reads the native
   * context from the HitvManager singleton, so that singleton must be obtainable on first use.
   */
  private Video3DImpl() {
    mNativeContext = HitvManager.getInstance().getNativeContext();
  }

  /**
   * Builds the log suffix, treating 0 as success and any other code as failure. For example, ret
   * -1 gives ", execute failed   ret = -1".
   */
  private String retStatu(int ret) {
    StringBuilder sb = new StringBuilder();
    sb.append(", execute ").append((0 == ret) ? "successed" : "failed")
      .append("   ret = ").append(ret);

    return sb.toString();
  }
  
  @Override
  public int set3dMode(int mode) {
    int iRet = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_3D_SET3DMODE, mode);

    Log.i(TAG, "set3dMode, mode:" + mode + retStatu(iRet));

    return iRet;
  }

  @Override
  public int get3dMode() {
    int iRet = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_3D_GET3DMODE);

    Log.i(TAG, "get3dMode, mode:" + iRet);

    return iRet;
  }

  @Override
  public int switchLR(boolean enable) {
    // The flag goes over as an int, with true sent as 1 and false as 0.
    int iRet = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_3D_SETSWITCHLR, (enable ? 1 : 0));

    Log.i(TAG, "switchLR, enable:" + enable + retStatu(iRet));

    return iRet;
  }

  @Override
  public boolean getSwitchLR() {
    int iRet = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_3D_GETSWITCHLR);

    // Only a result of exactly 1 means enabled. A 0, a negative code or any other value all give
    // false.
    boolean enable = (1 == iRet) ? true : false;
    Log.i(TAG, "getSwitchLR, enable:" + enable);

    return enable;
  }

  @Override
  public int setDepth(int depth) {
    int iRet = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_3D_SETDEPTH, depth);

    Log.i(TAG, "setDepth, depth:" + depth + retStatu(iRet));

    return iRet;
  }

  @Override
  public int getDepth() {
    int iRet = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_3D_GETDEPTH);

    Log.i(TAG, "getDepth, depth:" + iRet);

    return iRet;
  }

  @Override
  public int setView(int view) {
    int iRet = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_3D_SETVIEW, view);

    Log.i( TAG, "setView, view:" + view + retStatu(iRet));

    return iRet;
  }

  @Override
  public int getView() {
    int iRet = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_3D_GETVIEW);

    Log.i( TAG, "getView, view:" + iRet);

    return iRet;
  }

  @Override
  public int set3dto2d(int mode) {
    int iRet = HitvManager.getInstance().excuteCommandSet(EnumSystemCmd.CMD_3D_SET3DTO2D, mode);

    Log.i(TAG, "set3dto2d, mode:" + mode + retStatu(iRet));


    return iRet;
  }

  @Override
  public boolean get3dto2d() {
    int iRet = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_3D_GET3DTO2D);

    Log.i(TAG, "get3dto2d, mode:" + iRet);


    // Same mapping as the other boolean getters: only 1 yields true.
    return (1 == iRet) ? true : false;
  }

  @Override
  public boolean is3dEnable() {
    int iRet = HitvManager.getInstance().excuteCommandGet(EnumSystemCmd.CMD_3D_GET3DSTATUS);

    boolean enable = (1 == iRet) ? true : false;
    Log.i(TAG, "is3dEnable, enable:" + enable);

    return enable;
  }

}
