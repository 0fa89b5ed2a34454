/*
 * Holds one audio encoding choice as a codec name string plus a bitrate, with public string
 * constants giving the codec names, such as the OPUS default that Config builds at 64.
 */
package com.weldenor.media.config;

public class AudioLevel {
    /**
     * These constants are plain names; neither the constructor nor setCode checks a code against
     * them, so any string, including null, is stored as given.
     */
    public static final String AUDIO_OPUS = "OPUS";
    public static final String AUDIO_OPUS_8K = "OPUS_8K";
    public static final String AUDIO_AACLC = "AACLC";
    public static final String AUDIO_AACLD = "AACLD";
    public static final String AUDIO_G711 = "G711";
    public static final String AUDIO_G711A = "G711A";
    public static final String AUDIO_G711U = "G711U";
    public static final String AUDIO_G719 = "G719";
    public static final String AUDIO_G722 = "G722";
    public static final String AUDIO_G7221 = "G7221";
    public static final String AUDIO_G7221_16K = "G7221_16K";
    public static final String AUDIO_G7221_24K = "G7221_24K";
    public static final String AUDIO_G7221_32K = "G7221_32K";
    public static final String AUDIO_G7221C = "G7221C";
    public static final String AUDIO_G7221C_24K = "G7221C_24K";
    public static final String AUDIO_G7221C_32K = "G7221C_32K";
    public static final String AUDIO_G7221C_48K = "G7221C_48K";
    public static final String AUDIO_G723 = "G723";
    public static final String AUDIO_G728 = "G728";
    public static final String AUDIO_G729 = "G729";
    public static final String AUDIO_MP3 = "MP3";

    //音频编码
    private String code;
    //比特率 单位kbps
    private int bitrate;

    public AudioLevel(String code, int bitrate) {
        this.code = code;
        this.bitrate = bitrate;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public String toString() {
        return "AudioLevel{" +
                "code='" + code + '\'' +
                ", bitrate=" + bitrate +
                '}';
    }
}
