/*
 * Exposes board-level customer commands by forwarding each call to the HitvManager singleton under
 * a numeric command id. The command names cover GPIO, USB and HDMI routing, power, RTC, EDID, I2C,
 * HDCP keys, picture and colour parameters. Most methods are one-line delegations to
 * excuteCommandSet, excuteCommandGet or their string variants, passing the id followed by their
 * int or String arguments. Methods with structured payloads instead obtain two Parcels, write the
 * command id first and then each field in a fixed order, and call HitvManager.invoke. They read
 * results back from the output Parcel only when invoke returns HI_SUCCESS, then recycle both
 * Parcels. The class is a lazily created singleton whose only instance field is the native context
 * copied from HitvManager.
 */
package com.selnelor.android.tvapi.impl;

import android.os.Parcel;
import android.util.Log;

import com.selnelor.android.tvapi.CusEx;
import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.android.tvapi.vo.ColorTempInfo;
import com.selnelor.android.tvapi.vo.CusRtcTime;
import com.selnelor.android.tvapi.vo.PictureModeInfo;

/**
 * Instances come only from getInstance because the constructor is private, and each public method
 * maps one inherited CusEx operation to exactly one command id.
 */
public class CusExImpl extends CusEx {
    /**
     * Log tag used by cus_get_touchinduction, the only method here that logs.
     */
    private static final String TAG = "CusExImpl";

    private static final boolean DEBUG = false;

    /**
     * Return code that the invoke-based getters compare against before reading the output Parcel;
     * any other value leaves the caller's object untouched.
     */
    private static final int HI_SUCCESS = 0;

    /**
     * Initial value of ret in the Parcel-based methods, and the early return from cus_set_hdcp_key
     * when the key type or buffer length is rejected.
     */
    private static final int HI_FAILURE = (-1);

    /**
     * Holds the value HitvManager reports as its native context, copied once when the singleton is
     * constructed.
     */
    @SuppressWarnings("unused")
    private long mNativeContext;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to threads that skip the synchronized block.
     */
    private static volatile CusExImpl CusExImplInstance;

    /**
     * Returns the one shared instance, creating it on first use; concurrent first callers are
     * serialized on the class lock so the constructor runs only once.
     */
    public static CusExImpl getInstance() {
        // Fast path: once the instance exists, callers return it without taking the lock.
        if (null == CusExImplInstance) {
            synchronized (CusExImpl.class) {
                // Re-checked under the lock because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (null == CusExImplInstance) {
                    CusExImplInstance = new CusExImpl();
                }
            }
        }
        return CusExImplInstance;
    }

    /**
     * Requires HitvManager.getInstance() to be usable at the first getInstance call, since the
     * native context is fetched here.
     */
    private CusExImpl() {
        mNativeContext = HitvManager.getInstance().getNativeContext();
    }

    /**
     * Base of the customer command range, 0xF100 (61696 decimal); every id below is this base plus
     * a small offset, e.g. CMD_ID_EX_CUS_SET_GPIO_VALUE = 0xF100 + 3 = 0xF103. These numbers are
     * what travel to HitvManager, so changing an offset changes the id the other end receives.
     */
    private static final int CMD_CUSTOMER_START  = 0xF100 ;
    private static final int CMD_ID_EX_CUS_SET_XXX  = (CMD_CUSTOMER_START + 1) ;
    private static final int CMD_ID_EX_CUS_GET_XXX  = (CMD_CUSTOMER_START + 2) ;
    private static final int CMD_ID_EX_CUS_SET_GPIO_VALUE = (CMD_CUSTOMER_START + 3) ;
    private static final int CMD_ID_EX_CUS_GET_GPIO_VALUE = (CMD_CUSTOMER_START + 4) ;
    private static final int CMD_ID_EX_CUS_GET_GPIO_IN_VALUE = (CMD_CUSTOMER_START + 5) ;
    private static final int CMD_ID_EX_CUS_SET_USB_CAMERA_TO_ANDROID = (CMD_CUSTOMER_START + 6) ;
    private static final int CMD_ID_EX_CUS_SET_USB_CAMERA_TO_OPS = (CMD_CUSTOMER_START + 7) ;
    private static final int CMD_ID_EX_CUS_SET_EXT_USB_TO_ANDROID = (CMD_CUSTOMER_START + 8) ;
    private static final int CMD_ID_EX_CUS_SET_EXT_USB_TO_OPS = (CMD_CUSTOMER_START +9) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TP_TO_OPS = (CMD_CUSTOMER_START + 10) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TP_TO_EXT = (CMD_CUSTOMER_START + 11) ;
    private static final int CMD_ID_EX_CUS_SET_ETH_POWER_CTRL = (CMD_CUSTOMER_START + 12) ;
    private static final int CMD_ID_EX_CUS_SET_OPS_POWER_CTRL = (CMD_CUSTOMER_START + 13) ;
    private static final int CMD_ID_EX_CUS_GET_OPS_PWR_STATUS = (CMD_CUSTOMER_START + 14) ;
    private static final int CMD_ID_EX_CUS_GET_OPS_DET_STATUS = (CMD_CUSTOMER_START + 15) ;
    private static final int CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE = (CMD_CUSTOMER_START + 16) ;
    private static final int CMD_ID_EX_CUS_SET_SERIAL_NUMBER = (CMD_CUSTOMER_START + 17) ;
    private static final int CMD_ID_EX_CUS_GET_SERIAL_NUMBER = (CMD_CUSTOMER_START + 18) ;
    private static final int CMD_ID_EX_CUS_GET_PC_STATUS = (CMD_CUSTOMER_START + 19) ;
    private static final int CMD_ID_EX_CUS_SET_EXT_USB_SOURCE = (CMD_CUSTOMER_START + 20) ;
    private static final int CMD_ID_EX_CUS_GET_EXT_USB_SOURCE = (CMD_CUSTOMER_START + 21) ;
    private static final int CMD_ID_EX_CUS_SET_HYM8563RTC_TIME = (CMD_CUSTOMER_START + 22) ;
    private static final int CMD_ID_EX_CUS_GET_HYM8563RTC_TIME = (CMD_CUSTOMER_START + 23) ;
    private static final int CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_ENABLE = (CMD_CUSTOMER_START + 24) ;
    private static final int CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_TIME = (CMD_CUSTOMER_START + 25) ;
    private static final int CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE_RES = (CMD_CUSTOMER_START + 26) ;
    private static final int CMD_ID_EX_CUS_SET_SPEAKER_SOURCE = (CMD_CUSTOMER_START + 27) ;
    private static final int CMD_ID_EX_CUS_GET_SPEAKER_SOURCE = (CMD_CUSTOMER_START + 28) ;
    private static final int CMD_ID_EX_CUS_SET_WOL_STATUS = (CMD_CUSTOMER_START + 29) ;
    private static final int CMD_ID_EX_CUS_GET_WOL_STATUS = (CMD_CUSTOMER_START + 30) ;
    private static final int CMD_ID_EX_CUS_SET_LED_PWR_CTRL = (CMD_CUSTOMER_START + 31) ;
    private static final int CMD_ID_EX_CUS_GET_WIFI_MACADDRESS = (CMD_CUSTOMER_START + 32) ;
    private static final int CMD_ID_EX_CUS_SET_BASS_PRESCALE = (CMD_CUSTOMER_START + 33) ;
    private static final int CMD_ID_EX_CUS_SET_EDID_1_4_INFO= (CMD_CUSTOMER_START + 34) ;
    private static final int CMD_ID_EX_CUS_SET_EDID_2_0_INFO= (CMD_CUSTOMER_START + 35) ;
    private static final int CMD_ID_EX_CUS_SET_WOL_PC_ONLY_STATUS = (CMD_CUSTOMER_START + 36) ;
    private static final int CMD_ID_EX_CUS_GET_WOL_PC_ONLY_STATUS = (CMD_CUSTOMER_START + 37) ;
    private static final int CMD_ID_EX_CUS_SET_DEVICE_TIME_VALUE= (CMD_CUSTOMER_START + 38) ;
    private static final int CMD_ID_EX_CUS_GET_DEVICE_TIME_VALUE= (CMD_CUSTOMER_START + 39) ;
    private static final int CMD_ID_EX_CUS_GET_IIC_DATA = (CMD_CUSTOMER_START + 40) ;
    private static final int CMD_ID_EX_CUS_SET_IIC_DATA = (CMD_CUSTOMER_START + 41) ;
    private static final int CMD_ID_EX_CUS_SET_HDCP_KEY = (CMD_CUSTOMER_START + 42) ;
    private static final int CMD_ID_EX_CUS_GET_HDCP_KEY = (CMD_CUSTOMER_START + 43) ;
    private static final int CMD_ID_EX_CUS_SET_TEMPERATURE_PARA= (CMD_CUSTOMER_START + 44) ;
    private static final int CMD_ID_EX_CUS_GET_TEMPERATURE_PARA= (CMD_CUSTOMER_START + 45) ;

    private static final int CMD_ID_EX_CUS_SET_DISPLAYMODE_PARA= (CMD_CUSTOMER_START + 46) ;
    private static final int CMD_ID_EX_CUS_GET_DISPLAYMODE_PARA= (CMD_CUSTOMER_START + 47) ;
    private static final int CMD_ID_EX_CUS_SET_WOS_STATUS = (CMD_CUSTOMER_START + 48) ;
    private static final int CMD_ID_EX_CUS_GET_WOS_STATUS = (CMD_CUSTOMER_START + 49) ;
    private static final int CMD_ID_EX_CUS_SET_MIC_SPEAKER_VOL = (CMD_CUSTOMER_START + 50) ;
    private static final int CMD_ID_EX_CUS_SET_HDCP_KEY_NAME = (CMD_CUSTOMER_START + 51) ;
    private static final int CMD_ID_EX_CUS_GET_HDCP_KEY_NAME = (CMD_CUSTOMER_START + 52) ;
    /**
     * Offsets 53 and 54 are declared in get-then-set order, but only the numeric values matter:
     * the LT8631 set command is 0xF135 and the get command 0xF136.
     */
    private static final int CMD_ID_EX_CUS_GET_LT8631_ENABLE = (CMD_CUSTOMER_START + 54) ;
    private static final int CMD_ID_EX_CUS_SET_LT8631_SOURCE = (CMD_CUSTOMER_START + 53) ;
    /**
     * Same here: the HDMI SW0 set command is offset 55 (0xF137) and the get command offset 56
     * (0xF138).
     */
    private static final int CMD_ID_EX_CUS_GET_HDMI_SW0_STATUS = (CMD_CUSTOMER_START + 56) ;
    private static final int CMD_ID_EX_CUS_SET_HDMI_SW0_STATUS = (CMD_CUSTOMER_START + 55) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TO_ANDROID = (CMD_CUSTOMER_START + 57) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TO_OPS = (CMD_CUSTOMER_START + 58) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TO_FRONT_USB = (CMD_CUSTOMER_START + 59) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TO_HDMI2 = (CMD_CUSTOMER_START + 60) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TO_HDMI3 = (CMD_CUSTOMER_START + 61) ;
    private static final int CMD_ID_EX_CUS_SET_USB_TO_VGA = (CMD_CUSTOMER_START + 62) ;
    private static final int CMD_ID_EX_CUS_GET_ARC_5V_DET = (CMD_CUSTOMER_START + 63) ;
    private static final int CMD_ID_EX_CUS_GET_HDMI2_DET_STATUS = (CMD_CUSTOMER_START + 64) ;
    private static final int CMD_ID_EX_CUS_GET_HDMI3_DET_STATUS = (CMD_CUSTOMER_START + 65) ;
    private static final int CMD_ID_EX_CUS_SET_HDMI_SW1_STATUS = (CMD_CUSTOMER_START + 66) ;
    private static final int CMD_ID_EX_CUS_GET_HDMI_SW1_STATUS = (CMD_CUSTOMER_START + 67) ;
    private static final int CMD_ID_EX_CUS_SET_BACKLIGHTCUSTOMER= (CMD_CUSTOMER_START + 68) ;
    private static final int CMD_ID_EX_CUS_SET_TOUCHINDUCTION = (CMD_CUSTOMER_START + 69) ;
    /**
     * Highest offset in use, 70, giving 0xF146.
     */
    private static final int CMD_ID_EX_CUS_GET_TOUCHINDUCTION = (CMD_CUSTOMER_START + 70) ;


    /**
     * Pattern shared by the simple setters: the command id and the raw int argument are forwarded
     * unchanged, and HitvManager's int result is returned as is.
     */
    @Override
    public int cus_set_xxx(int xxx) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_XXX, xxx);
    }

    /**
     * Getters of this form return whatever int HitvManager reports; there is no separate success
     * flag, so the int itself is the result.
     */
    @Override
    public int cus_get_xxx() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_XXX);
    }

    /**
     * The order group_num, bit_num, value is the order the ints follow the command id.
     */
    @Override
    public int cus_set_gpio_value(int group_num, int bit_num, int value) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_GPIO_VALUE,
                group_num, bit_num, value);
    }

    @Override
    public int cus_get_gpio_value(int group_num, int bit_num) {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_GPIO_VALUE,
                group_num, bit_num);
    }

    /**
     * Same argument layout as cus_get_gpio_value, but under the separate GET_GPIO_IN_VALUE command
     * id.
     */
    @Override
    public int cus_get_gpio_in_value(int group_num, int bit_num) {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_GPIO_IN_VALUE,
                group_num, bit_num);
    }

    /**
     * Routing commands such as this one carry no payload; only the command id is sent.
     */
    @Override
    public int cus_set_usb_camera_to_android() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_CAMERA_TO_ANDROID);
    }

    @Override
    public int cus_set_usb_camera_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_CAMERA_TO_OPS);
    }

    @Override
    public int cus_set_ext_usb_to_android() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_EXT_USB_TO_ANDROID);
    }

    @Override
    public int cus_set_ext_usb_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_EXT_USB_TO_OPS);
    }

    @Override
    public int cus_set_usb_tp_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TP_TO_OPS);
    }

    @Override
    public int cus_set_usb_tp_to_extend() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TP_TO_EXT);
    }

    @Override
    public int cus_set_usb_to_android() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_ANDROID);
    }

    @Override
    public int cus_set_usb_to_ops() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_OPS);
    }

    @Override
    public int cus_set_usb_to_front_usb() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_FRONT_USB);
    }

    @Override
    public int cus_set_usb_to_hdmi2() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_HDMI2);
    }

    @Override
    public int cus_set_usb_to_hdmi3() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_HDMI3);
    }

    @Override
    public int cus_set_usb_to_vga() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_USB_TO_VGA);
    }

    @Override
    public int cus_set_ethernet_power_status(int status) {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_ETH_POWER_CTRL, status);
    }

    @Override
    public int cus_set_ops_power_ctrl() {
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_OPS_POWER_CTRL);
    }

    @Override
    public int cus_get_ops_power_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_OPS_PWR_STATUS);
    }

    @Override
    public int cus_get_ops_det_status() {
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_OPS_DET_STATUS);
    }

    /**
     * String payloads go through excuteCommandSetStr, which returns only an int result.
     */
    @Override
    public int cus_set_extra_shellexcute(String cmd) {
        return HitvManager.getInstance().excuteCommandSetStr(CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE, cmd);
    }

    /**
     * Uses the string getter path: cmd is sent with the command id, and the String that comes back
     * is handed to the caller.
     */
    @Override
    public String cus_set_extra_shellexcute_res(String cmd) {
        return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_SET_EXTRA_SHELLEXCUTE_RES, cmd);
    }

    @Override
    public int cus_set_serialnumber(String SerialNumber) {
        return HitvManager.getInstance().excuteCommandSetStr(CMD_ID_EX_CUS_SET_SERIAL_NUMBER, SerialNumber);
    }

    @Override
    public String cus_get_serialnumber() {
       return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_GET_SERIAL_NUMBER);
    }

    @Override
    public int cus_get_PCState() {
      return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_PC_STATUS);
    }

    /**
     * time must be non-null; its seven fields follow the command id in the order year, month,
     * date, week, hour, minute, second, and cus_get_hym8563_rtc_time reads them back in that same
     * order.
     */
    @Override
    public int cus_set_hym8563_rtc_time(CusRtcTime time) {
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(CMD_ID_EX_CUS_SET_HYM8563RTC_TIME);
        parcelIn.writeInt(time.getRtcYear());
        parcelIn.writeInt(time.getRtcMonth());
        parcelIn.writeInt(time.getRtcDate());
        parcelIn.writeInt(time.getRtcWeek());
        parcelIn.writeInt(time.getRtcHour());
        parcelIn.writeInt(time.getRtcMinute());
        parcelIn.writeInt(time.getRtcSec());
        // The output Parcel is passed but not read here; only invoke's int result is returned.
        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        // Both Parcels go back to the pool once invoke has finished with them.
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

    /**
     * Fills the caller's CusRtcTime in place and returns invoke's code; on any code other than
     * HI_SUCCESS the object keeps its previous values.
     */
    @Override
    public int cus_get_hym8563_rtc_time(CusRtcTime time) {
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(CMD_ID_EX_CUS_GET_HYM8563RTC_TIME);
        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        // Reads must follow the same seven-field order the setter writes, because Parcel values
        // are consumed positionally.
        if(HI_SUCCESS == ret){
            time.setRtcYear(parcelOut.readInt());
            time.setRtcMonth(parcelOut.readInt());
            time.setRtcDate(parcelOut.readInt());
            time.setRtcWeek(parcelOut.readInt());
            time.setRtcHour(parcelOut.readInt());
            time.setRtcMinute(parcelOut.readInt());
            time.setRtcSec(parcelOut.readInt());
        }
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }


    /**
     * A single int flag is sent with the alarm-enable command id through the generic set path.
     */
    @Override
    public int cus_set_hym8563_rtc_alarm_enable(int enable){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_ENABLE, enable);
    }

    /**
     * Alarm time carries five ints after the command id: year, month, date, hour, minute. Unlike
     * cus_set_hym8563_rtc_time, it has no week or seconds field.
     */
    @Override
    public int cus_set_hym8563_rtc_alarm_time(int year,int mon,int date,int hour,int minute){
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_GET_HYM8563RTC_ALARM_TIME);
        parcelIn.writeInt(year);
        parcelIn.writeInt(mon);
        parcelIn.writeInt(date);
        parcelIn.writeInt(hour);
        parcelIn.writeInt(minute);
        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

    @Override
    public int cus_set_speaker_source(int speaker_source){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_SPEAKER_SOURCE, speaker_source);
    }

    @Override
    public int cus_get_speaker_source(){
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_SPEAKER_SOURCE);
    }

    @Override
    public int cus_set_wol_status(int status){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_WOL_STATUS, status);
    }

    @Override
    public int cus_get_wol_status(){
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_WOL_STATUS);
    }

    @Override
    public int cus_set_led_pwr_ctrl(int status){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_LED_PWR_CTRL, status);
    }

    @Override
    public String cus_get_wifi_macaddress(){
        return HitvManager.getInstance().excuteCommandGetStr(CMD_ID_EX_CUS_GET_WIFI_MACADDRESS);
    }

    @Override
    public int cus_set_bass_prescale(int value){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BASS_PRESCALE, value );
    }

    /**
     * manufacturer_name and product must hold at least 2 elements and serial at least 4, otherwise
     * indexing throws ArrayIndexOutOfBoundsException before anything is sent. Extra elements are
     * ignored. Eleven ints, then two Strings, follow the command id.
     */
    @Override
    public int cus_set_edid_1_4_info(int []manufacturer_name, int []product, int[] serial,
                    int week, int year, int input_param, String SW_vendor,String chipset_name){

        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_SET_EDID_1_4_INFO);
        parcelIn.writeInt(manufacturer_name[0]);
        parcelIn.writeInt(manufacturer_name[1]);
        parcelIn.writeInt(product[0]);
        parcelIn.writeInt(product[1]);
        parcelIn.writeInt(serial[0]);
        parcelIn.writeInt(serial[1]);
        parcelIn.writeInt(serial[2]);
        parcelIn.writeInt(serial[3]);
        parcelIn.writeInt(week);
        parcelIn.writeInt(year);
        parcelIn.writeInt(input_param);
        // The two Strings are written after all the ints, so a reader must consume the eleven ints
        // first.
        parcelIn.writeString(SW_vendor);
        parcelIn.writeString(chipset_name);

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        parcelIn.recycle();
        parcelOut.recycle();

       return ret;

    }

    /**
     * Same layout and array-length preconditions as cus_set_edid_1_4_info; only the command id
     * differs.
     */
    @Override
    public int cus_set_edid_2_0_info(int []manufacturer_name, int []product, int[] serial,
                    int week, int year, int input_param, String SW_vendor,String chipset_name){

        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_SET_EDID_2_0_INFO);
        parcelIn.writeInt(manufacturer_name[0]);
        parcelIn.writeInt(manufacturer_name[1]);
        parcelIn.writeInt(product[0]);
        parcelIn.writeInt(product[1]);
        parcelIn.writeInt(serial[0]);
        parcelIn.writeInt(serial[1]);
        parcelIn.writeInt(serial[2]);
        parcelIn.writeInt(serial[3]);
        parcelIn.writeInt(week);
        parcelIn.writeInt(year);
        parcelIn.writeInt(input_param);
        parcelIn.writeString(SW_vendor);
        parcelIn.writeString(chipset_name);

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;

    }

     @Override
     public int cus_set_wol_pc_only_status(int enable){
       return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_WOL_PC_ONLY_STATUS, enable);
    }

     @Override
     public int cus_get_wol_pc_only_status(){
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_WOL_PC_ONLY_STATUS);
    }

    @Override
    public int cus_set_device_time_value(int value){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_DEVICE_TIME_VALUE, value );
    }

    @Override
    public int cus_get_device_time_value(){
       return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_DEVICE_TIME_VALUE);
    }

    /**
     * pdata must hold at least datanum elements. On HI_SUCCESS exactly datanum ints are read into
     * pdata[0..datanum-1], e.g. datanum 4 fills indices 0 to 3. On failure pdata is left
     * unchanged, and a datanum of zero or less reads nothing.
     */
    @Override
    public int cus_get_iic_data(int i2cnum, int devaddr, int deadaddr, int deadaddrbyte,
                int datanum, int []pdata) {
        int ret = HI_FAILURE;
        int i;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_GET_IIC_DATA);
        parcelIn.writeInt(i2cnum);
        parcelIn.writeInt(devaddr);
        parcelIn.writeInt(deadaddr);
        parcelIn.writeInt(deadaddrbyte);
        parcelIn.writeInt(datanum);

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);

        if (HI_SUCCESS == ret)
        {
            for (i = 0; i < datanum; i++)
            {
                pdata[i] = parcelOut.readInt();
            }
        }
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }


    /**
     * A header of five ints (i2cnum, devaddr, deadaddr, deadaddrbyte, datanum) follows the command
     * id, then the data values.
     */
    @Override
    public int cus_set_iic_data(int i2cnum, int devaddr, int deadaddr, int deadaddrbyte,
                int datanum, int []pdata){
        int ret = HI_FAILURE;
        int i;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(CMD_ID_EX_CUS_SET_IIC_DATA);
        parcelIn.writeInt(i2cnum);
        parcelIn.writeInt(devaddr);
        parcelIn.writeInt(deadaddr);
        parcelIn.writeInt(deadaddrbyte);
        parcelIn.writeInt(datanum);

        // Only the first datanum values of pdata are sent, so pdata may be longer; a shorter array
        // throws before invoke is called.
        for (i = 0; i < datanum; i++)
        {
            parcelIn.writeInt(pdata[i]);
        }

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

   /**
    * Validates before obtaining Parcels: key type 0 needs 320 bytes and type 1 needs 864. Any
    * other type, or a shorter array, returns HI_FAILURE without calling invoke. Bytes past the
    * required length are not sent.
    */
   @Override
   public int cus_set_hdcp_key(byte []pHdcpKey, int nHdcpKeyType){

        int ret = HI_FAILURE;
        int HdcpKeyLen = 0;
        int i;
        if (nHdcpKeyType == 0)
        {
            HdcpKeyLen = 320;
        }
        else if (nHdcpKeyType == 1)
        {
            HdcpKeyLen = 864;
        }
        else
        {
            return HI_FAILURE;
        }
        if (pHdcpKey.length < HdcpKeyLen) {
            return HI_FAILURE;
        }
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_SET_HDCP_KEY);
        parcelIn.writeInt(nHdcpKeyType);
        for (i = 0; i < HdcpKeyLen; i++)
        {
            // Each byte is masked to 0..255 and sent as an int, so a byte of -1 (0xFF) goes out as
            // 255 rather than -1.
            parcelIn.writeInt(pHdcpKey[i] & 0xff);
        }

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);

        parcelIn.recycle();
        parcelOut.recycle();
        return ret;

   }

    /**
     * Returns a new array of 320 bytes for type 0 or 864 for type 1 when invoke succeeds. It
     * returns null when invoke fails or when the type is neither 0 nor 1.
     */
    @Override
    public byte[] cus_get_hdcp_key(int nHdcpKeyType){

         int i;
         int ret = HI_FAILURE;
         int HdcpKeyLen;
         byte p_hdcpkey[] = null;
         Parcel parcelIn = Parcel.obtain();
         Parcel parcelOut = Parcel.obtain();

         parcelIn.writeInt(CMD_ID_EX_CUS_GET_HDCP_KEY);
         parcelIn.writeInt(nHdcpKeyType);

         ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);

         if (HI_SUCCESS == ret)
         {
             // The default length is 864, so the type-1 branch only allocates, while type 0
             // overrides the length to 320.
             HdcpKeyLen = 864;
             if (nHdcpKeyType == 0)
             {
                 HdcpKeyLen = 320;
                 p_hdcpkey = new byte[HdcpKeyLen];

             }
             else if (nHdcpKeyType == 1)
             {
                 p_hdcpkey = new byte[HdcpKeyLen];
             }
             else
             {
                 // A zero length skips the read loop, leaving p_hdcpkey null for other types even
                 // on success.
                 HdcpKeyLen = 0;
             }

             for (i = 0; i < HdcpKeyLen; i++)
             {
                 // Each reply int is cut to its low 8 bits, e.g. 255 becomes the byte -1 (0xFF),
                 // reversing the masking done in cus_set_hdcp_key.
                 p_hdcpkey[i] = (byte)(parcelOut.readInt() & 0xff);
             }

         }
         parcelIn.recycle();
         parcelOut.recycle();
         return p_hdcpkey;

   }


   /**
    * nColorTempPara is sent first, then the six values in the order R, G, B gain, then R, G, B
    * offset; pstColorTempPara must be non-null.
    */
   @Override
   public int cus_set_temperature_para(int nColorTempPara, ColorTempInfo pstColorTempPara){
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_SET_TEMPERATURE_PARA);
        parcelIn.writeInt(nColorTempPara);
        parcelIn.writeInt(pstColorTempPara.getrGain());
        parcelIn.writeInt(pstColorTempPara.getgGain());
        parcelIn.writeInt(pstColorTempPara.getbGain());
        parcelIn.writeInt(pstColorTempPara.getrOffset());
        parcelIn.writeInt(pstColorTempPara.getgOffset());
        parcelIn.writeInt(pstColorTempPara.getbOffset());
        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

    /**
     * Fills pstColorTempPara in place using the same six-field order as the setter; the object is
     * modified only when invoke returns HI_SUCCESS.
     */
    @Override
    public int cus_get_temperature_para(int nColorTempPara, ColorTempInfo pstColorTempPara){
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(CMD_ID_EX_CUS_GET_TEMPERATURE_PARA);
        parcelIn.writeInt(nColorTempPara);

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        if(HI_SUCCESS == ret){
            pstColorTempPara.setrGain(parcelOut.readInt());
            pstColorTempPara.setgGain(parcelOut.readInt());
            pstColorTempPara.setbGain(parcelOut.readInt());
            pstColorTempPara.setrOffset(parcelOut.readInt());
            pstColorTempPara.setgOffset(parcelOut.readInt());
            pstColorTempPara.setbOffset(parcelOut.readInt());
        }
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }


    /**
     * pictureMode, then brightness, contrast, saturation and hue, follow the command id; pModePara
     * must be non-null.
     */
    @Override
    public int cus_set_displaymode_para(int pictureMode,PictureModeInfo pModePara){
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();
        parcelIn.writeInt(CMD_ID_EX_CUS_SET_DISPLAYMODE_PARA);
        parcelIn.writeInt(pictureMode);
        parcelIn.writeInt(pModePara.getBrightness());
        parcelIn.writeInt(pModePara.getContrast());
        parcelIn.writeInt(pModePara.getSaturation());
        parcelIn.writeInt(pModePara.getHue());
        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

    /**
     * Mirror of cus_set_displaymode_para: on HI_SUCCESS the four values are read back into
     * pModePara in the same order, otherwise it is left as it was.
     */
    @Override
    public int cus_get_displaymode_para(int pictureMode,PictureModeInfo pModePara){
        int ret = HI_FAILURE;
        Parcel parcelIn = Parcel.obtain();
        Parcel parcelOut = Parcel.obtain();

        parcelIn.writeInt(CMD_ID_EX_CUS_GET_DISPLAYMODE_PARA);
        parcelIn.writeInt(pictureMode);

        ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);
        if(HI_SUCCESS == ret){
        pModePara.setBrightness(parcelOut.readInt());
        pModePara.setContrast(parcelOut.readInt());
        pModePara.setSaturation(parcelOut.readInt());
        pModePara.setHue(parcelOut.readInt());
        }
        parcelIn.recycle();
        parcelOut.recycle();
        return ret;
    }

    @Override
    public int cus_set_wos_status(int status){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_WOS_STATUS, status);
    }

    @Override
    public int cus_get_wos_status(){
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_WOS_STATUS);
    }



   /**
    * Two ints, volume_type then volume, follow the command id.
    */
   @Override
   public int cus_set_mic_speaker_vol(int volume_type, int volume){
        return  HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_MIC_SPEAKER_VOL, volume_type , volume );
    }


    /**
     * The key name is sent as a length prefix followed by one int per byte, each masked to 0..255;
     * e.g. a 3-byte name becomes 3 followed by three ints. hdcp_key_name must be non-null.
     */
    @Override
    public int cus_set_hdcp_key_name(String hdcp_key_name , int nHdcpKeyType) {

         int ret = HI_FAILURE;
         int i;
         Parcel parcelIn = Parcel.obtain();
         Parcel parcelOut = Parcel.obtain();

         parcelIn.writeInt(CMD_ID_EX_CUS_SET_HDCP_KEY_NAME);
         parcelIn.writeInt(nHdcpKeyType);

         // getBytes() with no argument uses the platform default charset, so the byte count can
         // differ from the character count for non-ASCII names.
         byte[] pstr = hdcp_key_name.getBytes();
         parcelIn.writeInt(pstr.length);
         for (i = 0; i < pstr.length; i++) {
            parcelIn.writeInt(pstr[i] & 0xff);
         }
         ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);

         parcelIn.recycle();
         parcelOut.recycle();
         return ret;
    }


    /**
     * Returns an empty string unless invoke's code differs from HI_FAILURE. Any other code, not
     * only HI_SUCCESS, is treated as a reply and parsed.
     */
    @Override
    public String cus_get_hdcp_key_name(int nHdcpKeyType) {
         int i,nlen;
         int ret = HI_SUCCESS;
         String strKeyName= new String("");
         byte[] pdata;
         Parcel parcelIn = Parcel.obtain();
         Parcel parcelOut = Parcel.obtain();

         parcelIn.writeInt(CMD_ID_EX_CUS_GET_HDCP_KEY_NAME);
         parcelIn.writeInt(nHdcpKeyType);

         ret = HitvManager.getInstance().invoke(parcelIn, parcelOut);

         if (HI_FAILURE != ret ){
             // The reply is read as a length followed by that many ints, each cast to a byte,
             // matching the length-prefixed form cus_set_hdcp_key_name sends.
             nlen = parcelOut.readInt();
             pdata=new byte[nlen];
             for (i = 0; i < nlen; i++) {
                 pdata[i] = (byte)parcelOut.readInt();
             }
             // Decoded with the platform default charset, the same one getBytes() uses in the
             // setter.
             strKeyName = new String(pdata , 0,pdata.length);
         }
         parcelIn.recycle();
         parcelOut.recycle();
         return strKeyName;
    }


    @Override
    public int cus_set_lt8631_source(int lt8631_type){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_LT8631_SOURCE, lt8631_type );
    }

    @Override
    public int cus_get_lt8631_enable(){
        return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_LT8631_ENABLE);
    }


  //HDMI0
    @Override
    public int cus_set_hdmi_sw0_status(int port){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_HDMI_SW0_STATUS, port);
    }

    @Override
    public int cus_get_hdmi_sw0_status(){
       return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI_SW0_STATUS);
    }

    //HDMI1
    @Override
    public int cus_set_hdmi_sw1_status(int port){
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_HDMI_SW1_STATUS, port);
    }

    @Override
    public int cus_get_hdmi_sw1_status(){
       return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI_SW1_STATUS);
    }

    @Override
    public int cus_get_arc_5v_status(){
       return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_ARC_5V_DET);
    }

    @Override
    public int cus_get_hdmi2_det_status(){
       return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI2_DET_STATUS);
    }

    @Override
    public int cus_get_hdmi3_det_status(){
       return HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_HDMI3_DET_STATUS);
    }

    @Override
    public int cus_set_backlight_customer(int value){
      return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_BACKLIGHTCUSTOMER, value);
    }

    //enable = false closes touch induction, enable = true opens it.
    @Override
    public int cus_set_touchinduction(boolean enable) {
        // true is sent as 1 and false as 0.
        return HitvManager.getInstance().excuteCommandSet(CMD_ID_EX_CUS_SET_TOUCHINDUCTION, enable ? 1 : 0);
    }

    /**
     * Maps the getter's int to a boolean: only a result of exactly 1 yields true, so 0, -1 or any
     * other value reads as false. Each call writes one debug log line with the raw value.
     */
    @Override
    public boolean cus_get_touchinduction(){
        int ret = HitvManager.getInstance().excuteCommandGet(CMD_ID_EX_CUS_GET_TOUCHINDUCTION);
        Log.d(TAG, "cus_get_touchinduction ret="+ret+" (1 == ret)="+(1 == ret));
        if(1 == ret){
            return true;
        }
        return false;
    }
}
