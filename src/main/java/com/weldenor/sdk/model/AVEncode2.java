/*
 * Pairs a name and a channel number with one AVEncode.Video settings object.
 */
package com.weldenor.sdk.model;

public class AVEncode2 {

	public String name;
	public int channel;
	public AVEncode.Video Video;
}
