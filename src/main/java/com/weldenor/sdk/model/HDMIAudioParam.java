/*
 * Holds an audio sample rate and sample depth as plain ints behind getters and setters.
 */
package com.weldenor.sdk.model;

public class HDMIAudioParam {

	public int sampleRate;
	//采样深度，byte时是8 ， short 是16；
	public int sampleDepth;
	
	/**
	 * This is the only constructor, so both values must be given when the object is created.
	 */
	public HDMIAudioParam(int sampleRate, int sampleDepth) {
		super();
		this.sampleRate = sampleRate;
		this.sampleDepth = sampleDepth;
	}


	public int getSampleRate() {
		return sampleRate;
	}


	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}


	public int getSampleDepth() {
		return sampleDepth;
	}


	public void setSampleDepth(int sampleDepth) {
		this.sampleDepth = sampleDepth;
	}
	
	
}
