/*
 * Holds a video encoder configuration as a name plus tables of MainFormat entries, each pairing
 * Video and Audio settings. Methods without "Demo" write to the first format of table 0; setParams
 * and the Demo methods also use table 1, so they need at least two tables. Labels such as "1080P"
 * or "H265HP" are mapped to resolution, codec and profile, and the int helpers translate these to
 * small indexes and back. Only getVideo catches failures and returns null; the rest throw when a
 * table, list or Video on the path is missing.
 */
package com.weldenor.sdk.model;

import java.util.List;

public class VideoEncode {

	public String name;
	/**
	 * Each Table must hold at least one MainFormat whose Video is not null before any setter is
	 * used.
	 */
	public List<Table> table;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Labels must match exactly: "480P" gives 720x480, while a lower-case, null or unknown label
	 * keeps the current size.
	 */
	public void setWidthHight(String value) {
		if ("1080P".equals(value)) {
			table.get(0).MainFormat.get(0).Video.Width = 1920;
			table.get(0).MainFormat.get(0).Video.Height = 1080;
		} else if ("720P".equals(value)) {
			table.get(0).MainFormat.get(0).Video.Width = 1280;
			table.get(0).MainFormat.get(0).Video.Height = 720;
		} else if ("480P".equals(value)) {
			table.get(0).MainFormat.get(0).Video.Width = 720;
			table.get(0).MainFormat.get(0).Video.Height = 480;
		} else if ("360P".equals(value)) {
			table.get(0).MainFormat.get(0).Video.Width = 640;
			table.get(0).MainFormat.get(0).Video.Height = 360;
		} else if ("144P".equals(value)) {
			table.get(0).MainFormat.get(0).Video.Width = 256;
			table.get(0).MainFormat.get(0).Video.Height = 144;
		}
	}
	public void setWidth(int value) {
		table.get(0).MainFormat.get(0).Video.Width = value;
	}

	public void setHeight(int value) {
		table.get(0).MainFormat.get(0).Video.Height = value;
	}

	public void setBitRate(int value) {
		table.get(0).MainFormat.get(0).Video.BitRate = value;
	}
	
	public void setGOP(int value) {
		table.get(0).MainFormat.get(0).Video.GOP = value;
	}
	
	public void setFPS(int value) {
		table.get(0).MainFormat.get(0).Video.FPS = value;
	}
	
	public void setPack(String value) {
		table.get(0).MainFormat.get(0).Video.Pack = value;
	}
	
	public void setQuality(int value) {
		table.get(0).MainFormat.get(0).Video.Quality = value;
	}
	
	public void setQualityType(int value) {
		table.get(0).MainFormat.get(0).Video.QualityType = value;
	}

	/**
	 * "HP" is tested first, then "BP"; a label with neither, such as "H264", gives Main.
	 */
	private void setProfile(String compression) {
		if (compression == null) return;
		if(compression.contains("HP"))
			table.get(0).MainFormat.get(0).Video.Profile = "High";
		else if(compression.contains("BP"))
			table.get(0).MainFormat.get(0).Video.Profile = "Baseline";
		else
			table.get(0).MainFormat.get(0).Video.Profile = "Main";
	}

	/**
	 * A label containing "H265" gives H.265 and any other non-null label gives H.264, then the
	 * profile is set from the same label; null returns at once.
	 */
	public void setCompression(String value) {
		if (value == null) return;
		if(value.contains("H265"))
			table.get(0).MainFormat.get(0).Video.Compression = "H.265";
		else
			table.get(0).MainFormat.get(0).Video.Compression = "H.264";
		setProfile(value);
	}
	
	public void setBitRateControl(String value) {
		table.get(0).MainFormat.get(0).Video.BitRateControl = value;
	}

	/**
	 * Failures on the lookup path are caught, so null means the table or its first format is
	 * missing.
	 */
	public Video getVideo() {
		try{
			return table.get(0).MainFormat.get(0).Video;
		}catch(Exception e){
			return null;
		}
	}

	/**
	 * Puts the same fixed values into the first Video of tables 0 and 1; if table 1 is missing,
	 * table 0 has already changed before the lookup throws.
	 */
	@Deprecated
	public void setParams(){
		Video VideoLocal = this.table.get(0).MainFormat.get(0).Video;
			VideoLocal.BitRateControl = "CBR";;
			VideoLocal.Compression = "H.264";
			VideoLocal.FPS = 30;
			VideoLocal.GOP = 50;
			VideoLocal.Pack = "DHAV";
			VideoLocal.Profile = "High";
			VideoLocal.Quality = 31;
			VideoLocal.QualityType = 0;
		Video VideoRemote = this.table.get(1).MainFormat.get(0).Video;
			VideoRemote.BitRateControl = "CBR";;
			VideoRemote.Compression = "H.264";
			VideoRemote.FPS = 30;
			VideoRemote.GOP = 50;
			VideoRemote.Pack = "DHAV";
			VideoRemote.Profile = "High";
			VideoRemote.Quality = 31;
			VideoRemote.QualityType = 0;
	}

	/**
	 * 0, 1 and 2 select H.264 Baseline, Main and High; every other value selects H.265 Main.
	 */
	public void setCodeMode(Video video, int codeMode){
		if (codeMode == 0) {
			video.Compression = "H.264";
			video.Profile = "Baseline";
		} else if (codeMode == 1) {
			video.Compression = "H.264";
			video.Profile = "Main";
		} else if (codeMode == 2) {
			video.Compression = "H.264";
			video.Profile = "High";
		} else { // H265仅支持MP
			video.Compression = "H.265";
			video.Profile = "Main";
		}
	}

	/**
	 * H.265 yields 3 whatever the profile; for H.264 a High profile yields 2, Baseline yields 0,
	 * and a null or other profile yields 1.
	 */
	public int getCodeMode(Video video){
		int codeMode = 1; // 默认MP模式
		if ("H.265".equals(video.Compression)) {
			codeMode = 3;
		}else if ("High".equals(video.Profile)) {
			codeMode = 2;
		}else if ("Baseline".equals(video.Profile)) {
			codeMode = 0;
		}
		return codeMode;
	}

	/**
	 * Only a height of exactly 1080 gives 1; every other height, 720 included, gives 0.
	 */
	public int getCompressionInt(Video video){
		int index = 0;
		int height = video.Height;
		if (720 == height)
			index = 0;
		else if (1080 == height)
			index = 1;
		return index;
	}

	/**
	 * Returns 1 for "VBR" alone; "CBR", null and unknown labels give 0.
	 */
	public int getBitRateControlInt(Video video){
		int index = 0;
		String cbrSelect = video.BitRateControl;
		if ("CBR".equals(cbrSelect)) {
			index = 0;
		}
		else if ("VBR".equals(cbrSelect)) {
			index = 1;
		}
		return index;
	}

	/**
	 * Any index other than 0 stores "VBR".
	 */
	public void setBitRateControlInt(Video video, int index){
		if (index == 0) {
			video.BitRateControl = "CBR";
		} else
			video.BitRateControl = "VBR";
	}

	/**
	 * Accepts the same indexes getCompressionInt returns: 0 for 1280x720, 1 for 1920x1080; other
	 * indexes do nothing.
	 */
	public void setWidthHightInt(Video video, int index){
		if (index == 0) {
			video.Width = 1280;
			video.Height = 720;
		} else if (index == 1) {
			video.Width = 1920;
			video.Height = 1080;
		}
	}

	//------ 以下是我个人取的主辅码流都取第一份 ------//
	public void setDemoVideo(Video video) {
		// The passed object itself becomes table 1's Video, so changes made through it later are
		// seen here.
		table.get(1).MainFormat.get(0).Video = video;
	}
	public Video getDemoVideo(){
		return table.get(1).MainFormat.get(0).Video;
	}
	
	public void setDemoBitRateControl(String value) {
		table.get(1).MainFormat.get(0).Video.BitRateControl = value;
	}

	public void setDemoCompression(String value){
		if (value == null) return;
		if(value.contains("H265"))
			table.get(1).MainFormat.get(0).Video.Compression = "H.265";
		else
			table.get(1).MainFormat.get(0).Video.Compression = "H.264";
		setDemoProfile(value);
	}

	private void setDemoProfile(String compression){
		if (compression == null) return;
		if(compression.contains("HP"))
			table.get(1).MainFormat.get(0).Video.Profile = "High";
		else if(compression.contains("BP"))
			table.get(1).MainFormat.get(0).Video.Profile = "Baseline";
		else
			table.get(1).MainFormat.get(0).Video.Profile = "Main";
	}

	/**
	 * The Video is looked up once and then receives the same preset sizes as setWidthHight.
	 */
	public void setDemoWidthHight(String value) {
		Video video = table.get(1).MainFormat.get(0).Video;
		if ("1080P".equals(value)) {
			video.Width = 1920;
			video.Height = 1080;
		} else if ("720P".equals(value)) {
			video.Width = 1280;
			video.Height = 720;
		} else if ("480P".equals(value)) {
			video.Width = 720;
			video.Height = 480;
		} else if ("360P".equals(value)) {
			video.Width = 640;
			video.Height = 360;
		} else if ("144P".equals(value)) {
			video.Width = 256;
			video.Height = 144;
		}
	}

	public void setDemoBitRate(int value) {
		table.get(1).MainFormat.get(0).Video.BitRate = value;
	}

	public void setDemoFPS(int value) {
		table.get(1).MainFormat.get(0).Video.FPS = value;
	}

	public void setDemoGOP(int value) {
		table.get(1).MainFormat.get(0).Video.GOP = value;
	}
	//------------------//

	public static class Video {
		public int BitRate;
		public String BitRateControl;
		/**
		 * Written as "H.264" or "H.265" here, the value getCodeMode tests for.
		 */
		public String Compression;
		public int FPS;
		public int Height;
		public int GOP;
		public String Pack;
		public int Quality;
		public int QualityType;
		public String Profile;
		public int Width;
	}

	/**
	 * Unlike AVEncode.Audio, this type has no sample-depth field, and no method in this class
	 * reads it.
	 */
	public static class Audio {
		public String Compression;
		public int Frequency;
	}

	public static class MainFormat {
		public Video Video;
		public Audio Audio;
	}

	public static class Table {
		public List<MainFormat> MainFormat;
	}

}
