/*
 * Holds picture colour settings in a nested list of which only the first entry of the first row is
 * read or written. Every accessor catches any exception, so on a null or empty table the setters
 * do nothing and the getters return 50, or 0 for Style. toString prints brightness, contrast and
 * saturation through these getters, so a missing table prints 50 for each.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoColor {

	public String name = "VideoColor";

	/**
	 * Only element [0][0] is used; other rows and entries are ignored.
	 */
	public List<List<Data>> table;

	public void setBrightness(int value) {
		try {
			table.get(0).get(0).Brightness = value;
		}
		catch (Exception e) {}
	}

	public void setContrast(int value) {
		try {
			table.get(0).get(0).Contrast = value;
		}
		catch (Exception e) {}
	}

	public void setSaturation(int value) {
		try {
			table.get(0).get(0).Saturation = value;
		}
		catch (Exception e) {}
	}
	
	public void setGamma(int value) {
		try {
			table.get(0).get(0).Gamma = value;
		}
		catch (Exception e) {}
	}

	/**
	 * Fallback for the gamma, brightness, contrast and saturation getters; getStyle falls back to
	 * 0 instead.
	 */
	private final static int defaultValue = 50;

	public int getGamma() {
		try {
			return table.get(0).get(0).Gamma;
		}
		catch (Exception e) {}
		return defaultValue;
	}

	public int getBrightness() {
		try {
			return table.get(0).get(0).Brightness;
		}
		catch (Exception e) {}
		return defaultValue;
	}

	public int getContrast() {
		try {
			return table.get(0).get(0).Contrast;
		}
		catch (Exception e) {}
		return defaultValue;
	}

	public int getSaturation() {
		try {
			return table.get(0).get(0).Saturation;
		}
		catch (Exception e) {}
		return defaultValue;
	}

	public int getStyle() {
		try {
			return table.get(0).get(0).Style;
		}
		catch (Exception e) {}
		return 0;
	}
	public void setStyle(int value) {
		try {
			table.get(0).get(0).Style = value;
		}
		catch (Exception e) {}
	}

	@Override
	public String toString() {
		// The text starts with "CamParams" and leaves out gamma and style.
		return "CamParams [getBrightness()=" + getBrightness() + ", getContrast()=" + getContrast()
				+ ", getSaturation()=" + getSaturation() + "]";
	}

	public static class Data {
		public int Brightness;//亮度
		public int Contrast;//对比度
		/**
		 * ChromaSuppress and Hue have no accessors in this class.
		 */
		public int ChromaSuppress;
		public int Gamma;//伽马，色彩空间
		public int Hue;
		public int Saturation;//饱和度
		public int Style;// 0:用户 1:标准 2:柔和 3:鲜明
	}
}
