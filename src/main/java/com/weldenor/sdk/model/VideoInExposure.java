/*
 * Holds exposure settings in a nested list of Data records, of which only the first entry of the
 * first row is used. The accessors cover anti-flicker, backlight, wide dynamic range mode, glare
 * inhibition and gain; each catches any exception, so on a missing table the setters do nothing
 * and the getters return 0, except getGain, which returns 50. The Data fields are package-private,
 * so code outside this package reaches them only through these accessors.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoInExposure {

	public static class BackLightData{
		/**
		 * No method in this class reads or writes the rectangle.
		 */
		int []Rect;
	}
	public static class Data{
		int AntiFlicker;
		int Backlight;
		int Compensation;
		int Gain;
		int GainMax;
		int GlareInhibition;
		int Iris;
		int Mode;
		int RecoveryTime;
		int ShutterSpeed;
		int SlowAutoExposure;
		boolean SlowShutter;
		float Value1;
		int WideDynamicRange;
		int WideDynamicRangeMode;
		BackLightData backLightRegion;
	}
	public String name;
	/**
	 * Only element [0][0] is read or written by the accessors below.
	 */
	public List<List<Data>> table;
	
	public int getAntiFlicker(){
		try {
			return table.get(0).get(0).AntiFlicker;
		}
		catch (Exception e) {}
		return 0;
	}

	public int getWideDynamicRangeMode(){
		try {
			return table.get(0).get(0).WideDynamicRangeMode;
		}
		catch (Exception e) {}
		return 0;
	}
	public int getGlareInhibition(){
		try {
			return table.get(0).get(0).GlareInhibition;
		}
		catch (Exception e) {}
		return 0;
	}
	public int getBacklight(){
		try {
			return table.get(0).get(0).Backlight;
		}
		catch (Exception e) {}
		return 0;
	}
	
	public void setAntiFlicker(int value) {
		try {
			table.get(0).get(0).AntiFlicker = value;
		}
		catch (Exception e) {}
	}

	public void setBacklight(int value) {
		try {
			table.get(0).get(0).Backlight = value;
		}
		catch (Exception e) {}
	}
	public void setWideDynamicRangeMode(int value) {
		try {
			table.get(0).get(0).WideDynamicRangeMode = value;
		}
		catch (Exception e) {}
	}
	public void setGlareInhibition(int value) {
		try {
			table.get(0).get(0).GlareInhibition = value;
		}
		catch (Exception e) {}
	}
	
	public void setGain(int value) {
		try {
			table.get(0).get(0).Gain = value;
		}
		catch (Exception e) {}
	}
	
	public int getGain(){
		try {
			return table.get(0).get(0).Gain;
		}
		catch (Exception e) {}
		// Gain falls back to 50, unlike the other getters here, which fall back to 0.
		return 50;
	}

	
}
