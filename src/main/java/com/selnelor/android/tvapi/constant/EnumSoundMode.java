package com.selnelor.android.tvapi.constant;

 /**
  * @brief Enum of sound mode <br>
  */
 public abstract class EnumSoundMode {

     /**
      * Values are not listed in numeric order: USER is 5, 4K 6, HANK 7 and DESK 8, so match by
      * name, not by position; 0 to 8 are all used.
      */
     public static final int SNDMODE_STANDARD = 0x00000000; /**< standard mode sound parameters*/
     public static final int SNDMODE_NEWS = 0x00000001;     /**< news mode sound parameters*/
     public static final int SNDMODE_MUSIC = 0x00000002;    /**< music mode sound parameters*/
     public static final int SNDMODE_MOVIE  = 0x00000003;   /**< movie mode sound parameters*/
     public static final int SNDMODE_SPORTS = 0x00000004;   /**< sports mode sound parameters*/
     public static final int SNDMODE_4K = 0x00000006;       /**< 4K mode sound parameters*/
     public static final int SNDMODE_DESK = 0x00000008;     /**< desk mode sound parameters*/
     /**
      * SNDMODE_HANK is kept under this name as it stands.
      */
     public static final int SNDMODE_HANK = 0x00000007;     /**< hang mode sound parameters*/
     public static final int SNDMODE_USER = 0x00000005;     /**< user mode sound parameters*/
  }
