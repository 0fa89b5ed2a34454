package com.weldenor.sdk.model;

/**
 * Keeps width, height and frame rate in private fields that have no accessors here.
 */
public class VideoOutMode {
	private int w;
	private int h;
	private int fps;
}
