/*
 * Describes custom text titles as a table of entries, and only the first TextData in each entry's
 * CustomTitle list is used. Text passes through stringToUnicode before it is stored, and each text
 * write also replaces Rect with a new two-element list of 10000s. Methods without a position act
 * on entry 0 and swallow failures. The pos overloads check the table size first but let other
 * exceptions reach the caller.
 */
package com.weldenor.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class VideoWidget {

	public class TextData {
		int Enable;
		String Text;
		List<Integer> Rect;
		int TextAlign;
	}

	public class Data {
		List<TextData> CustomTitle;
	}

	public List<Data> table;

	public String name;

	/**
	 * Leaves table null, so every accessor falls back or throws until table is assigned.
	 */
	public VideoWidget() {
	}

	/**
	 * 构建一个启用的自定义标题
	 * 
	 * @param text 标题文字
	 */
	@Deprecated
	public VideoWidget(String text) {
		table = new ArrayList<Data>();
		TextData field = new TextData();
		field.Enable = 1;
		field.Text = stringToUnicode(text);
		field.Rect = new ArrayList<Integer>();
		field.Rect.add(Integer.valueOf(10000));
		field.Rect.add(Integer.valueOf(10000));

		List<TextData> customTitle = new ArrayList<TextData>();
		customTitle.add(field);

		Data data = new Data();
		data.CustomTitle = customTitle;
		table.add(data);
	}

	/**
	 * 转unicode，超出0-255的字符写成\\uXXXX
	 */
	private static String stringToUnicode(String s) {
		StringBuffer sb = new StringBuffer();
		// Works on UTF-16 units, so a character outside the BMP becomes two escapes, one for each
		// surrogate.
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c <= 255) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	public int getVideoWidgetEnable() {
		try {
			return table.get(0).CustomTitle.get(0).Enable;
		} catch (Exception e) {

		}
		return 0;
	}

	public int getVideoWidgetEnable(int pos) {
		// A pos past the end returns 0, and a negative pos fails inside get and also returns 0. A
		// null table throws here, before the try is reached.
		if (table.size() > pos) {
			try {
				return table.get(pos).CustomTitle.get(0).Enable;
			} catch (Exception e) {

			}
		}
		return 0;
	}

	public void setVideoWidgetEnable(int enable) {
		try {
			table.get(0).CustomTitle.get(0).Enable = enable;
		} catch (Exception e) {

		}
	}

	public void setVideoWidgetEnable(int pos, int enable) {
		// An out-of-range pos is ignored. A negative pos, a null table or an empty CustomTitle
		// throws to the caller.
		if (table.size() > pos) {
			table.get(pos).CustomTitle.get(0).Enable = enable;
		}
	}

	public void setVideoWidgetText(String text) {
		try {
			TextData info = table.get(0).CustomTitle.get(0);
			info.Text = stringToUnicode(text);
			// Rect is rebuilt on every text change, which discards any value it held before.
			info.Rect = new ArrayList<Integer>();
			info.Rect.add(Integer.valueOf(10000));
			info.Rect.add(Integer.valueOf(10000));

		} catch (Exception e) {

		}
	}

	public void setVideoWidgetText(int pos, String text) {
		if (table.size() > pos) {
			TextData info = table.get(pos).CustomTitle.get(0);
			info.Text = stringToUnicode(text);
			info.Rect = new ArrayList<Integer>();
			info.Rect.add(Integer.valueOf(10000));
			info.Rect.add(Integer.valueOf(10000));
		}
	}

}
