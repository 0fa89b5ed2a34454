/*
 * Groups the per-channel settings of a TV program: audio and color system codes, MTS mode, volume
 * compensation, carrier frequency and boolean flags for fine tuning, skip, hide, lock, favorite,
 * air, cable and active state. It is a mutable value object; TvProgram holds one and embeds its
 * toString output in its own. Fields are filled either all at once by the full constructor or one
 * at a time through setters, with no checks on any value.
 */
package com.selnelor.android.tvapi.vo;

public class TvChannelAttr {
    private int iVolComp;       //volume compensation
    private int iAudioSys;      //audio system
    private int iMtsMode;       //audio MTS mode
    private int iColorSys;    // color system
    private int iColorSysOriginal;    // original color system
    private boolean bAft;       //Whether automatic fine tuning
    private boolean bSkip;      //Whether program skip or not
    private boolean bHide;      ///Hidden program
    private boolean bLock;      //Locked program
    private boolean bFavorite;  ///Favorite program
    private boolean bAir;       ///Air program
    private boolean bCable;     ///Cable program
    private boolean bActive;    ///Whether program is active
    private int iCarrierFreq;
    
    /**
     * Leaves every int at zero and every boolean at false, for callers that fill the object
     * through setters.
     */
    public TvChannelAttr() {
    }

    /**
     * Takes all fourteen fields positionally in declaration order: five ints, then eight booleans,
     * then one int. Swapped arguments of the same type still compile, so callers must match this
     * order exactly.
     */
    public TvChannelAttr(int iVolComp, int iAudioSys, int iMtsMode, int iColorSys, int iColorSysOriginal, boolean bAft, boolean bSkip, boolean bHide, boolean bLock, boolean bFavorite, boolean bAir, boolean bCable, boolean bActive, int iCarrierFreq) {
        super();
        this.iVolComp = iVolComp;
        this.iAudioSys = iAudioSys;
        this.iMtsMode = iMtsMode;
        this.iColorSys = iColorSys;
        this.iColorSysOriginal = iColorSysOriginal;
        this.bAft = bAft;
        this.bSkip = bSkip;
        this.bHide = bHide;
        this.bLock = bLock;
        this.bFavorite = bFavorite;
        this.bAir = bAir;
        this.bCable = bCable;
        this.bActive = bActive;
        this.iCarrierFreq = iCarrierFreq;
    }

    public int getiAudioSys() {
        return iAudioSys;
    }

    public void setiAudioSys(int iAudioSys) {
        this.iAudioSys = iAudioSys;
    }

    public int getiMtsMode() {
        return iMtsMode;
    }

    public void setiMtsMode(int iMtsMode) {
        this.iMtsMode = iMtsMode;
    }

    public int getiColorSys() {
        return iColorSys;
    }

    public int getiColorSysOriginal() {
        return iColorSysOriginal;
    }

    public void setiColorSysOriginal(int iColorSysOriginal) {
        this.iColorSysOriginal = iColorSysOriginal;
    }

    /**
     * iColorSys and iColorSysOriginal are separate fields; setting one never changes the other.
     */
    public void setiColorSys(int iColorSys) {
        this.iColorSys = iColorSys;
    }

    public boolean isbAft() {
        return bAft;
    }

    public void setbAft(boolean bAft) {
        this.bAft = bAft;
    }

    public boolean isbSkip() {
        return bSkip;
    }

    public void setbSkip(boolean bSkip) {
        this.bSkip = bSkip;
    }

    public boolean isbHide() {
        return bHide;
    }

    public void setbHide(boolean bHide) {
        this.bHide = bHide;
    }

    public boolean isbLock() {
        return bLock;
    }

    public void setbLock(boolean bLock) {
        this.bLock = bLock;
    }

    public boolean isbFavorite() {
        return bFavorite;
    }

    public void setbFavorite(boolean bFavorite) {
        this.bFavorite = bFavorite;
    }

    public boolean isbAir() {
        return bAir;
    }

    public void setbAir(boolean bAir) {
        this.bAir = bAir;
    }

    public boolean isbCable() {
        return bCable;
    }

    public void setbCable(boolean bCable) {
        this.bCable = bCable;
    }

    public boolean isbActive() {
        return bActive;
    }

    public void setbActive(boolean bActive) {
        this.bActive = bActive;
    }

    public int getiCarrierFreq() {
        return iCarrierFreq;
    }

    public void setiCarrierFreq(int iCarrierFreq) {
        this.iCarrierFreq = iCarrierFreq;
    }

    public int getiVolComp() {
        return iVolComp;
    }

    public void setiVolComp(int iVolComp) {
        this.iVolComp = iVolComp;
    }

	@Override
	public String toString() {
		 // Emits only the values, without names, in constructor order, each preceded by a comma
		 // and space, so the string starts with ", ". TvProgram.toString puts this text right
		 // after its offset with no separator of its own. For example, defaults give ", 0, 0, 0,
		 // 0, 0, false, false, false, false, false, false, false, false, 0".
		 return  ", " + iVolComp
				+ ", " + iAudioSys + ", " + iMtsMode + ", " + iColorSys
				+ ", " + iColorSysOriginal + ", " + bAft + ", " + bSkip
				+ ", " + bHide + ", " + bLock + ", " + bFavorite
				+ ", " + bAir + ", " + bCable + ", " + bActive + ", "
				+ iCarrierFreq + "";
	}
}
