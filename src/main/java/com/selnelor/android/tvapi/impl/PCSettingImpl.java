/*
 * Exposes a set of PC setting commands as a lazily created singleton that forwards each one to the
 * HitvManager singleton under an EnumSystemCmd id. Each setter sends its id and value through
 * excuteCommandSet, and each getter reads through excuteCommandGet. Both kinds return the raw
 * integer unchanged and log it under one tag, using retStatu for the setters' status text.
 */
package com.selnelor.android.tvapi.impl;

import android.util.Log;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.PCSetting;
import com.selnelor.android.tvapi.constant.EnumSystemCmd;

public class PCSettingImpl extends PCSetting {
	/**
	 * Declared volatile so the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile PCSettingImpl pcSettingImplinstance = null;
	/**
	 * This initializer runs while the private constructor builds the single instance, so the first
	 * getInstance call also calls HitvManager.getInstance.
	 */
	private long mNativeContext = HitvManager.getInstance().getNativeContext();

	private static final String TAG = "HiMW@PCSettingImpl";
	private static final boolean DEBUG = false;

	public static PCSettingImpl getInstance() {
		if (pcSettingImplinstance == null) {
			synchronized (PCSettingImpl.class) {
				if (pcSettingImplinstance == null) {
					pcSettingImplinstance = new PCSettingImpl();
				}
			}
		}
		return pcSettingImplinstance;
	}

	private PCSettingImpl() {
	}

	/**
	 * Only 0 is labelled success; for example, ret = 2 gives ", execute failed   ret = 2".
	 */
	private String retStatu(int ret) {
		String status = ret == 0 ? "successed" : "failed";
		return new StringBuilder().append(", execute ").append(status)
				.append("   ret = ").append(ret).toString();
	}

	/**
	 * Sends the command id with no value, unlike the other setters here.
	 */
	public int autoAdjust() {
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_PCSETTING_PCAUTOADJUST);
		Log.i(TAG, "autoAdjust" + retStatu(ret));
		return ret;
	}

	public int setHPosition(int position) {
		int ret = HitvManager
				.getInstance()
				.excuteCommandSet(
						EnumSystemCmd.CMD_PCSETTING_SETHPOSITION,
						position);
		Log.i(TAG, "setHPosition, position:" + position + retStatu(ret));
		return ret;
	}

	/**
	 * The integer from excuteCommandGet is returned as the position itself, with no separate
	 * status value.
	 */
	public int getHPosition() {
		int ret = HitvManager
				.getInstance()
				.excuteCommandGet(
						EnumSystemCmd.CMD_PCSETTING_GETHPOSITION);
		Log.i(TAG, "getHPosition, position:" + ret);
		return ret;
	}

	public int setVPosition(int position) {
		int ret = HitvManager
				.getInstance()
				.excuteCommandSet(
						EnumSystemCmd.CMD_PCSETTING_SETVPOSITION,
						position);
		Log.i(TAG, "setVPosition, position:" + position + retStatu(ret));
		return ret;
	}

	public int getVPosition() {
		int ret = HitvManager
				.getInstance()
				.excuteCommandGet(
						EnumSystemCmd.CMD_PCSETTING_GETVPOSITION);
		Log.i(TAG, "getVPosition, position:" + ret);
		return ret;
	}

	/**
	 * Follows the same pattern as the position setters: it forwards the value, then logs it with
	 * the status suffix.
	 */
	public int setClock(int clock) {
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_PCSETTING_SETCLOCK,
				clock);
		Log.i(TAG, "setClock, clock:" + clock + retStatu(ret));
		return ret;
	}

	public int getClock() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_PCSETTING_GETCLOCK);
		Log.i(TAG, "getClock, clock:" + ret);
		return ret;
	}

	public int setPhase(int phase) {
		int ret = HitvManager.getInstance().excuteCommandSet(
				EnumSystemCmd.CMD_PCSETTING_SETPHASE,
				phase);
		Log.i(TAG, "setPhase, phase:" + phase + retStatu(ret));
		return ret;
	}

	public int getPhase() {
		int ret = HitvManager.getInstance().excuteCommandGet(
				EnumSystemCmd.CMD_PCSETTING_GETPHASE);
		Log.i(TAG, "getPhase, phase:" + ret);
		return ret;
	}

}
