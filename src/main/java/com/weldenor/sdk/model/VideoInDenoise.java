/*
 * Holds noise-reduction levels in a nested list, of which only the first entry of the first row is
 * used. The getters return 50 and the setters do nothing when that entry cannot be reached, since
 * any exception is caught.
 */
package com.weldenor.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoInDenoise {

	public String name;

	public List<List<Data>> table;

	public int get2DLevel() {
		try {
			return table.get(0).get(0).m2DLevel;
		} catch (Exception e) {}
		return 50;
	}

	public void set2DLevel(int value) {
		try {
			table.get(0).get(0).m2DLevel = value;
		} catch (Exception e) {}
	}

	public int get3DLevel() {
		try {
			return table.get(0).get(0).m3DLevel;
		} catch (Exception e) {}
		return 50;
	}

	public void set3DLevel(int value) {
		try {
			table.get(0).get(0).m3DLevel = value;
		} catch (Exception e) {}
	}

	public class Data {
		/**
		 * Gson maps the JSON key "2DLevel" to this field, since a Java field name cannot begin
		 * with a digit; the same holds for the other two fields.
		 */
		@SerializedName("2DLevel")
		public int m2DLevel;

		@SerializedName("3DLevel")
		public int m3DLevel;

		/**
		 * No accessor in this class reads or writes the type.
		 */
		@SerializedName("3DType")
		public String m3DType;

		public Data() {
		}
	}
}
