/*
 * Holds red and blue gains and a mode string at table[0][0]. Each accessor that fails to reach
 * that cell logs the error under the tag WhiteBalance. It then skips the write or returns a
 * default: 50 for each gain, or "Auto" for the mode.
 */
package com.weldenor.sdk.model;

import android.util.Log;

import java.util.List;

public class VideoInWhiteBalance {
	public class Data {
		public int GainRed;
		public int GainBlue;
		public String Mode;

	}

	public List<List<Data>> table;
	public String name;

	public void setGainRed(int gainRed) {
		try {
			table.get(0).get(0).GainRed = gainRed;
		} catch (Exception e) {
			Log.e("WhiteBalance", "setGainRed "+e.getMessage());
		}
	}

	public int getGainRed() {
		try {
			return table.get(0).get(0).GainRed;
		} catch (Exception e) {
			Log.e("WhiteBalance", "getGainRed "+e.getMessage());
		}
		return 50;
	}

	public void setGainBlue(int gainBlue) {
		try {
			table.get(0).get(0).GainBlue = gainBlue;
		} catch (Exception e) {
			Log.e("WhiteBalance", "setGainBlue "+e.getMessage());
		}
	}

	public int getGainBlue() {
		try {
			return table.get(0).get(0).GainBlue;
		} catch (Exception e) {
			Log.e("WhiteBalance", "getGainBlue "+e.getMessage());
		}
		return 50;
	}

	public void setMode(String mode) {
		try {
			table.get(0).get(0).Mode = mode;
		} catch (Exception e) {
			Log.e("WhiteBalance", "setMode "+e.getMessage());
		}
	}

	public String getMode() {
		try {
			// A cell that exists but has no mode set returns null rather than "Auto".
			return table.get(0).get(0).Mode;
		} catch (Exception e) {
			Log.e("WhiteBalance", "getMode "+e.getMessage());
		}
		return "Auto";
	}
}
