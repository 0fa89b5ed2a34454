package com.selnelor.android.tvapi.constant;

 /**
  * @brief Enum of video difinition <br>
  */
 public abstract class EnumVideoDifinition {

   /**
    * VIDEO_DEFINITION_BUTT is a range end, not a definition: valid values are 0 to 2.
    */
   public static final int VIDEO_DEFINITION_STANDARD = 0x00000000; /**< standard video difinition */
   public static final int VIDEO_DEFINITION_HIGH = 0x00000001;/**< hign video difinition */
   public static final int VIDEO_DEFINITION_4K = 0x00000002;/**< 4k video difinition*/
   public static final int VIDEO_DEFINITION_BUTT = 0x00000003;/**<the border of video difinition*/
 }
