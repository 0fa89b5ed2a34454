/*
 * Describes one stored TV program as a mutable value object with no validation: its index,
 * frequency, frequency offset, name and a TvChannelAttr holding the channel settings.
 */
package com.selnelor.android.tvapi.vo;

public class TvProgram {
    private int iId;    // program index
    private long lFreq;  //program frequency
    private long lFreqOffset;    // frequency offset
    private TvChannelAttr stChannelAttr;
    private String strName;
    
    public TvProgram() {
    }

    /**
     * Stores the given TvChannelAttr reference itself, so later changes made through that object
     * show here too; setStChannelAttr behaves the same way.
     */
    public TvProgram(int iId, long lFreq, long lFreqOffset, TvChannelAttr stChannelAttr, String strName) {
        super();
        this.iId = iId;
        this.lFreq = lFreq;
        this.lFreqOffset = lFreqOffset;
        this.stChannelAttr = stChannelAttr;
        this.strName = strName;
    }

    public int getiId() {
        return iId;
    }

    public void setiId(int iId) {
        this.iId = iId;
    }

    public long getlFreq() {
        return lFreq;
    }

    public void setlFreq(long lFreq) {
        this.lFreq = lFreq;
    }

    public long getlFreqOffset() {
        return lFreqOffset;
    }

    public void setlFreqOffset(long lFreqOffset) {
        this.lFreqOffset = lFreqOffset;
    }

    public TvChannelAttr getStChannelAttr() {
        return stChannelAttr;
    }

    public void setStChannelAttr(TvChannelAttr stChannelAttr) {
        this.stChannelAttr = stChannelAttr;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

	@Override
	public String toString() {
		// For id 1, frequency 100, offset 0 and default attributes this gives "[1, 100, 0, 0, 0,
		// ..., 0, name]"; the comma after the offset comes from TvChannelAttr.toString.
		return "[" + iId + ", " + lFreq + ", " + lFreqOffset
				 + stChannelAttr + ", " + strName+"]";
	}

	
    
}
