/*
 * Holds a clock reading split into seven int fields: year, month, date, week, hour, minute and
 * second. The accessors drop the i prefix of the field names, so iRtcYear is read with getRtcYear.
 * Nothing checks ranges or that the week agrees with the date.
 */
package com.selnelor.android.tvapi.vo;

//获取的时间结构
public class CusRtcTime {
    private int iRtcYear;
    private int iRtcMonth;
    private int iRtcDate;
    private int iRtcWeek;
    private int iRtcHour;
    private int iRtcMinute;
    private int iRtcSec;

    public int getRtcYear() {
        return iRtcYear;
    }
    public void setRtcYear(int iRtcYear) {
        this.iRtcYear = iRtcYear;
    }

    public int getRtcMonth() {
        return iRtcMonth;
    }
    public void setRtcMonth(int iRtcMonth) {
        this.iRtcMonth = iRtcMonth;
    }

    public int getRtcDate() {
        return iRtcDate;
    }

    public void setRtcDate(int iRtcDate) {
        this.iRtcDate = iRtcDate;
    }

    public int getRtcWeek() {
        return iRtcWeek;
    }

    public void setRtcWeek(int iRtcWeek) {
        this.iRtcWeek = iRtcWeek;
    }

    public int getRtcHour() {
        return iRtcHour;
    }

    public void setRtcHour(int iRtcHour) {
        this.iRtcHour = iRtcHour;
    }

    public int getRtcMinute() {
        return iRtcMinute;
    }

    public void setRtcMinute(int iRtcMinute) {
        this.iRtcMinute = iRtcMinute;
    }

    public int getRtcSec() {
        return iRtcSec;
    }

    public void setRtcSec(int iRtcSec) {
        this.iRtcSec = iRtcSec;
    }

    /**
     * Uses the field names, including their i prefix, as labels, so the logged keys differ from
     * the accessor names.
     */
    public String  toString() {
        return "CusRtcTime [iRtcYear=" + iRtcYear + ", iRtcMonth=" + iRtcMonth + ", iRtcDate=" + iRtcDate + ", iRtcWeek=" + iRtcWeek + ", iRtcHour=" + iRtcHour + ", iRtcMinute=" + iRtcMinute + ", iRtcSec=" + iRtcSec + "]";
    }
}
