/*
 * Defines named int codes as compile-time constants and nothing else, so there is no state, no
 * method and no call order to respect. The codes fall into blocks by their top hex digit:
 * 0x00–0x11 for service and customer init, 0x1xxx picture, 0x2xxx audio, 0x3xxx 3D, 0x4xxx
 * pcsetting, 0x5xxx CEC, 0x6xxx channel, 0x7xxx source, 0x8xxx system, 0x9xxx factory, 0xAxxx
 * hdmitx and 0xF1xx extra. Each block's *_CUSTOMER_BASE is its start plus 0x800, for example
 * 0x2000 + 0x800 = 0x2800. Apart from codes built from a base and one picture code at 0xF144,
 * every code lies between its block start and that base, so base-derived codes cannot clash with
 * them.
 */
package com.selnelor.android.tvapi.constant;

/**
 * The class is abstract and holds only public static final ints, so callers read values as
 * EnumSystemCmd.CMD_... and the class cannot be instantiated with new. Because each initializer is
 * a constant expression, javac copies the value into every class that uses it; changing a number
 * here only reaches callers after they are recompiled too.
 */
public abstract class EnumSystemCmd
{
    /**
     * The service pair uses 0x00 and 0x01, with INIT one below DEINIT. Both sit far below 0x1000,
     * the lowest module block, so they cannot collide with any module code.
     */
    public static final int CMD_SERVICE_INIT = 0x00;

    public static final int CMD_SERVICE_DEINIT = 0x01;

    /**
     * The customer pair repeats the service layout 0x10 higher: INIT is 0x10 and DEINIT is 0x11.
     * It stays below 0x1000 as well.
     */
    public static final int CMD_CUSTOMER_INIT = 0x10;

    public static final int CMD_CUSTOMER_DEINIT = 0x11;

    /*
     * system command
     */
    public static final int CMD_SYSTEM_CUSTOMER_BASE = 0x8800;

    /**
     * This is the first standard system code. The system customer base declared above is 0x8000 +
     * 0x800 = 0x8800, so standard system codes can grow up to 0x87FF before they reach the
     * customer range.
     */
    public static final int CMD_SYSTEM_RESTOREDEFAULT = 0x8000;

    /**
     * RESTOREDEFAULT takes 0x8000 on its own, so here the SET code is odd (0x8001) and the
     * matching GET is the next even value (0x8002).
     */
    public static final int CMD_SYSTEM_SETSCREENBLUE = 0x8001;

    public static final int CMD_SYSTEM_GETSCREENBLUE = 0x8002;

    /**
     * Shutdown, suspend and resume are single action codes at 0x8003–0x8005, with no GET
     * counterparts. The set/get pairs that follow start again at 0x8006.
     */
    public static final int CMD_SYSTEM_SHUTDOWN = 0x8003;

    public static final int CMD_SYSTEM_SUSPEND = 0x8004;

    public static final int CMD_SYSTEM_RESUME = 0x8005;

    public static final int CMD_SYSTEM_SETPOWERONPANEL = 0x8006;

    public static final int CMD_SYSTEM_GETPOWERONPANEL = 0x8007;

    /**
     * The LSADCKEY pair is 0x8008/0x8009. The next value declared is 0x800B, not 0x800A, because
     * 0x800A is given to GETBOOTVERSION further down.
     */
    public static final int CMD_SYSTEM_SETLSADCKEY = 0x8008;

    public static final int CMD_SYSTEM_GETLSADCKEY = 0x8009;

    /**
     * From here the system block is not declared in numeric order: 0x800A appears below at
     * GETBOOTVERSION and 0x800C much later at SETRESUMETIMER. Before adding a code, search the
     * whole block for the value, not just the neighbouring lines.
     */
    public static final int CMD_SYSTEM_SETPANELFIXOUTRATE = 0x800B;

    public static final int CMD_SYSTEM_SETHDMIEDIDTYPE = 0x800D;

    public static final int CMD_SYSTEM_GETHDMIEDIDTYPE = 0x800E;

    /**
     * This code is declared after 0x800E even though its value, 0x800A, lies between the panel-on
     * and fixed-out-rate codes.
     */
    public static final int CMD_SYSTEM_GETBOOTVERSION = 0x800A;

    /**
     * The country pair is 0x800F/0x8010. SET is odd and GET is even here because earlier single
     * codes shifted the parity.
     */
    public static final int CMD_SYSTEM_SETCOUNTRY = 0x800F;

    public static final int CMD_SYSTEM_GETCOUNTRY = 0x8010;

    public static final int CMD_SYSTEM_GETWAKEUP = 0x8011;

    /**
     * GETCURRENTLOCK 0x8012 is a lone GET, so the lock pairs that follow start on an odd SET:
     * SETLOCKENABLE is 0x8013 and GETLOCKENABLE is 0x8014.
     */
    public static final int CMD_SYSTEM_GETCURRENTLOCK = 0x8012;

    public static final int CMD_SYSTEM_SETLOCKENABLE = 0x8013;

    public static final int CMD_SYSTEM_GETLOCKENABLE = 0x8014;

    public static final int CMD_SYSTEM_SETLOCKPWD = 0x8015;

    public static final int CMD_SYSTEM_GETLOCKPWD = 0x8016;

    public static final int CMD_SYSTEM_SETLOCKSRCENABLE = 0x8017;

    public static final int CMD_SYSTEM_GETLOCKSRCENABLE = 0x8018;

    public static final int CMD_SYSTEM_SETLOCKPARENT = 0x8019;

    public static final int CMD_SYSTEM_GETLOCKPARENT = 0x801A;

    public static final int CMD_SYSTEM_SETLOCKPARENTUNRATING = 0x801B;

    public static final int CMD_SYSTEM_GETLOCKPARENTUNRATING = 0x801C;

    /**
     * The three restore codes are declared out of value order: RESTOREAUD is 0x801E, RESTOREPIC
     * 0x801D and RESTORESYS 0x801F. Together they fill the range 0x801D–0x801F.
     */
    public static final int CMD_SYSTEM_RESTOREAUD = 0x801E;

    public static final int CMD_SYSTEM_RESTOREPIC = 0x801D;

    public static final int CMD_SYSTEM_RESTORESYS = 0x801F;

    /**
     * The EEPROM data pair is 0x8020/0x8021, with SET lower than GET as in most pairs of this
     * block.
     */
    public static final int CMD_SYSTEM_SETEEPROMDATA = 0x8020;

    public static final int CMD_SYSTEM_GETEEPROMDATA = 0x8021;

    /**
     * The GET name is declared first but holds the higher value, 0x8023. Its SET partner below is
     * 0x8022, so numerically the usual set-then-get order still holds.
     */
    public static final int CMD_SYSTEM_GETAPSTANDBY = 0x8023;

    public static final int CMD_SYSTEM_SETAPSTANDBY = 0x8022;

    public static final int CMD_SYSTEM_SETPRINTLEVEL = 0x8024;

    /**
     * GETCHIPCAP at 0x8025 is a single query code, with no SET code beside it.
     */
    public static final int CMD_SYSTEM_GETCHIPCAP = 0x8025;

    /**
     * This value, 0x800C, fills the gap between SETPANELFIXOUTRATE 0x800B and SETHDMIEDIDTYPE
     * 0x800D, even though it is declared much further down.
     */
    public static final int CMD_SYSTEM_SETRESUMETIMER = 0x800C;

    /**
     * This pair is reversed: SET is 0x8027 and GET is 0x8026. Code that derives a GET as SET + 1
     * would get 0x8028 here, which is SETNOSIGNALSUSPEND.
     */
    public static final int CMD_SYSTEM_SETWAKEUPENABLE = 0x8027;

    public static final int CMD_SYSTEM_GETWAKEUPENABLE = 0x8026;

    /**
     * 0x8028 is a single SET code. The wake-on-LAN style status and mode pairs after it resume
     * set-then-get order.
     */
    public static final int CMD_SYSTEM_SETNOSIGNALSUSPEND = 0x8028;

    /**
     * The WOL status pair is 0x8029/0x802A and the mode pair 0x802B/0x802C. 0x802C is the highest
     * system code, well below the 0x8800 customer base.
     */
    public static final int CMD_SYSTEM_SETWOLSTATUS = 0x8029;

    public static final int CMD_SYSTEM_GETWOLSTATUS = 0x802A;

    public static final int CMD_SYSTEM_SETWOLMODE = 0x802B;

    public static final int CMD_SYSTEM_GETWOLMODE = 0x802C;

    /*
     * hdmitx command
     */
    public static final int CMD_HDMITX_CUSTOMER_BASE = 0xA800;

    /**
     * The hdmitx block starts at 0xA000, and its customer base above is 0xA000 + 0x800 = 0xA800.
     * Timing format uses a triplet: SET 0xA000, GET 0xA001 and GETLIST 0xA002.
     */
    public static final int CMD_HDMITX_SETTIMMINGFORMAT = 0xA000;

    public static final int CMD_HDMITX_GETTIMMINGFORMAT = 0xA001;

    public static final int CMD_HDMITX_GETTIMMINGFORMATLIST = 0xA002;

    /**
     * Colour format repeats the timing triplet three values higher: SET 0xA003, GET 0xA004,
     * GETLIST 0xA005.
     */
    public static final int CMD_HDMITX_SETCOLORFORMAT = 0xA003;

    public static final int CMD_HDMITX_GETCOLORFORMAT = 0xA004;

    public static final int CMD_HDMITX_GETCOLORFORMATLIST = 0xA005;

    public static final int CMD_HDMITX_GETCONNECTEDSTATUS = 0xA006;

    /**
     * From 0xA006 on, the hdmitx codes are mostly single commands and queries rather than set/get
     * pairs; 0xA00B is the highest.
     */
    public static final int CMD_HDMITX_SETHDMITXHDCP = 0xA007;

    public static final int CMD_HDMITX_GETHDCPCAPABILITY = 0xA008;

    public static final int CMD_HDMITX_SETHDMIFORMAT = 0xA009;

    public static final int CMD_HDMITX_MUTEAV = 0xA00A;

    public static final int CMD_HDMITX_ISHDCPAUTHSUCC = 0xA00B;

    /*
     * picture command
     */
    public static final int CMD_PICTURE_CUSTOMER_BASE = 0x1800;

    /**
     * The picture block starts at 0x1000, with customer base 0x1800. From 0x1000 through 0x1021
     * every SET is even and its GET is the next odd value, for example SETBRIGHTNESS 0x1002 and
     * GETBRIGHTNESS 0x1003.
     */
    public static final int CMD_PICTURE_SETPICTUREMODE = 0x1000;

    public static final int CMD_PICTURE_GETPICTUREMODE = 0x1001;

    public static final int CMD_PICTURE_SETBRIGHTNESS = 0x1002;

    public static final int CMD_PICTURE_GETBRIGHTNESS = 0x1003;

    public static final int CMD_PICTURE_SETCONTRAST = 0x1004;

    public static final int CMD_PICTURE_GETCONTRAST = 0x1005;

    public static final int CMD_PICTURE_SETSATURATION = 0x1006;

    public static final int CMD_PICTURE_GETSATURATION = 0x1007;

    public static final int CMD_PICTURE_SETSHARPNESS = 0x1008;

    public static final int CMD_PICTURE_GETSHARPNESS = 0x1009;

    public static final int CMD_PICTURE_SETHUE = 0x100A;

    public static final int CMD_PICTURE_GETHUE = 0x100B;

    public static final int CMD_PICTURE_SETBACKLIGHT = 0x100C;

    public static final int CMD_PICTURE_GETBACKLIGHT = 0x100D;

    public static final int CMD_PICTURE_SETBACKLIGHTENABLE = 0x100E;

    public static final int CMD_PICTURE_GETBACKLIGHTENABLE = 0x100F;

    public static final int CMD_PICTURE_SETCOLORTEMP = 0x1010;

    public static final int CMD_PICTURE_GETCOLORTEMP = 0x1011;

    public static final int CMD_PICTURE_SETCOLORTEMPDATA = 0x1012;

    public static final int CMD_PICTURE_GETCOLORTEMPDATA = 0x1013;

    public static final int CMD_PICTURE_SETCOLORSYSTEM = 0x1014;

    public static final int CMD_PICTURE_GETCOLORSYSTEM = 0x1015;

    public static final int CMD_PICTURE_SETCOLORGAIN = 0x1016;

    public static final int CMD_PICTURE_GETCOLORGAIN = 0x1017;

    public static final int CMD_PICTURE_SETFILMMODE = 0x1018;

    public static final int CMD_PICTURE_GETFILMMODE = 0x1019;

    public static final int CMD_PICTURE_SETDEBLOCKING = 0x101A;

    public static final int CMD_PICTURE_GETDEBLOCKING = 0x101B;

    public static final int CMD_PICTURE_SETDERINGING = 0x101C;

    public static final int CMD_PICTURE_GETDERINGING = 0x101D;

    public static final int CMD_PICTURE_SETFLESHTONE = 0x101E;

    public static final int CMD_PICTURE_GETFLESHTONE = 0x101F;

    public static final int CMD_PICTURE_SETNR = 0x1020;

    public static final int CMD_PICTURE_GETNR = 0x1021;

    /**
     * The values jump from 0x1021 (GETNR) to 0x1024 here. No constant in this class holds 0x1022
     * or 0x1023.
     */
    public static final int CMD_PICTURE_SETMEMCLEVEL = 0x1024;

    public static final int CMD_PICTURE_GETMEMCLEVEL = 0x1025;

    public static final int CMD_PICTURE_SETDCIENABLE = 0x1026;

    public static final int CMD_PICTURE_GETDCIENABLE = 0x1027;

    public static final int CMD_PICTURE_SETDYNAMICBLENABLE = 0x1028;

    public static final int CMD_PICTURE_GETDYNAMICBLENABLE = 0x1029;

    public static final int CMD_PICTURE_SETBLEXTENDENABLE = 0x102A;

    public static final int CMD_PICTURE_GETBLEXTENDENABLE = 0x102B;

    public static final int CMD_PICTURE_SETDEMOMODE = 0x102C;

    public static final int CMD_PICTURE_GETDEMOMODE = 0x102D;

    public static final int CMD_PICTURE_SETOVERSCANENABLE = 0x102E;

    public static final int CMD_PICTURE_GETOVERSCANENABLE = 0x102F;

    public static final int CMD_PICTURE_SETGAMEMODEENABLE = 0x1030;

    public static final int CMD_PICTURE_GETGAMEMODEENABLE = 0x1031;

    public static final int CMD_PICTURE_SETPCMODE = 0x1032;

    public static final int CMD_PICTURE_GETPCMODE = 0x1033;

    /**
     * The aspect pair is 0x1034/0x1035. The lone GETAVAILASPECT at 0x1036 then flips parity, so
     * SETFREEZE is odd (0x1037) and GETFREEZE is even (0x1038).
     */
    public static final int CMD_PICTURE_SETASPECT = 0x1034;

    public static final int CMD_PICTURE_GETASPECT = 0x1035;

    public static final int CMD_PICTURE_GETAVAILASPECT = 0x1036;

    public static final int CMD_PICTURE_SETFREEZE = 0x1037;

    public static final int CMD_PICTURE_GETFREEZE = 0x1038;

    /**
     * The HDMI colour-range pair is declared GET first, but SET holds the lower value, 0x1039, and
     * GET holds 0x103A.
     */
    public static final int CMD_PICTURE_GETHDMICOLORRANGE = 0x103A;

    public static final int CMD_PICTURE_SETHDMICOLORRANGE = 0x1039;

    /**
     * The four codes 0x103B–0x103E are standalone GETs with no SET partners.
     */
    public static final int CMD_PICTURE_GETLSADCCHANNELVALUE = 0x103B;

    public static final int CMD_PICTURE_GETBRIGHTNESSHISTOGRAM = 0x103C;

    public static final int CMD_PICTURE_GETPIXNUMDISTR = 0x103D;

    public static final int CMD_PICTURE_GETAVRBRIGHTNESS = 0x103E;

    /**
     * The matrix backlight pair is 0x103F/0x1040, and each following pair again puts SET on the
     * odd value.
     */
    public static final int CMD_PICTURE_SETMATRIXBACKLIGHT = 0x103F;

    public static final int CMD_PICTURE_GETMATRIXBACKLIGHT = 0x1040;

    public static final int CMD_PICTURE_SETSRLEVEL = 0x1041;

    public static final int CMD_PICTURE_GETSRLEVEL = 0x1042;

    public static final int CMD_PICTURE_SETSCOPE = 0x1043;

    public static final int CMD_PICTURE_GETSCOPE = 0x1044;

    /**
     * HDRFIXMODE uses 0x1045/0x1046 and the HDR enable pair jumps to 0x1049/0x104A. The two values
     * in between are GETHDRINFO 0x1047 and GETHDRTYPE 0x1048, declared further down.
     */
    public static final int CMD_PICTURE_SETHDRFIXMODE = 0x1045;

    public static final int CMD_PICTURE_GETHDRFIXMODE = 0x1046;

    public static final int CMD_PICTURE_SETHDRENABLE = 0x1049;

    public static final int CMD_PICTURE_GETHDRENABLE = 0x104A;

    /**
     * The capture, pixel-picture and PQ module codes run 0x104B–0x104F, and GETREALCLRSYS
     * continues the sequence at 0x1050.
     */
    public static final int CMD_PICTURE_SETCAPTUREEN = 0x104B;

    public static final int CMD_PICTURE_SETCAPTURE = 0x104C;

    public static final int CMD_PICTURE_SETPIXELPICTURE = 0x104D;

    public static final int CMD_PICTURE_SETPQMODULE = 0x104E;

    public static final int CMD_PICTURE_GETPQMODULE = 0x104F;

    public static final int CMD_PICTURE_GETREALCLRSYS = 0x1050;

    /**
     * GETHDRTYPE is 0x1048 and GETHDRINFO below it is 0x1047. They are declared in reverse value
     * order and fill the gap left between the HDR fix-mode and HDR enable pairs.
     */
    public static final int CMD_PICTURE_GETHDRTYPE = 0x1048;

    public static final int CMD_PICTURE_GETHDRINFO = 0x1047;

    /**
     * The dimming codes run 0x1051–0x1058: a lone strength-info GET, then set/get pairs with SET
     * even, ending with a standalone data GET at 0x1058.
     */
    public static final int CMD_PICTURE_GETDIMSTRENGTHINFO = 0x1051;

    public static final int CMD_PICTURE_SETDIMSTRENGTHLEVEL = 0x1052;

    public static final int CMD_PICTURE_GETDIMSTRENGTHLEVEL = 0x1053;

    public static final int CMD_PICTURE_SETLOCALDIMMINGENABLE = 0x1054;

    public static final int CMD_PICTURE_GETLOCALDIMMINGENABLE = 0x1055;

    public static final int CMD_PICTURE_SETLOCALDIMMINGDEMOMODE = 0x1056;

    public static final int CMD_PICTURE_GETLOCALDIMMINGDEMOMODE = 0x1057;

    public static final int CMD_PICTURE_GETLOCALDIMMINGDATA = 0x1058;

    public static final int CMD_PICTURE_SETINPUTCSCTYPE = 0x1059;

    public static final int CMD_PICTURE_GETPIXELRGBINFO = 0x105A;

    public static final int CMD_PICTURE_SETMEMCDELAY = 0x105B;

    public static final int CMD_PICTURE_GETMEMCDELAY = 0x105C;

    /**
     * GETREGIONAVRRGB is 0x105F. The two values below it, 0x105D and 0x105E, belong to the
     * ambilight pair declared near the end of the picture block.
     */
    public static final int CMD_PICTURE_GETREGIONAVRRGB = 0x105F;

    public static final int CMD_PICTURE_SETDISPLAYOFFSET = 0x1060;

    public static final int CMD_PICTURE_GETMICRODIMDATA = 0x1061;

    public static final int CMD_PICTURE_SETWSSENABLE = 0x1062;

    public static final int CMD_PICTURE_GETWSSENABLE = 0x1063;

    public static final int CMD_PICTURE_SETEUROPEAMBILIGHT = 0x1064;

    public static final int CMD_PICTURE_GETEUROPEAMBILIGHT = 0x1065;

    public static final int CMD_PICTURE_GETEUROPEREGIONAVRRGB = 0x1066;

    public static final int CMD_PICTURE_SETODENABLE = 0x1067;

    public static final int CMD_PICTURE_GETODENABLE = 0x1068;

    /**
     * GETHISTGRAM at 0x1069 is the last of the sequential picture codes. The only higher picture
     * values are 0x1070 and 0x1071, declared below, and the out-of-block 0xF144.
     */
    public static final int CMD_PICTURE_GETHISTGRAM = 0x1069;

    public static final int CMD_PICTURE_GETDYNAMICVURVEDATA = 0x1071;

    /**
     * The ambilight pair 0x105D/0x105E is declared here out of order. It sits numerically between
     * the MEMC delay pair and GETREGIONAVRRGB.
     */
    public static final int CMD_PICTURE_SETAMBILIGHT = 0x105D;

    public static final int CMD_PICTURE_GETAMBILIGHT = 0x105E;

    public static final int CMD_PICTURE_GETDCIHEBSCURVE = 0x1070;

    /**
     * This picture-named code is 0xF144, which equals the extra customer base 0xF100 plus 0x44. It
     * therefore falls in the 0xF1xx extra range, not the 0x1xxx picture range. It is a literal,
     * not computed from that base, so changing the extra base would not move it.
     */
    public static final int CMD_PICTURE_SETBACKLIGHCUSTOMER = 0xF144;

    /*
     * 3d command
     */
    public static final int CMD_3D_CUSTOMER_BASE = 0x3800;

    /**
     * The 3D block starts at 0x3000, with customer base 0x3800. Pairs put SET on even and GET on
     * odd from 0x3000 to 0x3009, and GET3DSTATUS 0x300A is a lone query.
     */
    public static final int CMD_3D_SET3DMODE = 0x3000;

    public static final int CMD_3D_GET3DMODE = 0x3001;

    public static final int CMD_3D_SETSWITCHLR = 0x3002;

    public static final int CMD_3D_GETSWITCHLR = 0x3003;

    public static final int CMD_3D_SETDEPTH = 0x3004;

    public static final int CMD_3D_GETDEPTH = 0x3005;

    public static final int CMD_3D_SETVIEW = 0x3006;

    public static final int CMD_3D_GETVIEW = 0x3007;

    public static final int CMD_3D_SET3DTO2D = 0x3008;

    public static final int CMD_3D_GET3DTO2D = 0x3009;

    public static final int CMD_3D_GET3DSTATUS = 0x300A;

    /*
     * pcsetting command
     */
    public static final int CMD_PCSETTING_CUSTOMER_BASE = 0x4800;

    /**
     * The pcsetting block starts at 0x4000, with customer base 0x4800. The lone PCAUTOADJUST takes
     * 0x4000, so every pair here puts SET on odd and GET on even, for example SETHPOSITION 0x4001
     * and GETHPOSITION 0x4002.
     */
    public static final int CMD_PCSETTING_PCAUTOADJUST = 0x4000;

    public static final int CMD_PCSETTING_SETHPOSITION = 0x4001;

    public static final int CMD_PCSETTING_GETHPOSITION = 0x4002;

    public static final int CMD_PCSETTING_SETVPOSITION = 0x4003;

    public static final int CMD_PCSETTING_GETVPOSITION = 0x4004;

    public static final int CMD_PCSETTING_SETCLOCK = 0x4005;

    public static final int CMD_PCSETTING_GETCLOCK = 0x4006;

    public static final int CMD_PCSETTING_SETPHASE = 0x4007;

    public static final int CMD_PCSETTING_GETPHASE = 0x4008;

    /*
     * audio command
     */
    public static final int CMD_AUDIO_CUSTOMER_BASE = 0x2800;

    /**
     * The audio block starts at 0x2000, with customer base 0x2800. From 0x2000 through 0x200F each
     * SET is even and its GET is the next odd value.
     */
    public static final int CMD_AUDIO_SETSOUNDMODE = 0x2000;

    public static final int CMD_AUDIO_GETSOUNDMODE = 0x2001;

    public static final int CMD_AUDIO_SETHANGMODE = 0x2002;

    public static final int CMD_AUDIO_GETHANGMODE = 0x2003;

    public static final int CMD_AUDIO_SETINPUTVOLUME = 0x2004;

    public static final int CMD_AUDIO_GETINPUTVOLUME = 0x2005;

    public static final int CMD_AUDIO_SETVOLUME = 0x2006;

    public static final int CMD_AUDIO_GETVOLUME = 0x2007;

    public static final int CMD_AUDIO_SETSTEREOMODE = 0x2008;

    public static final int CMD_AUDIO_GETSTEREOMODE = 0x2009;

    public static final int CMD_AUDIO_SETAVSYNC = 0x200A;

    public static final int CMD_AUDIO_GETAVSYNC = 0x200B;

    public static final int CMD_AUDIO_SETSPEAKEROUTPUT = 0x200C;

    public static final int CMD_AUDIO_GETSPEAKEROUTPUT = 0x200D;

    public static final int CMD_AUDIO_SETMUTE = 0x200E;

    public static final int CMD_AUDIO_GETMUTE = 0x200F;

    /**
     * After MUTE (0x200E/0x200F) the declared values jump to 0x2016. 0x2012–0x2015 are the SPDIF
     * codes declared further down, and no constant here holds 0x2010 or 0x2011.
     */
    public static final int CMD_AUDIO_SETDOLBYMODE = 0x2016;

    public static final int CMD_AUDIO_GETDOLBYMODE = 0x2017;

    public static final int CMD_AUDIO_SETARCMODE = 0x2018;

    public static final int CMD_AUDIO_GETARCMODE = 0x2019;

    /**
     * The lone GETARCSUPPORTED at 0x201A shifts parity: SETARCENABLE is 0x201B and GETARCENABLE is
     * 0x201C. Then the lone SETARCVOLUME at 0x201D brings SET back to even for the subwoofer pair
     * at 0x201E/0x201F.
     */
    public static final int CMD_AUDIO_GETARCSUPPORTED = 0x201A;

    public static final int CMD_AUDIO_SETARCENABLE = 0x201B;

    public static final int CMD_AUDIO_GETARCENABLE = 0x201C;

    public static final int CMD_AUDIO_SETARCVOLUME = 0x201D;

    public static final int CMD_AUDIO_SETSUBWOOFERENABLE = 0x201E;

    public static final int CMD_AUDIO_GETSUBWOOFERENABLE = 0x201F;

    public static final int CMD_AUDIO_SETSUBWOOFERVOL = 0x2020;

    public static final int CMD_AUDIO_GETSUBWOOFERVOL = 0x2021;

    public static final int CMD_AUDIO_SETPRESCALE = 0x2022;

    public static final int CMD_AUDIO_GETPRESCALE = 0x2023;

    public static final int CMD_AUDIO_SETAMPMUTE = 0x2024;

    public static final int CMD_AUDIO_GETAMPMUTE = 0x2025;

    public static final int CMD_AUDIO_SETEFFECTPARAMETER = 0x2026;

    public static final int CMD_AUDIO_GETEFFECTPARAMETER = 0x2027;

    public static final int CMD_AUDIO_SETADVANCEDEFFECTPARAMETER = 0x2028;

    public static final int CMD_AUDIO_GETADVANCEDEFFECTPARAMETER = 0x2029;

    public static final int CMD_AUDIO_SETAUDIODEV = 0x202A;

    public static final int CMD_AUDIO_GETAUDIODEV = 0x202B;

    public static final int CMD_AUDIO_SETAVCATTR = 0x202C;

    public static final int CMD_AUDIO_GETAVCATTR = 0x202D;

    /**
     * The SPDIF enable and mode pairs, 0x2012–0x2015, are declared here but numerically sit
     * between the mute and Dolby codes.
     */
    public static final int CMD_AUDIO_SETSPDIFENABLE = 0x2012;

    public static final int CMD_AUDIO_GETSPDIFENABLE = 0x2013;

    public static final int CMD_AUDIO_SETSPDIFMODE = 0x2014;

    public static final int CMD_AUDIO_GETSPDIFMODE = 0x2015;

    /**
     * The track and stream info GETs are declared out of value order: 0x203D, 0x2040, 0x203E,
     * 0x203F. SETUSRAUDIOMUTE at 0x2041 is the highest standard audio code.
     */
    public static final int CMD_AUDIO_GETTRACKINFO = 0x203D;

    public static final int CMD_AUDIO_GETAUDIOSTREAMINFO = 0x2040;

    public static final int CMD_AUDIO_GETTRACKATTR = 0x203E;

    public static final int CMD_AUDIO_GETTRACKPRESCALE = 0x203F;

    public static final int CMD_AUDIO_SETUSRAUDIOMUTE = 0x2041;

    /**
     * These four codes are computed from the audio customer base: 0x2800 + 0x01 = 0x2801, then
     * 0x2802, 0x2803 and 0x2804 below. The offsets start at 1, so the base value 0x2800 itself is
     * never a named code. The sum is still a compile-time constant, so editing the base moves all
     * four values, but callers see the change only after recompiling.
     */
    public static final int CMD_AUDIO_SETLINEOUTSTATE = CMD_AUDIO_CUSTOMER_BASE + 0x01;

    public static final int CMD_AUDIO_GETLINEOUTSTATE = CMD_AUDIO_CUSTOMER_BASE + 0x02;

    public static final int CMD_AUDIO_SETAUDIOOUTPUTSTATE = CMD_AUDIO_CUSTOMER_BASE + 0x03;

    public static final int CMD_AUDIO_GETAUDIOOUTPUTSTATE = CMD_AUDIO_CUSTOMER_BASE + 0x04;

    /*
     * channel command
     */
    public static final int CMD_CHANNEL_CUSTOMER_BASE = 0x6800;

    /**
     * The channel block starts at 0x6000, with customer base 0x6800. The max and min tuner
     * frequency queries take 0x6000 and 0x6001.
     */
    public static final int CMD_CHANNEL_GETMAXTUNERFREQ = 0x6000;

    public static final int CMD_CHANNEL_GETMINTUNERFREQ = 0x6001;

    public static final int CMD_CHANNEL_AUTOSCANBYFULLBAND = 0x6002;

    public static final int CMD_CHANNEL_AUTOSCANBYSPECIFEDBAND = 0x6003;

    public static final int CMD_CHANNEL_MANUALSCANBYSPECIFEDBAND = 0x6004;

    public static final int CMD_CHANNEL_MANUALSCANBYFULLBAND = 0x6005;

    public static final int CMD_CHANNEL_PAUSESCAN = 0x6006;

    public static final int CMD_CHANNEL_RESUMESCAN = 0x6007;

    public static final int CMD_CHANNEL_GETSCANSTATUS = 0x6008;

    public static final int CMD_CHANNEL_GETCURRENTFREQ = 0x6009;

    public static final int CMD_CHANNEL_ENDMANNUALSCAN = 0x600A;

    public static final int CMD_CHANNEL_EXITSCAN = 0x600B;

    public static final int CMD_CHANNEL_FINETUNE = 0x600C;

    public static final int CMD_CHANNEL_SETAFT = 0x600D;

    public static final int CMD_CHANNEL_GETAFT = 0x600E;

    public static final int CMD_CHANNEL_GETPROGLIST = 0x600F;

    /**
     * GETCURPROGNUMBER is 0x6010 and GETAVAILPROGCOUNT is 0x6012. The value between them, 0x6011,
     * is GETPROGIINFO, declared further down.
     */
    public static final int CMD_CHANNEL_GETCURPROGNUMBER = 0x6010;

    public static final int CMD_CHANNEL_GETAVAILPROGCOUNT = 0x6012;

    public static final int CMD_CHANNEL_SETCHNSWITCHMODE = 0x6013;

    public static final int CMD_CHANNEL_GETCHNSWITCHMODE = 0x6014;

    /**
     * The program selection and navigation codes 0x6015–0x6019 are single actions with no GET
     * partners.
     */
    public static final int CMD_CHANNEL_SELECTPROG = 0x6015;

    public static final int CMD_CHANNEL_SELECTPROGDEFAULT = 0x6016;

    public static final int CMD_CHANNEL_PROGRETURN = 0x6017;

    public static final int CMD_CHANNEL_PROGUP = 0x6018;

    public static final int CMD_CHANNEL_PROGDOWN = 0x6019;

    public static final int CMD_CHANNEL_GETPROGIINFO = 0x6011;

    /**
     * From the colour system pair at 0x601A, channel pairs put SET on even and GET on odd again,
     * up to the MTS mode pair at 0x601E/0x601F.
     */
    public static final int CMD_CHANNEL_SETCOLORSYSTEM = 0x601A;

    public static final int CMD_CHANNEL_GETCOLORSYSTEM = 0x601B;

    public static final int CMD_CHANNEL_SETAUDIOSYSTEM = 0x601C;

    public static final int CMD_CHANNEL_GETAUDIOSYSTEM = 0x601D;

    public static final int CMD_CHANNEL_SETMTSMODE = 0x601E;

    public static final int CMD_CHANNEL_GETMTSMODE = 0x601F;

    /**
     * The MTS mode list (0x6020), set frequency (0x6021) and current band (0x6022) codes are three
     * unpaired codes. The volume offset pair then follows at 0x6023/0x6024.
     */
    public static final int CMD_CHANNEL_GETMTSMODELIST = 0x6020;

    public static final int CMD_CHANNEL_SETFREQ = 0x6021;

    public static final int CMD_CHANNEL_GETCURBAND = 0x6022;

    public static final int CMD_CHANNEL_SETVOLOFFSET = 0x6023;

    public static final int CMD_CHANNEL_GETVOLOFFSET = 0x6024;

    /**
     * The edit codes 0x6025–0x602C are single actions, except SETLOCK 0x6028 and GETLOCK 0x6029,
     * which form a pair.
     */
    public static final int CMD_CHANNEL_FAVORITE = 0x6025;

    public static final int CMD_CHANNEL_DELETE = 0x6026;

    public static final int CMD_CHANNEL_SKIP = 0x6027;

    public static final int CMD_CHANNEL_SETLOCK = 0x6028;

    public static final int CMD_CHANNEL_GETLOCK = 0x6029;

    public static final int CMD_CHANNEL_RENAME = 0x602A;

    public static final int CMD_CHANNEL_SWAP = 0x602B;

    public static final int CMD_CHANNEL_CLEARALL = 0x602C;

    public static final int CMD_CHANNEL_SETTUNERMODE = 0x602D;

    public static final int CMD_CHANNEL_GETTUNERMODE = 0x602E;

    /**
     * The favourite and unskip queries run 0x602F–0x6032. 0x6032 is the highest channel code.
     */
    public static final int CMD_CHANNEL_GETFAVORITECOUNT = 0x602F;

    public static final int CMD_CHANNEL_GETSELFAVORITEINFO = 0x6030;

    public static final int CMD_CHANNEL_GETUNSKIPCOUNT = 0x6031;

    public static final int CMD_CHANNEL_GETUNSKIPINFO = 0x6032;

    /*
     * cec command
     */
    public static final int CMD_CEC_CUSTOMER_BASE = 0x5800;

    /**
     * The CEC block starts at 0x5000, with customer base 0x5800. Here GET holds the lower value
     * (0x5000) and SET the higher (0x5001), the reverse of the order most blocks use.
     */
    public static final int CMD_CEC_GETUISTATUS = 0x5000;

    public static final int CMD_CEC_SETUISTATUS = 0x5001;

    public static final int CMD_CEC_SETUICOMMAND = 0x5002;

    public static final int CMD_CEC_DEBUG = 0x5003;

    public static final int CMD_CEC_GETDEVLIST = 0x5004;

    /**
     * The CEC codes from 0x5004 to 0x5009 are all single commands or queries. SENDCECCMD at 0x5009
     * is the highest CEC code.
     */
    public static final int CMD_CEC_REQUESTMENU = 0x5005;

    public static final int CMD_CEC_SELECTDEVICE = 0x5006;

    public static final int CMD_CEC_SETMENULAG = 0x5007;

    public static final int CMD_CEC_BROADVENDORID = 0x5008;

    public static final int CMD_CEC_SENDCECCMD = 0x5009;

    /*
     * source command
     */
    public static final int CMD_SOURCE_CUSTOMER_BASE = 0x7800;

    /**
     * The source block starts at 0x7000, with customer base 0x7800. Select and deselect take
     * 0x7000 and 0x7001.
     */
    public static final int CMD_SOURCE_SELECTSOURCE = 0x7000;

    public static final int CMD_SOURCE_DESELECTSOURCE = 0x7001;

    public static final int CMD_SOURCE_GETCURSOURCEID = 0x7002;

    public static final int CMD_SOURCE_SETWINDOWRECT = 0x7003;

    public static final int CMD_SOURCE_GETWINDOWRECT = 0x7004;

    public static final int CMD_SOURCE_GETSELECTSOURCEID = 0x7005;

    public static final int CMD_SOURCE_SETBOOTSOURCE = 0x7006;

    public static final int CMD_SOURCE_GETBOOTSOURCE = 0x7007;

    /**
     * GETAVAILSOURCELIST is declared before GETSOURCELIST but holds the higher value, 0x7009.
     * GETSOURCELIST is 0x7008.
     */
    public static final int CMD_SOURCE_GETAVAILSOURCELIST = 0x7009;

    public static final int CMD_SOURCE_GETSOURCELIST = 0x7008;

    public static final int CMD_SOURCE_GETTIMMINGINFO = 0x700A;

    public static final int CMD_SOURCE_GETSIGNALSTATUS = 0x700B;

    public static final int CMD_SOURCE_GETDVIMODE = 0x700C;

    public static final int CMD_SOURCE_SETDUALDISPLAY = 0x700D;

    public static final int CMD_SOURCE_SETDISPLAYONLEFT = 0x700E;

    public static final int CMD_SOURCE_SETFOCUSWINDOW = 0x700F;

    /**
     * The teletext codes run 0x7010–0x7016 and the CC codes 0x7017–0x701E. Show and visibility
     * codes sit next to each other, for example SHOWCC 0x7019 and ISCCVISIBLE 0x701A.
     */
    public static final int CMD_SOURCE_SHOWTELETEXT = 0x7010;

    public static final int CMD_SOURCE_ISTELETEXTVISIBLE = 0x7011;

    public static final int CMD_SOURCE_SETTELETEXTCOMMAND = 0x7012;

    public static final int CMD_SOURCE_SETTELETEXTSURFACE = 0x7013;

    public static final int CMD_SOURCE_GETTELETEXTCURRENT = 0x7014;

    public static final int CMD_SOURCE_GETTELETEXTLIST = 0x7015;

    public static final int CMD_SOURCE_GETCURTTXAVAILABLE = 0x7016;

    public static final int CMD_SOURCE_SETENABLECC = 0x7017;

    public static final int CMD_SOURCE_GETENABLECC = 0x7018;

    public static final int CMD_SOURCE_SHOWCC = 0x7019;

    public static final int CMD_SOURCE_ISCCVISIBLE = 0x701A;

    public static final int CMD_SOURCE_SETCCCHANNEL = 0x701B;

    public static final int CMD_SOURCE_GETCCCHANNEL = 0x701C;

    public static final int CMD_SOURCE_SETCCSURFACE = 0x701D;

    public static final int CMD_SOURCE_GETCCVCHIP = 0x701E;

    public static final int CMD_SOURCE_GETGRAPHICMODE = 0x701F;

    public static final int CMD_SOURCE_GETMHLSTATUS = 0x7020;

    public static final int CMD_SOURCE_GETMHLINUSE = 0x7021;

    public static final int CMD_SOURCE_SENDRCPKEY = 0x7022;

    public static final int CMD_SOURCE_GETVIDEODEFINITION = 0x7023;

    public static final int CMD_SOURCE_GETMHLSIGNALSTATUS = 0x7024;

    public static final int CMD_SOURCE_GETMHLCBUSSTATUS = 0x7025;

    /**
     * GETWINHANDLE is 0x7026 and the next declared code is 0x7028. No constant here holds 0x7027.
     */
    public static final int CMD_SOURCE_GETWINHANDLE = 0x7026;

    public static final int CMD_SOURCE_SETTTXLANGUAGE = 0x7028;

    public static final int CMD_SOURCE_GETTTXLANGUAGE = 0x7029;

    /**
     * SHOWSUBTITLE at 0x702A is the highest source code, far below the 0x7800 customer base.
     */
    public static final int CMD_SOURCE_SHOWSUBTITLE = 0x702A;

    /*
     * factory command
     */
    public static final int CMD_FACTORY_CUSTOMER_BASE = 0x9800;

    /**
     * The factory block starts at 0x9000, with customer base 0x9800. The lone AUTOCALIBRATION
     * takes 0x9000, so pairs from 0x9001 put SET on odd and GET on even, for example
     * SETADCGAINOFFSET 0x9001 and GETADCGAINOFFSET 0x9002.
     */
    public static final int CMD_FACTORY_AUTOCALIBRATION = 0x9000;

    public static final int CMD_FACTORY_SETADCGAINOFFSET = 0x9001;

    public static final int CMD_FACTORY_GETADCGAINOFFSET = 0x9002;

    public static final int CMD_FACTORY_SETCOLORTEMP = 0x9003;

    public static final int CMD_FACTORY_GETCOLORTEMP = 0x9004;

    public static final int CMD_FACTORY_SETNLAPOINT = 0x9005;

    public static final int CMD_FACTORY_GETNLAPOINT = 0x9006;

    public static final int CMD_FACTORY_SETOVERSCAN = 0x9007;

    public static final int CMD_FACTORY_GETOVERSCAN = 0x9008;

    public static final int CMD_FACTORY_SETLVDSENABLE = 0x9009;

    public static final int CMD_FACTORY_GETLVDSENABLE = 0x900A;

    public static final int CMD_FACTORY_SETLVDSSPREADENABLE = 0x900B;

    public static final int CMD_FACTORY_GETLVDSSPREADENABLE = 0x900C;

    public static final int CMD_FACTORY_SETLVDSSPREADRATIO = 0x900D;

    public static final int CMD_FACTORY_GETLVDSSPREADRATIO = 0x900E;

    public static final int CMD_FACTORY_SETLVDSSPREADFREQ = 0x900F;

    public static final int CMD_FACTORY_GETLVDSSPREADFREQ = 0x9010;

    public static final int CMD_FACTORY_SETLVDSDRVCURRENT = 0x9011;

    public static final int CMD_FACTORY_GETLVDSDRVCURRENT = 0x9012;

    public static final int CMD_FACTORY_SETLVDSCOMVOLTAGE = 0x9013;

    public static final int CMD_FACTORY_GETLVDSCOMVOLTAGE = 0x9014;

    public static final int CMD_FACTORY_SETDDRSPREADENABLE = 0x9015;

    public static final int CMD_FACTORY_GETDDRSPREADENABLE = 0x9016;

    public static final int CMD_FACTORY_SETDDRSPREADRATIO = 0x9017;

    public static final int CMD_FACTORY_GETDDRSPREADRATIO = 0x9018;

    public static final int CMD_FACTORY_SETDDRSPREADFREQ = 0x9019;

    public static final int CMD_FACTORY_GETDDRSPREADFREQ = 0x901A;

    public static final int CMD_FACTORY_SETGAMMA = 0x901B;

    public static final int CMD_FACTORY_GETGAMMA = 0x901C;

    public static final int CMD_FACTORY_SETTESTPATTERN = 0x901D;

    public static final int CMD_FACTORY_GETTESTPATTERN = 0x901E;

    public static final int CMD_FACTORY_SETAGINGMODE = 0x901F;

    public static final int CMD_FACTORY_GETAGINGMODE = 0x9020;

    /**
     * RESETNVM at 0x9021 is a single code, which flips parity: SETPANELINDEX is even (0x9022) and
     * GETPANELINDEX is odd (0x9023) from here on.
     */
    public static final int CMD_FACTORY_RESETNVM = 0x9021;

    public static final int CMD_FACTORY_SETPANELINDEX = 0x9022;

    public static final int CMD_FACTORY_GETPANELINDEX = 0x9023;

    public static final int CMD_FACTORY_SETATVINITIALCHANNEL= 0x9024;

    public static final int CMD_FACTORY_GETATVINITIALCHANNEL = 0x9025;

    public static final int CMD_FACTORY_SETPANELFLIPMIRROR = 0x9026;

    public static final int CMD_FACTORY_GETPANELFLIPMIRROR = 0x9027;

    public static final int CMD_FACTORY_SETWATCHDOG = 0x9028;

    public static final int CMD_FACTORY_GETWATCHDOG = 0x9029;

    public static final int CMD_FACTORY_SETUART = 0x902A;

    public static final int CMD_FACTORY_GETUART = 0x902B;

    public static final int CMD_FACTORY_SETOVERMODULATION = 0x902C;

    public static final int CMD_FACTORY_GETOVERMODULATION = 0x902D;

    public static final int CMD_FACTORY_SETFREQUENCYOFFSET = 0x902E;

    public static final int CMD_FACTORY_GETFREQUENCYOFFSET = 0x902F;

    public static final int CMD_FACTORY_SETTUNERBANDWIDTH = 0x9030;

    public static final int CMD_FACTORY_GETTUNERBANDWIDTH = 0x9031;

    public static final int CMD_FACTORY_SETNRTHRESHOLD = 0x9032;

    public static final int CMD_FACTORY_GETNRTHRESHOLD = 0x9033;

    public static final int CMD_FACTORY_SETAVCTHRESHOLD = 0x9034;

    public static final int CMD_FACTORY_GETAVCTHRESHOLD = 0x9035;

    public static final int CMD_FACTORY_SETPOWERMODE = 0x9036;

    public static final int CMD_FACTORY_GETPOWERMODE = 0x9037;

    public static final int CMD_FACTORY_SETPOWERMUSIC = 0x9038;

    public static final int CMD_FACTORY_GETPOWERMUSIC = 0x9039;

    public static final int CMD_FACTORY_SETPOWERMUSICVOL = 0x903A;

    public static final int CMD_FACTORY_GETPOWERMUSICVOL = 0x903B;

    public static final int CMD_FACTORY_SETPOWERMUSICNO = 0x903C;

    public static final int CMD_FACTORY_GETPOWERMUSICNO = 0x903D;

    public static final int CMD_FACTORY_SETSUSPENDMODE = 0x903E;

    public static final int CMD_FACTORY_GETSUSPENDMODE = 0x903F;

    /**
     * Three clock groups follow the same shape of enable, spread enable, spread ratio, spread
     * frequency and drive current pairs: VBO 0x9040–0x904B (which adds emphasis), GMAC
     * 0x904C–0x9055 and USB3 0x9056–0x905D.
     */
    public static final int CMD_FACTORY_SETVBOCLKENABLE = 0x9040;

    public static final int CMD_FACTORY_GETVBOCLKENABLE = 0x9041;

    public static final int CMD_FACTORY_SETVBOSPREADENABLE = 0x9042;

    public static final int CMD_FACTORY_GETVBOSPREADENABLE = 0x9043;

    public static final int CMD_FACTORY_SETVBOSPREADRATIO = 0x9044;

    public static final int CMD_FACTORY_GETVBOSPREADRATIO = 0x9045;

    public static final int CMD_FACTORY_SETVBOSPREADFREQ = 0x9046;

    public static final int CMD_FACTORY_GETVBOSPREADFREQ = 0x9047;

    public static final int CMD_FACTORY_SETVBODRVCUR = 0x9048;

    public static final int CMD_FACTORY_GETVBODRVCUR = 0x9049;

    public static final int CMD_FACTORY_SETVBOEMPHASIS = 0x904A;

    public static final int CMD_FACTORY_GETVBOEMPHASIS = 0x904B;

    public static final int CMD_FACTORY_SETGMACCLKENABLE = 0x904C;

    public static final int CMD_FACTORY_GETGMACCLKENABLE = 0x904D;

    public static final int CMD_FACTORY_SETGMACSPREADENABLE = 0x904E;

    public static final int CMD_FACTORY_GETGMACSPREADENABLE = 0x904F;

    public static final int CMD_FACTORY_SETGMACSPREADRATIO = 0x9050;

    public static final int CMD_FACTORY_GETGMACSPREADRATIO = 0x9051;

    public static final int CMD_FACTORY_SETGMACSPREADFREQ = 0x9052;

    public static final int CMD_FACTORY_GETGMACSPREADFREQ = 0x9053;

    public static final int CMD_FACTORY_SETGMACDRVCUR = 0x9054;

    public static final int CMD_FACTORY_GETGMACDRVCUR = 0x9055;

    public static final int CMD_FACTORY_SETUSB3SPREADENABLE = 0x9056;

    public static final int CMD_FACTORY_GETUSB3SPREADENABLE = 0x9057;

    public static final int CMD_FACTORY_SETUSB3SPREADRATIO = 0x9058;

    public static final int CMD_FACTORY_GETUSB3SPREADRATIO = 0x9059;

    public static final int CMD_FACTORY_SETUSB3SPREADFREQ = 0x905A;

    public static final int CMD_FACTORY_GETUSB3SPREADFREQ = 0x905B;

    public static final int CMD_FACTORY_SETUSB3DRVCUR = 0x905C;

    public static final int CMD_FACTORY_GETUSB3DRVCUR = 0x905D;

    public static final int CMD_FACTORY_SETPLLENABLE = 0x905E;

    public static final int CMD_FACTORY_GETPLLENABLE = 0x905F;

    public static final int CMD_FACTORY_SETCICLKENABLE = 0x9060;

    public static final int CMD_FACTORY_GETCICLKENABLE = 0x9061;

    /**
     * SETAEFENABLE is 0x9064 but is declared before the VDAC pair 0x9062/0x9063. The I2C pair
     * resumes at 0x9065.
     */
    public static final int CMD_FACTORY_SETAEFENABLE = 0x9064;

    public static final int CMD_FACTORY_SETVDACENABLE = 0x9062;

    public static final int CMD_FACTORY_GETVDACENABLE = 0x9063;

    public static final int CMD_FACTORY_SETI2CENABLE = 0x9065;

    public static final int CMD_FACTORY_GETI2CENABLE = 0x9066;

    public static final int CMD_FACTORY_SETEDIDTYPE = 0x9067;

    public static final int CMD_FACTORY_GETEDIDTYPE = 0x9068;

    public static final int CMD_FACTORY_SETUARTDATA = 0x9069;

    public static final int CMD_FACTORY_GETUARTDATA = 0x906A;

    public static final int CMD_FACTORY_GETPANELDESC = 0x906B;

    public static final int CMD_FACTORY_SETNLAITEM = 0x906C;

    public static final int CMD_FACTORY_GETNLAITEM = 0x906D;

    /**
     * The MAC address pair is reversed: GET is 0x9070 and SET is 0x906F, and the GET is declared
     * first. No constant in this class holds 0x906E.
     */
    public static final int CMD_FACTORY_GETMACADDRESS = 0x9070;

    public static final int CMD_FACTORY_SETMACADDRESS = 0x906F;

    public static final int CMD_FACTORY_SETSHARPGAIN = 0x9071;

    public static final int CMD_FACTORY_GETSHARPGAIN = 0x9072;

    public static final int CMD_FACTORY_SETACMGAIN = 0x9073;

    public static final int CMD_FACTORY_GETACMGAIN = 0x9074;

    public static final int CMD_FACTORY_SETDCIGAIN = 0x9075;

    public static final int CMD_FACTORY_GETDCIGAIN = 0x9076;

    public static final int CMD_FACTORY_SETSATGAIN = 0x9077;

    public static final int CMD_FACTORY_GETSATGAIN = 0x9078;

    public static final int CMD_FACTORY_SETHUEGAIN = 0x9079;

    public static final int CMD_FACTORY_GETHUEGAIN = 0x907A;

    public static final int CMD_FACTORY_SETBRIGAIN = 0x907B;

    public static final int CMD_FACTORY_GETBRIGAIN = 0x907C;

    public static final int CMD_FACTORY_SETNRGAIN = 0x907D;

    public static final int CMD_FACTORY_GETNRGAIN = 0x907E;

    public static final int CMD_FACTORY_SETCTIGAIN = 0x907F;

    public static final int CMD_FACTORY_GETCTIGAIN = 0x9080;

    public static final int CMD_FACTORY_GETADCSCOPE = 0x9081;

    public static final int CMD_FACTORY_SETWINDOWROTATION = 0x9082;

    public static final int CMD_FACTORY_GETWINDOWROTATION = 0x9083;

    /**
     * The COMVOLTAGE pair 0x9085/0x9086 is declared before UPGRADEEXTCHIP, which holds the lower
     * value 0x9084.
     */
    public static final int CMD_FACTORY_SETCOMVOLTAGE = 0x9085;

    public static final int CMD_FACTORY_GETCOMVOLTAGE = 0x9086;

    public static final int CMD_FACTORY_UPGRADEEXTCHIP = 0x9084;

    public static final int CMD_FACTORY_SETDRVCURRENT = 0x9087;

    public static final int CMD_FACTORY_GETDRVCURRENT = 0x9088;

    public static final int CMD_FACTORY_SETEMPHASIS = 0x9089;

    public static final int CMD_FACTORY_GETEMPHASIS = 0x908A;

    /**
     * The spread enable pair, 0x908F/0x9090, is declared before the spread ratio pair
     * (0x908B/0x908C) and the spread frequency pair (0x908D/0x908E), although it holds the higher
     * values.
     */
    public static final int CMD_FACTORY_SETSPREADENABLE = 0x908F;

    public static final int CMD_FACTORY_GETSPREADENABLE = 0x9090;

    public static final int CMD_FACTORY_SETSPREADRATIO = 0x908B;

    public static final int CMD_FACTORY_GETSPREADRATIO = 0x908C;

    public static final int CMD_FACTORY_SETSPREADFREQ = 0x908D;

    public static final int CMD_FACTORY_GETSPREADFREQ = 0x908E;

    /**
     * GETBINVERSIONINFO at 0x9091 is a lone query. The pairs after it put SET on even and GET on
     * odd, starting with the audio output delay pair at 0x9092/0x9093.
     */
    public static final int CMD_FACTORY_GETBINVERSIONINFO = 0x9091;

    public static final int CMD_FACTORY_SETAUDIOOUTPUTDELAY = 0x9092;

    public static final int CMD_FACTORY_GETAUDIOOUTPUTDELAY = 0x9093;

    public static final int CMD_FACTORY_SETMPLUSMODE = 0x9094;

    public static final int CMD_FACTORY_GETMPLUSMODE = 0x9095;

    public static final int CMD_FACTORY_SETTVDPEDESTALENABLE = 0x9096;

    public static final int CMD_FACTORY_GETTVDPEDESTALENABLE = 0x9097;

    public static final int CMD_FACTORY_SETUARTVGADDCMODE = 0x9098;

    public static final int CMD_FACTORY_GETUARTVGADDCMODE = 0x9099;

    /**
     * The EMMC spread enable, ratio and frequency pairs run 0x909A–0x909F, in the same
     * set-then-get layout as the other spread groups.
     */
    public static final int CMD_FACTORY_SETEMMCSPREADENABLE = 0x909A;

    public static final int CMD_FACTORY_GETEMMCSPREADENABLE = 0x909B;

    public static final int CMD_FACTORY_SETEMMCSPREADRATIO = 0x909C;

    public static final int CMD_FACTORY_GETEMMCSPREADRATIO = 0x909D;

    public static final int CMD_FACTORY_SETEMMCSPREADFREQ = 0x909E;

    public static final int CMD_FACTORY_GETEMMCSPREADFREQ = 0x909F;

    public static final int CMD_FACTORY_SETSINKDELAY = 0x90A0;

    public static final int CMD_FACTORY_GETSINKDELAY = 0x90A1;

    /**
     * This WOL mode pair, 0x90A2/0x90A3, is separate from the system block's WOL mode pair at
     * 0x802B/0x802C, despite the similar names. 0x90A3 is the highest factory code, below the
     * 0x9800 customer base.
     */
    public static final int CMD_FACTORY_SETWOLMODE = 0x90A2;

    public static final int CMD_FACTORY_GETWOLMODE = 0x90A3;

    /*
     * extra command
     */
    public static final int CMD_EXTRA_CUSTOMER_BASE = 0xF100;
}
