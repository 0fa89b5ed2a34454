package com.selnelor.android.tvapi.constant;

/**
 * @brief Enum of Sound Effect parameters <br>
 */
public abstract class EnumSoundEftParam {
    /**
     * Treble, bass and balance come first, then five EQ band levels at 3 to 7 matching
     * EnumSoundEqBand 0 to 4 offset by 3.
     */
    public static final int E_SOUND_SET_PARAM_TREBLE = 0x00000000;               /** Treble*/
    public static final int E_SOUND_SET_PARAM_BASS   = 0x00000001;                /** Bass*/
    public static final int E_SOUND_SET_PARAM_BALANCE = 0x00000002;               /** Balance*/
    /**
     * Band n level equals 3 + n, so BAND2 is 5 for the 1.5 kHz band.
     */
    public static final int E_SOUND_SET_PARAM_BAND0_LEVEL = 0x00000003;           /** EQ band0 level*/
    public static final int E_SOUND_SET_PARAM_BAND1_LEVEL = 0x00000004;           /** EQ band1 level*/
    public static final int E_SOUND_SET_PARAM_BAND2_LEVEL = 0x00000005;           /** EQ band2 level*/
    public static final int E_SOUND_SET_PARAM_BAND3_LEVEL = 0x00000006;           /** EQ band3 level*/
    public static final int E_SOUND_SET_PARAM_BAND4_LEVEL = 0x00000007;           /** EQ band4 level*/
    public static final int E_SOUND_SET_PARAM_AVC_ONOFF = 0x00000008;             /** AVC ON/OFF*/
    public static final int E_SOUND_SET_PARAM_DRC_THRESHOLD = 0x00000009;         /** DRC threshold*/
    public static final int E_SOUND_SET_PARAM_NR_THRESHOLD = 0x0000000A;          /** noise reduction threshold*/
    /**
     * PEQ gains run 0x0B to 0x0F and Q values 0x10 to 0x14, so Q for band n is its gain id plus 5.
     */
    public static final int E_SOUND_SET_PARAM_PEQ_GAIN0 = 0x0000000B;             /** PEQ gain0*/
    public static final int E_SOUND_SET_PARAM_PEQ_GAIN1 = 0x0000000C;             /** PEQ gain1*/
    public static final int E_SOUND_SET_PARAM_PEQ_GAIN2 = 0x0000000D;             /** PEQ gain2*/
    public static final int E_SOUND_SET_PARAM_PEQ_GAIN3 = 0x0000000E;             /** PEQ gain3*/
    public static final int E_SOUND_SET_PARAM_PEQ_GAIN4 = 0x0000000F;             /** PEQ gain4*/
    public static final int E_SOUND_SET_PARAM_PEQ_Q0 = 0x00000010;                /** PEQ Q0*/
    public static final int E_SOUND_SET_PARAM_PEQ_Q1 = 0x00000011;                /** PEQ Q1*/
    public static final int E_SOUND_SET_PARAM_PEQ_Q2 = 0x00000012;                /** PEQ Q2*/
    public static final int E_SOUND_SET_PARAM_PEQ_Q3 = 0x00000013;                /** PEQ Q3*/
    public static final int E_SOUND_SET_PARAM_PEQ_Q4 = 0x00000014;                /** PEQ Q4*/
}
