/*
 * Exposes HDMI transmitter control as a lazily created singleton that forwards each request to the
 * HitvManager singleton under an EnumSystemCmd id. The scalar setters and getters go through
 * excuteCommandSet or excuteCommandGet and return the raw integer result unchanged. The list
 * queries instead build a request Parcel holding only the command id, pass it with a reply Parcel
 * to invoke, and decode the reply as a run of ints. Most methods log their argument and outcome
 * under one tag, and retStatu formats the status suffix.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.HdmiTx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;

import java.util.ArrayList;

public class HdmiTxImpl extends HdmiTx {
	/**
	 * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	private static volatile HdmiTxImpl hdmiTxImplinstance = null;
	private long mNativeContext = HitvManager.getInstance().getNativeContext();

	private static final String TAG = "HiMW@HdmiTxImpl";
	private static final boolean DEBUG = false;

	/**
	 * The unlocked null check keeps later calls free of locking. The second check inside the lock
	 * stops two threads that both saw null from each building an instance.
	 */
	public static HdmiTxImpl getInstance() {
		if (hdmiTxImplinstance == null) {
			synchronized (HdmiTxImpl.class) {
				if (hdmiTxImplinstance == null) {
					hdmiTxImplinstance = new HdmiTxImpl();
				}
			}
		}
		return hdmiTxImplinstance;
	}

	private HdmiTxImpl() {
	}

	/**
	 * Builds the log suffix, in which only 0 counts as success; for example, ret = -1 gives ",
	 * execute failed   ret = -1".
	 */
	private String retStatu(int ret) {
		String status = ret == 0 ? "successed" : "failed";
		return new StringBuilder().append(", execute ").append(status)
				.append("   ret = ").append(ret).toString();
	}

	public int setTimmingFormat(int format) {
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_HDMITX_SETTIMMINGFORMAT, format);
		Log.i(TAG, "setTimmingFormat, format:" + format + retStatu(ret));
		return ret;
	}

	public int getTimmingFormat() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_HDMITX_GETTIMMINGFORMAT);
		Log.i(TAG, "getTimmingFormat, format:" + ret);
		return ret;
	}

	public ArrayList<Integer> getTimmingFormatList() {
		Parcel requestParcel = Parcel.obtain();
		Parcel replyParcel = Parcel.obtain();
		requestParcel.writeInt(EnumSystemCmd.CMD_HDMITX_GETTIMMINGFORMATLIST);
		// The status from invoke is only logged, and the reply is decoded whatever it holds.
		int ret = HitvManager.getInstance().invoke(requestParcel, replyParcel);

		ArrayList<Integer> formatList = new ArrayList<Integer>();
		int i = 0;
		int tmp;
		// Reads four-byte ints until the reply has no unread bytes left. A reply with no payload
		// gives an empty list, and the list keeps the reply's order.
		while (replyParcel.dataAvail() != 0) {
			tmp = replyParcel.readInt();
			formatList.add(tmp);
			++i;
			Log.i(TAG, "timming format:" + tmp);
		}
		Log.i(TAG, "getTimmingFormatList" + retStatu(ret) + ", programCount:" + i);

		// Both parcels go back to the pool only after the reply has been fully read, and they must
		// not be touched afterwards.
		requestParcel.recycle();
		replyParcel.recycle();
		return formatList;
	}

	public int setColorFormat(int format) {
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_HDMITX_SETCOLORFORMAT, format);
		Log.i(TAG, "setColorFormat, format:" + format + retStatu(ret));
		return ret;
	}

	public int getColorFormat() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_HDMITX_GETCOLORFORMAT);
		Log.i(TAG, "getColorFormat, format:" + ret);
		return ret;
	}

	public ArrayList<Integer> getColorFormatList() {
		Parcel requestParcel = Parcel.obtain();
		Parcel replyParcel = Parcel.obtain();
		requestParcel.writeInt(EnumSystemCmd.CMD_HDMITX_GETCOLORFORMATLIST);
		int ret = HitvManager.getInstance().invoke(requestParcel, replyParcel);

		ArrayList<Integer> formatList = new ArrayList<Integer>();
		int count = 0;
		int tmp;
		while (replyParcel.dataAvail() != 0) {
			tmp = replyParcel.readInt();
			formatList.add(tmp);
			++count;
			Log.i(TAG, "color format:" + tmp);
		}
		Log.i(TAG, "getColorFormatList" + retStatu(ret) + ", programCount:" + count);

		requestParcel.recycle();
		replyParcel.recycle();
		return formatList;
	}

	public int setHdmiFormat(int format) {
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_HDMITX_SETHDMIFORMAT, format);
		Log.i(TAG, "hdmi format:" + format + retStatu(ret));
		return ret;
	}

	/**
	 * Only a result of exactly 1 counts as connected; 0, error codes and any other value give
	 * false.
	 */
	public boolean isHdmiTxConnected() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_HDMITX_GETCONNECTEDSTATUS);
		Log.i(TAG, "isHdmiTxConnected, connected:" + (1 == ret));
		return (1 == ret);
	}

	/**
	 * The flag is sent as 1 or 0, followed by hlcp, so the command receives two values.
	 */
	public int setHdmiTxHdcp(boolean enable, int hlcp) {
		int tmp = enable ? 1 : 0;
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_HDMITX_SETHDMITXHDCP, tmp, hlcp);
		Log.i(TAG, "format:" + hlcp + retStatu(ret));
		return ret;
	}

	public ArrayList<Integer> getHdcpCapability() {
		Parcel requestParcel = Parcel.obtain();
		Parcel replyParcel = Parcel.obtain();
		requestParcel.writeInt(EnumSystemCmd.CMD_HDMITX_GETHDCPCAPABILITY);
		int ret = HitvManager.getInstance().invoke(requestParcel, replyParcel);

		ArrayList<Integer> capList = new ArrayList<Integer>();
		int count = 0;
		int tmp;
		while (replyParcel.dataAvail() != 0) {
			tmp = replyParcel.readInt();
			capList.add(tmp);
			++count;
			Log.i(TAG, "HdcpCapability:" + tmp);
		}
		Log.i(TAG, retStatu(ret) + ", capListCount:" + count);

		requestParcel.recycle();
		replyParcel.recycle();
		return capList;
	}

	/**
	 * Unlike the other setters, this one returns the status without logging it.
	 */
	public int muteAV(boolean mute) {
		int muteValue = mute ? 1 : 0;
		return HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_HDMITX_MUTEAV, muteValue);
	}

	/**
	 * Uses the same rule as the connection check: true only when the getter returns exactly 1.
	 */
	public boolean isHdcpAuthSuccess() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_HDMITX_ISHDCPAUTHSUCC);
		Log.i(TAG, "isHdcpAuthSuccess:" + (1 == ret));
		return (1 == ret);
	}

}
