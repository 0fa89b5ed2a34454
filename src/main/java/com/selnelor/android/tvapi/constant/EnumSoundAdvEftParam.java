package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of Advance Effect parameters <br>
 */
public abstract class EnumSoundAdvEftParam {
    /**
     * Parameters are grouped by effect family in separate numeric blocks: SRS from 0x00, DAP from
     * 0x65, DBX from 0xC9, SWS3D from 0x12D and DBX2 from 0x191, each block leaving room to grow.
     */
    public static final int E_SRS_ONOFF = 0x00000000;         /** SRS TruSurround ON/OFF*/
    public static final int E_SRS_WOWHD_ONOFF = 0x00000001;   /** WOWHD ON/OFF*/
    public static final int E_SRS_TSHD_ONOFF = 0x00000002;    /** TruVolumeHD ON/OFF*/
    public static final int E_SRS_CC3D_ONOFF = 0x00000003;    /** CC3D ON/OFF*/
    public static final int E_SRS_CSHP_ONOFF = 0x00000004;    /** Colour Sharp ON/OFF*/
    public static final int E_SRS_TBHD_ONOFF = 0x00000005;    /** TruBASSHD ON/OFF*/
    public static final int E_SRS_INPUT_GAIN = 0x00000006;    /** input gain(0~+18db,step 1db) */
    public static final int E_SRS_TRUEBASS_ONOFF = 0x00000007;/** TrueBass ON/OFF*/
    public static final int E_SRS_TRUEBASS_GAIN = 0x00000008; /** TrueBass Gain(-7~+1,step 1)*/
    public static final int E_SRS_TRUEDIALOG_ONOFF = 0x00000009;   /** TrueDialog ON/OFF*/
    public static final int E_SRS_TRUEDIALOG_GAIN = 0x0000000a;    /** TrueDialog Gain(off,+26db,step 1db)*/
    public static final int E_SRS_HANGMODE = 0x0000000b;           /** Hang mode control*/

    /**
     * DAP ids start at 0x65, which is 101, one hundred past the SRS base of 1.
     */
    public static final int E_DAP_ONOFF = 0x00000065;              /** DolbyPulse or DolbyAtmos ON/OFF*/
    public static final int E_DAP_DOLBY_ATMOS_ONOFF = 0x00000066;  /** DolbyAtmos ON/OFF*/
    public static final int E_DAP_SOUND_MODE = 0x00000067;         /** audio out type*/
    public static final int E_DAP_SURROUND_ONOFF = 0x00000068;     /** Audio surround on/off*/
    public static final int E_DAP_DIALOG_MODE = 0x00000069;        /** Atmos dialog mode*/
    public static final int E_DAP_LEVELER_ONOFF = 0x0000006A;      /** Audio leveler on/off*/

    /**
     * DBX ids start at 0xC9, which is 201.
     */
    public static final int E_DBX_ONOFF = 0x000000c9;              /** DBX or TrueVolume ON/OFF*/
    public static final int E_DBX_TOTSON_ONOFF = 0x000000ca;       /** DBX TotSon ON/OFF*/
    public static final int E_DBX_TOTVOL_MODE = 0x000000cb;        /** DBX Calm Mode*/
    public static final int E_DBX_TOTSUR_ONOFF = 0x000000cc;       /** DBX TotSur ON/OFF*/

    /**
     * DBX2 ids start at 0x191, which is 401, and are listed before SWS3D at 301 even though they
     * are numerically higher, so source order does not follow value order.
     */
    public static final int E_DBX2_ONOFF = 0x00000191;             /** DBX2 or TotalVolume ON/OFF*/
    public static final int E_DBX2_TOTSON_MODE = 0x00000192;       /** DBX2 TotSon ON/OFF*/
    public static final int E_DBX2_TOTVOL_MODE = 0x00000193;       /** DBX2 Calm Mode*/
    public static final int E_DBX2_TOTSUR_ONOFF = 0x00000194;      /** DBX2 TotSur ON/OFF*/

    /**
     * SWS3D ids start at 0x12D, which is 301; a new family should pick an unused hundred-based
     * block so it does not overlap these.
     */
    public static final int E_SWS3D_ONOFF = 0x0000012d;            /** SWS 3D ON/OFF*/
    public static final int E_SWS3D_BASS_ONOFF = 0x0000012e;       /** SWS 3D BASS ON/OFF*/
    public static final int E_SWS3D_BASS_GAIN = 0x0000012f;        /** SWS 3D BASS Gain*/
    public static final int E_SWS3D_TREBLE_ONOFF = 0x00000130;     /** SWS 3D TREBLE ON/OFF*/
    public static final int E_SWS3D_TREBLE_GAIN = 0x00000131;      /** SWS 3D TREBLE Gain*/
    public static final int E_SWS3D_SURROUND_ONOFF = 0x00000132;   /** SWS 3D SURROUND on/off*/
    public static final int E_SWS3D_SURROUND_GAIN = 0x00000133;    /** SWS 3D SURROUND Gain*/
    public static final int E_SWS3D_DIALOG_ONOFF = 0x00000134;     /** SWS 3D DIALOG ON/OFF*/
    public static final int E_SWS3D_DIALOG_GAIN = 0x00000135;      /** SWS 3D DIALOG Gain*/
    public static final int E_SWS3D_LOUDNESS_ONOFF = 0x00000136;   /** SWS 3D LOUDNESS ON/OFF*/
    public static final int E_SWS3D_LOUDNESS_GAIN = 0x00000137;    /** SWS 3D LOUDNESS Gain*/
}
