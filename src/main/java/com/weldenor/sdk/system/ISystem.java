package com.weldenor.sdk.system;

import android.content.Context;

/**
 * Board-level system operations: versions, power and upgrade.
 */
public interface ISystem {

	/**
	 * 获取操作系统版本
	 */
	String getOSVersion();

	/**
	 * 获取音频驱动固件版本
	 */
	String getAudioFWVersion();

	/**
	 * 系统重启
	 */
	void reboot();

	/**
	 * 系统关机
	 */
	void shutdown();

	/**
	 * 获取单板的唯一标识（硬件ID）
	 */
	String getDeviceId();

	/**
	 * 升级系统
	 * 
	 * @param c
	 *            存放升级文件的Context
	 */
	void upgradeFromCache(Context c);
	
	/**
	 * 获取单板mcu固件版本
	 */
	String getMCUVersion();
	

}
