/*
 * Holds one sharpness level at table[0][0]; the getter returns 0 and the setter does nothing if
 * that cell cannot be reached.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoInSharpness {
	public class Data {
		public int Level;
	}

	public List<List<Data>> table;

	public String name;

	public int getLevel() {
		try {
			return table.get(0).get(0).Level;
		} catch (Exception e) {

		}
		return 0;
	}

	public void setLevel(int level) {
		try {
			table.get(0).get(0).Level = level;
		} catch (Exception e) {

		}
	}
}
