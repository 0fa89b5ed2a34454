package com.weldenor.sdk.model;

/**
 * Plain holder for a single switch-mode integer, read and written without checks.
 */
public class VideoNOptions {
	private int SwitchMode;

	public int getSwitchMode() {
		return SwitchMode;
	}

	public void setSwitchMode(int switchMode) {
		SwitchMode = switchMode;
	}

}
