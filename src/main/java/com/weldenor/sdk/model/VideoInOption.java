/*
 * Holds mirror, flip, rotation and night options in a flat table, and only element 0 is used. The
 * plain Mirror and Flip accessors throw if the table is null or empty. The other accessors catch
 * any failure and skip the write or return a default.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoInOption {
	/**
	 * This is a non-static inner class, so code outside must supply an enclosing VideoInOption to
	 * create one.
	 */
	public class Data {
		public boolean Mirror;
		public boolean Flip;
		public VideoNOptions NightOptions;
		public int Rotate;
	}

	public String name;
	public List<Data> table;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isMirror() {
		return table.get(0).Mirror;
	}

	public void setMirror(boolean mirror) {
		table.get(0).Mirror = mirror;
	}

	public boolean isFlip() {
		return table.get(0).Flip;
	}

	public void setFlip(boolean flip) {
		table.get(0).Flip = flip;
	}

	public boolean isInverted() {
		try {
			// True only when both flags are set; for example, Flip=true with Mirror=false reads
			// false.
			return table.get(0).Flip && table.get(0).Mirror;
		} catch (Exception e) {

		}
		return false;
	}

	public void setInverted(boolean inverted) {
		try {
			table.get(0).Flip = inverted;
			table.get(0).Mirror = inverted;
		} catch (Exception e) {

		}
	}

	public void setNightOptions(VideoNOptions n) {
		try {
			table.get(0).NightOptions = n;
		} catch (Exception e) {

		}
	}

	public void setSwitchMode(int type) {
		try {
			// If NightOptions is null, the call fails inside the try and is silently skipped.
			table.get(0).NightOptions.setSwitchMode(type);
		} catch (Exception e) {

		}
	}

	public int getSwitchMode() {
		try {
			return table.get(0).NightOptions.getSwitchMode();
		} catch (Exception e) {

		}
		return 1;
	}

	public int getRotate() {
		try {
			return table.get(0).Rotate;
		} catch (Exception e) {

		}
		return 0;
	}

	public void setRotate(int rotate) {
		try {
			table.get(0).Rotate = rotate;
		} catch (Exception e) {

		}
	}

}
