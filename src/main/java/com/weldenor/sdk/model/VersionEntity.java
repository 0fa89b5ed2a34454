/*
 * Stores three version strings with getters, setters and a toString that prints all three, showing
 * null for any that is unset. The fields are package-private, so other classes in this package can
 * also read and write them directly.
 */
package com.weldenor.sdk.model;

public class VersionEntity {

	String osVersion;
	String audioVersion;
	String SCMVersion;
	

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getAudioVersion() {
		return audioVersion;
	}

	public void setAudioVersion(String audioVersion) {
		this.audioVersion = audioVersion;
	}

	public String getSCMVersion() {
		return SCMVersion;
	}

	public void setSCMVersion(String sCMVersion) {
		SCMVersion = sCMVersion;
	}

	@Override
	public String toString() {
		return "VersionEntity [osVersion=" + osVersion + ", audioVersion="
				+ audioVersion + ", SCMVersion=" + SCMVersion + "]";
	}
	
	
	
}
