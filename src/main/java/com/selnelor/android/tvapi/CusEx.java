/*
 * Declares board-level hooks: GPIO read and write, USB and HDMI switch routing, OPS power and
 * detection, shell command execution, serial number, RTC time and alarm, wake-on-LAN, EDID fields,
 * raw I2C transfers, HDCP keys, colour temperature and picture mode parameters, and backlight.
 * Every method is abstract and keeps no state, so the subclass defines the meaning of each int
 * result. Most methods pair a cus_set_ call with a matching cus_get_ call.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.CusRtcTime;
import com.selnelor.android.tvapi.vo.PictureModeInfo;

/**
 * Reached through HitvManager.getCusEx, which returns the CusExImpl instance.
 */
public abstract class CusEx {

    public abstract int cus_set_xxx(int xxx);

    public abstract int cus_get_xxx();

    /**
     * GPIO is addressed by group_num and bit_num. There are two readers, cus_get_gpio_value and
     * cus_get_gpio_in_value, for the same pin address.
     */
    public abstract int cus_set_gpio_value(int group_num, int bit_num, int value);

    public abstract int cus_get_gpio_value(int group_num, int bit_num);

    public abstract int cus_get_gpio_in_value(int group_num, int bit_num);

    /**
     * Each USB routing call takes no argument and selects one fixed target, so switching means
     * calling the method for that target.
     */
    public abstract int cus_set_usb_camera_to_android();

    public abstract int cus_set_usb_camera_to_ops();

    public abstract int cus_set_ext_usb_to_android();

    public abstract int cus_set_ext_usb_to_ops();

    public abstract int cus_set_usb_tp_to_ops();

    public abstract int cus_set_usb_tp_to_extend();

    public abstract int cus_set_usb_to_android();

    public abstract int cus_set_usb_to_ops();

    public abstract int cus_set_usb_to_front_usb();

    public abstract int cus_set_usb_to_hdmi2();

    public abstract int cus_set_usb_to_hdmi3();

    public abstract int cus_set_usb_to_vga();

    public abstract int cus_set_ethernet_power_status(int status);

    public abstract int cus_set_ops_power_ctrl();

    public abstract int cus_get_ops_power_status();

    public abstract int cus_get_ops_det_status();

    /**
     * Two forms run a command string: this one returns only an int, while
     * cus_set_extra_shellexcute_res returns the output as a String.
     */
    public abstract int cus_set_extra_shellexcute(String cmd);

    public abstract String cus_set_extra_shellexcute_res(String cmd);

    public abstract int cus_set_serialnumber(String SerialNumber);

    public abstract String cus_get_serialnumber();

    public abstract int cus_get_PCState();

    /**
     * Setting the time passes a CusRtcTime in. The getter also takes a caller-supplied CusRtcTime
     * and returns int rather than a new object.
     */
    public abstract int cus_set_hym8563_rtc_time(CusRtcTime time);

    public abstract int cus_get_hym8563_rtc_time(CusRtcTime time);

    public abstract int cus_set_hym8563_rtc_alarm_enable(int enable);

    /**
     * The alarm time is passed as separate year, month, date, hour and minute ints. Arming it is a
     * separate call, cus_set_hym8563_rtc_alarm_enable.
     */
    public abstract int cus_set_hym8563_rtc_alarm_time(int year,int mon,int date,int hour,int minute);

    public abstract int cus_set_speaker_source(int speaker_source);

    public abstract int cus_get_speaker_source();

    public abstract int cus_set_wol_status(int status);

    public abstract int cus_get_wol_status();

    public abstract int cus_set_led_pwr_ctrl(int status);

    public abstract String cus_get_wifi_macaddress();

    public abstract int cus_set_bass_prescale(int value);

    /**
     * The EDID 1.4 and 2.0 setters share one parameter list: manufacturer, product and serial as
     * int arrays, then week, year, input_param and two strings.
     */
    public abstract int cus_set_edid_1_4_info(int[] manufacturer_name, int[] product, int[] serial, int week, int year, int input_param, String SW_vendor, String chipset_name);

    public abstract int cus_set_edid_2_0_info(int[] manufacturer_name, int[] product, int[] serial, int week, int year, int input_param, String SW_vendor, String chipset_name);

    public abstract int cus_set_wol_pc_only_status(int enable);

    public abstract int cus_get_wol_pc_only_status();

    public abstract int cus_set_device_time_value(int value);

    public abstract int cus_get_device_time_value();

    /**
     * Reader and writer share one signature: bus i2cnum, device address, register address deadaddr
     * with its byte width deadaddrbyte, count datanum and buffer pdata.
     */
    public abstract int cus_get_iic_data(int i2cnum, int devaddr, int deadaddr, int deadaddrbyte, int datanum, int[] pdata);

    public abstract int cus_set_iic_data(int i2cnum, int devaddr, int deadaddr, int deadaddrbyte, int datanum, int[] pdata);

    /**
     * The key goes in as raw bytes tagged with nHdcpKeyType, and the same type selects it in
     * cus_get_hdcp_key. Key names are stored through the separate cus_set_hdcp_key_name.
     */
    public abstract int cus_set_hdcp_key(byte []pHdcpKey, int nHdcpKeyType);

    public abstract byte[] cus_get_hdcp_key(int nHdcpKeyType);

    /**
     * The get form takes the caller's ColorTempInfo as well as the selector and returns int.
     * cus_get_displaymode_para follows the same pattern with PictureModeInfo.
     */
    public abstract int cus_set_temperature_para(int nColorTempPara, ColorTempInfo pstColorTempPara);

    public abstract int cus_get_temperature_para(int nColorTempPara, ColorTempInfo pstColorTempPara);

    public abstract int cus_set_displaymode_para(int pictureMode,PictureModeInfo pModePara);

    public abstract int cus_get_displaymode_para(int pictureMode,PictureModeInfo pModePara);

    public abstract int cus_set_wos_status(int status);

    public abstract int cus_get_wos_status();

    public abstract int cus_set_mic_speaker_vol(int volume_type, int volume);

    public abstract int cus_set_hdcp_key_name(String hdcp_key_name , int nHdcpKeyType);

    public abstract String cus_get_hdcp_key_name(int nHdcpKeyType);

    public abstract int cus_set_lt8631_source(int lt8631_type);

    public abstract int cus_get_lt8631_enable();

    /**
     * Two HDMI switches, sw0 and sw1, each have a port setter and a status getter.
     */
    public abstract int cus_set_hdmi_sw0_status(int port);

    public abstract int cus_get_hdmi_sw0_status();

    public abstract int cus_set_hdmi_sw1_status(int port);

    public abstract int cus_get_hdmi_sw1_status();

    public abstract int cus_get_arc_5v_status();

    public abstract int cus_get_hdmi2_det_status();

    public abstract int cus_get_hdmi3_det_status();

    public abstract int cus_set_backlight_customer(int value);

    public abstract int cus_set_touchinduction(boolean enable);

    public abstract boolean cus_get_touchinduction();
}
