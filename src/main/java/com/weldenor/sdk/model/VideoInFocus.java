/*
 * Keeps focus settings in a nested table, and only the cell at table[0][0] is ever used. Each
 * getter reads that cell and returns a fixed default if the table is null or either list is empty.
 * Each setter writes to that cell and does nothing in those cases.
 */
package com.weldenor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class VideoInFocus {
	/**
	 * The double-brace form makes an anonymous ArrayList subclass, which is why it declares a
	 * serialVersionUID; its five values are added once, when the class loads.
	 */
	public static final ArrayList<Integer> FocusFarLimitRange = new ArrayList<Integer>() {
		private static final long serialVersionUID = 1L;

		{
			add(1000);
			add(2000);
			add(3000);
			add(5000);
			add(10000);
		}
	};

	public static class Data {
		public int Mode;
		public int FocusLimit;
		public int FocusFarLimit;
		public String FocusLimitSelectMode;
		public int Sensitivity;

	}

	public String name;
	public List<List<Data>> table;

	public void setMode(int type) {
		try {
			table.get(0).get(0).Mode = type;
		} catch (Exception e) {
		}
	}

	public void setSensitivity(int sensitivity) {
		try {
			table.get(0).get(0).Sensitivity = sensitivity;
		} catch (Exception e) {

		}
	}

	public void setFocusLimitSelectMode(String value) {
		try {
			table.get(0).get(0).FocusLimitSelectMode = value;
		} catch (Exception e) {

		}
	}

	public void setFocusFarLimit(int value) {
		try {
			table.get(0).get(0).FocusFarLimit = value;
		} catch (Exception e) {

		}
	}

	/**
	 * If table[0][0] cannot be reached, the exception is swallowed and 2 is returned.
	 */
	public int getMode() {
		try {
			return table.get(0).get(0).Mode;
		} catch (Exception e) {
		}
		return 2;
	}

	public int getSensitivity() {
		try {
			return table.get(0).get(0).Sensitivity;
		} catch (Exception e) {

		}
		return 0;
	}

	/**
	 * "Auto" is returned only when the cell is missing; a cell that exists but has no value set
	 * returns null.
	 */
	public String getFocusLimitSelectMode() {
		try {
			return table.get(0).get(0).FocusLimitSelectMode;
		} catch (Exception e) {

		}
		return "Auto";
	}

	public int getFocusFarLimit() {
		try {
			return table.get(0).get(0).FocusFarLimit;
		} catch (Exception e) {

		}
		// This fallback equals the first entry of FocusFarLimitRange.
		return 1000;
	}

	@Override
	public String toString() {
		// Every value goes through its getter, so a missing table prints the defaults instead of
		// throwing.
		return "VideoInFocus [getMode()=" + getMode() + ", getSensitivity()=" + getSensitivity()
				+ ", getFocusLimitSelectMode()=" + getFocusLimitSelectMode() + "]";
	}

}
