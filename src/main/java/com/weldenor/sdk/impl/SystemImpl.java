/*
 * Provides device-level system operations. Shutdown and reboot run shell commands on a background
 * thread. An upgrade is installed from /cache and followed by a master-clear broadcast. Firmware
 * versions come from a JSON file, and a device identifier is read from a boot-arguments block
 * partition. The three version getters share one VersionEntity that readVersion loads on first
 * use; if that load fails the field stays null, so the next getter call tries the file again.
 */
package com.weldenor.sdk.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.selnelor.android.hisysmanager.HiSysManager;
import com.weldenor.sdk.model.VersionEntity;
import com.weldenor.sdk.system.ISystem;

import java.io.FileInputStream;
import java.io.IOException;

public class SystemImpl implements ISystem {
	private static SystemImpl ins;

	private static final String VERSION_FILE = "/system/lib/modules/version.json";
	private VersionEntity mVersionEntity;
	private static final String TAG = "SystemImpl";
	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made under
	 * the class lock, stops two threads that both saw null from each constructing an instance.
	 */
	public static SystemImpl getInstance() {
		if (ins == null) {
			synchronized (SystemImpl.class) {
				if (ins == null) {
					ins = new SystemImpl();
				}
			}
		}
		return ins;
	}

	private SystemImpl() {

	}

	@Override
	public void shutdown() {
		// The work runs on a new thread so the caller returns at once, and failures are only
		// printed. Runtime.exec does not wait for the process to finish, so the 500 ms sleep gives
		// sync time to flush filesystem buffers before the shutdown command runs.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Runtime.getRuntime().exec("sync");
					Thread.sleep(500);
					Runtime.getRuntime().exec("/system/lib/modules/hisi3798/vcstool wdg shutdown");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void reboot() {
		// This follows the same pattern as shutdown, with an extra command that closes audio
		// before the pause and the reboot command.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Runtime.getRuntime().exec("sync");
					Runtime.getRuntime().exec("/system/lib/modules/hisi3798/vcstool audio close");
					Thread.sleep(500);
					Runtime.getRuntime().exec("/system/lib/modules/hisi3798/vcstool wdg reboot");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void upgradeFromCache(Context context) {
		HiSysManager hiSysManager = new HiSysManager();
		hiSysManager.upgrade("/cache");

		// The broadcast is sent only after upgrade returns, and it carries the same /cache mount
		// point as its extra.
		Intent intent = new Intent("android.intent.action.MASTER_CLEAR");
		intent.putExtra("mount_point", "/cache");
		context.sendBroadcast(intent);
	}

	@Override
	public String getOSVersion() {
		if (mVersionEntity == null)
			mVersionEntity = readVersion();
		// Null here means the file could not be read or parsed, so callers get null instead of an
		// exception.
		if (mVersionEntity == null)
			return null;
		return mVersionEntity.getOsVersion();
	}

	@Override
	public String getMCUVersion() {
		if (mVersionEntity == null)
			mVersionEntity = readVersion();
		if (mVersionEntity == null)
			return null;
		return mVersionEntity.getSCMVersion();
	}

	@Override
	public String getAudioFWVersion() {
		if (mVersionEntity == null)
			mVersionEntity = readVersion();
		if (mVersionEntity == null)
			return null;
		return mVersionEntity.getAudioVersion();
	}


	@Override
	public String getDeviceId() {
		return getDivideID();
	}

	/**
	 * Allocates a buffer sized by available(), fills it with one read, decodes it as UTF-8 and
	 * parses it with Gson. Any read or parse failure is printed and gives null.
	 */
	public VersionEntity readVersion() {
		FileInputStream fileInputStream = null;
		String version = null;
		try {
			fileInputStream = new FileInputStream(VERSION_FILE);
			byte[] temp = new byte[fileInputStream.available()];
			fileInputStream.read(temp);
			version = new String(temp, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null)
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		// The string is null only when opening or reading the file threw.
		if (version == null)
			return null;

		Gson gson = new Gson();
		VersionEntity versionEntity = null;
		try {
			versionEntity = gson.fromJson(version, VersionEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionEntity;
	}


	/**
	 * Discards the first 4 bytes and returns null if nothing can be read. It then reads 1024-byte
	 * chunks, splits each chunk on NUL characters and each entry on "=", and takes the value of
	 * the entry whose key is "ID". For example, the chunk "A=1\0ID=abc\0" yields "abc".
	 */
	public String getDivideID() {
		String deviceId = null;
		try {
			// This is a one-character string holding U+0000; as a split pattern it matches that
			// character literally.
			byte[] buf = new byte[]{0};
			String divide = new String(buf, "UTF-8");
			FileInputStream fileInputStream = new FileInputStream("/dev/block/platform/soc/by-name/bootargs");
			byte[] temp = new byte[4];
			if (fileInputStream.read(temp) == -1) {
				fileInputStream.close();
				return null;
			} else {
				temp = new byte[1024];
				while (true) {
					int len = fileInputStream.read(temp);
					if (len == -1) {
						fileInputStream.close();
						break;
					} else if (len > 2 && temp[0] == 0 && temp[1] == 0) {
						// two leading zero bytes mark the end of the bootargs data
						fileInputStream.close();
						break;
					}
					String bootargs = new String(temp, 0, len, "UTF-8");
					String[] array = bootargs.split(divide);
					for (String str : array) {
						String[] array2 = str.split("=");
						if (array2[0].equals("ID")) {
							deviceId = array2[1];
							break;
						}
					}
					if (deviceId != null) {
						fileInputStream.close();
						break;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Not finding the key and any exception both give an empty string, while an empty
		// partition gives null at the early return.
		if (deviceId == null)
			deviceId = "";
		Log.d(TAG, "DivideID=" + deviceId);
		return deviceId;
	}

}
