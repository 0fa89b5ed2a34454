package com.selnelor.android.tvapi.listener;

/**
 * <p/>
 * 定义Native, java的事件消息，将其常量值与相应注册函数绑定。
 * 消息区域
 * <p/>
 * Hi TV   开始    End
 * ATV Player   0X00010000   65536
 * ATV SCAN   0X00020000   131072
 * FACTOY   0X00030000   196608
 * SRC DETECT      0X00040000   262144
 * 3D SIGNAL      0X00050000   327680
 * HDMIARC         0X00070000   458752
 * VOLUME 0X00060000  393216
 * HDMICEC 0X00080000  524288
 */

public abstract class TVMessage {
  /**背光调节*/
  public static final int HI_MW_MSG_SETBACKLIGHT = 256;
  /**触感开关*/
  public static final int HI_MW_MSG_TOUCHINDUCTION = 257;
  //Player类消息起始值
  public static final int HI_MW_ATV_PLAYER = 0X00010000;
  /**Source状态通知*/
  public static final int HI_TV_EVT_SIGNAL_STATUS = HI_MW_ATV_PLAYER + 2; //0x0001 0002
  /**时钟变化通知*/
  public static final int HI_TV_EVT_TIMMING_CHANGED = HI_MW_ATV_PLAYER + 5; //0x0001 0005
  /**画面调节完成通知*/
  public static final int HI_TV_EVT_PC_ADJ_STATUS = HI_MW_ATV_PLAYER + 6; //0x0001 0006
  /**选源完成状态回调*/
  public static final int HI_TV_EVT_SELECT_SOURCE_COMPLETE = HI_MW_ATV_PLAYER + 7; //0x0001 0007
  /**锁状态回调*/
  public static final int HI_TV_EVT_PLAYER_LOCK_CHANGED = HI_MW_ATV_PLAYER + 8; //0x0001 0008

  //Java端AtvScan事件回调函数注册的ID号
  public static final int HI_MW_ATV_SCAN = 0X00020000;
  /**ATV 开始回调*/
  public static final int HI_TV_EVT_SCAN_BEGIN = HI_MW_ATV_SCAN + 2; //0x0002 0002
  /**ATV 进度回调*/
  public static final int HI_TV_EVT_SCAN_PROGRESS = HI_MW_ATV_SCAN + 3; //0x0002 0003
  /**ATV 锁频回调*/
  public static final int HI_TV_EVT_SCAN_LOCK = HI_MW_ATV_SCAN + 4; //0x0002 0004
  /**ATV 结束回调*/
  public static final int HI_TV_EVT_SCAN_FINISH = HI_MW_ATV_SCAN + 5; //0x0002 0005

  //Java端factory事件回调函数注册的ID号
  public static final int HI_MW_FACTOY = 0X00030000;
  /**ADC 校准回调*/
  public static final int HI_TV_EVT_ADC_ADJ_STATUS = HI_MW_FACTOY + 2; //0x0003 0002
  /**Color Temperature回调*/
  public static final int HI_TV_EVT_COLORTEMP_ADJ_STATUS = HI_MW_FACTOY + 3; //0x0003 0003

  //Java端srcDetect事件回调函数注册的ID号
  public static final int HI_MW_SRCDETECT = 0X00040000;
  /**SrcDetect插入回调*/
  public static final int HI_TV_EVT_PLUGIN = HI_MW_SRCDETECT + 1; //0x0004 0001
  /**SrcDetect拔出回调*/
  public static final int HI_TV_EVT_PLUGOUT = HI_MW_SRCDETECT + 2; //0x0004 0002
  /**SrcDetect插入回调*/
  public static final int HI_TV_EVT_LO_PLUGIN = HI_MW_SRCDETECT + 3; //0x0004 0003
  /**SrcDetect拔出回调*/
  public static final int HI_TV_EVT_LO_PLUGOUT = HI_MW_SRCDETECT + 4; //0x0004 0004

  //Java端3D SIGNAL事件回调函数注册的ID号
  public static final int HI_MW_3DSIGNAL = 0X00050000;
  /**3D 信号开关*/
  public static final int HI_TV_EVT_3DSIGNAL = HI_MW_3DSIGNAL + 1; //0x0005 0001


  //Java端VOLUME事件回调函数注册的ID号
  public static final int HI_MW_VOLUME = 0X00060000;
  /**音量变化*/
  public static final int HI_TV_EVT_VOLUME_CHANGE = HI_MW_VOLUME + 1; //0x0006 0001
  /**Mute状态*/
  public static final int HI_TV_EVT_MUTE_CHANGE = HI_MW_VOLUME + 2; //0x0006 0002
  /**音轨状态*/
  public static final int HI_TV_EVT_AUDIO_STREAM_TYPE_CHANGE = HI_MW_VOLUME + 3; //0x0006 0003


  //Java端HDMI ARC事件回调函数注册的ID号
  public static final int HI_MW_HDMIARC = 0X00070000;
  /**HDMI ARC设备接通*/
  public static final int HI_TV_EVT_PLUGIN_HDMIARC = HI_MW_HDMIARC + 2; //0x0007 0002
  /**HDMI ARC设备拔出*/
  public static final int HI_TV_EVT_PLUGOUT_HDMIARC = HI_MW_HDMIARC + 3; //0x0007 0003
  /**HDMI ARC enable*/
  public static final int HI_TV_EVT_ENABLE_HDMIARC = HI_MW_HDMIARC + 4; //0x0007 0004

  //Java端HDMI CEC 事件回调函数注册的ID号
  public static final int HI_MW_HDMICEC = 0X00080000;
  /**HDMI SELECT SOURCE*/
  public static final int HI_TV_EVT_CEC_SELECT_SOURCE = HI_MW_HDMICEC + 2; //0x0008 0002
  /**HDMI CEC STANDBY*/
  public static final int HI_TV_EVT_CEC_STANDBY = HI_MW_HDMICEC + 3; //0x0008 0003
  /**HDMI CEC Image View On*/
  public static final int HI_TV_EVT_CEC_IMAGE_VIEW_ON = HI_MW_HDMICEC + 4; //0x0008 0004
  /**HDMI CEC Text View On*/
  public static final int HI_TV_EVT_CEC_TEXT_VIEW_ON = HI_MW_HDMICEC + 5; //0x0008 0005
  /**HDMI CEC MUTE STATUS CHANGED*/
  public static final int HI_TV_EVT_CEC_MUTE_CHANGE = HI_MW_HDMICEC + 6;   //0x0008 0006
  /**HDMI CEC DEVICE MENU STATE*/
  public static final int HI_TV_EVT_CEC_DEVICE_MENU_STATE = HI_MW_HDMICEC + 7;   //0x0008 0007
}
