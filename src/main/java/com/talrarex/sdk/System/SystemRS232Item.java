package com.talrarex.sdk.System;

/**
 * Constants are grouped by use: command events first, then POLL_ replies that report current
 * values. Insert new constants inside their group, and do so with care, because code using
 * ordinal() would see shifted numbers.
 */
public enum SystemRS232Item {
    /**
     *
     *开机事件
     */
    POWER_ON,
    /**
     *关机事件
     */
    POWER_OFF,
    /**
     *HDMI1  激活
     */
    SOURCE_HDMI1,
    /**
     *HDMI2  激活
     */
    SOURCE_HDMI2,
    /**
     *HDMI3  激活
     */
    SOURCE_HDMI3,
    /**
     *PC     激活
     */
    SOURCE_PC,
    /**
     *Android 激活
     */
    SOURCE_ANDROID,

    /**
     *音量设置
     */
    AUDIO_VOLUME,
    /**
     *静音
     */
    AUDIO_MUTE,
    /**
     *去静音
     */
    AUDIO_UNMUTE,
    /**
     *低音
     */
    AUDIO_BASS,
    /**
     *高音
     */
    AUDIO_TREBLE,
    /**
     *左右平衡
     */
    AUDIO_BALANCE,
    /**
     *音频预设值 预留
     */
    AUDIO_PRESET,
    /**
     *屏幕亮度
     */
    DISPLAY_BRIGHTNESS,
    /**
     *屏内对比度
     */
    DISPLAY_CONTRAST,
    /**
     *屏内 预设 预留
     */
    DISPLAY_PRESET,
    /**
     * 设置语言 英文
     */
    LANGUAGE_ENGLISH,
    /**
     *设置语言 荷兰语
     */
    LANGUAGE_DUTCH,
    /**
     * 设置语言 德语
     */
    LANGUAGE_GERMAN,
    /**
     *设置语言 法语
     */
    LANGUAGE_FRENCH,
    /**
     *设置语言 意大利语
     */
    LANGUAGE_ITALIAN,
    /**
     *设置语言 西班牙语
     */
    LANGUAGE_SPANISH,
    /**
     *设置语言 瑞典语
     */
    LANGUAGE_SWEDISH,
    /**
     *设置语言 挪威语
     */
    LANGUAGE_NORWEGIAN,
    /**
     *设置语言 丹麦语
     */
    LANGUAGE_DANISH,
    /**
     *系统菜单手势 关
     */
    SYSTEM_MENU_GESTURE_OFF,
    /**
     * 系统菜单手势 开
     */
    SYSTEM_MENU_GESTURE_ON,
    /**
     *系统键盘锁
     */
    SYSTEM_KEY_LOCK,
    /**
     * 系统红外锁     预留
     */
    SYSTEM_IR_LOCK,
    /**
     * 系统触摸      预留
     */
    SYSTEM_TOUCH,
    /**
     *PC唤醒
     */
    PC_ON,
    /**
     *PC断电
     */
    PC_OFF,
    /**
     * 红外按键
     */
    REMOTE_CONTROL,
    /**
     *自定义回复
     */
    CUSTOM,
    // 轮询回复事件
    /**
     *当前电源状态
     */
    POLL_POWER,

    /**
     * 当前信号源状态 详见SourceItem
     */
    POLL_SOURCE,
    /**
     *音量回读
     */
    POLL_VOLUME,
    /**
     * 静音状态
     */
    POLL_MUTE,
    /**
     *  低音
     */
    POLL_BASS,
    /**
     *  高音
     */
    POLL_TREBLE,
    /**
     *  左右平衡
     */
    POLL_BALANCE,
    /**
     *   预留
     */
    POLL_AUDIO_PRESET,
    /**
     *   屏显亮度
     */
    POLL_BRIGHTNESS,
    /**
     *   屏显对比
     */
    POLL_CONTRAST,
    /**
     *   屏显预设值  预留
     */
    POLL_DISPLAY_PRESET,
    /**
     * 当前语言设置
     */
    POLL_LANGUAGE,
    /**
     *当前菜单手势设置
     */
    POLL_GESTURE,
    /**
     *键盘状态
     */
    POLL_KEY_LOCK,
    /**
     * 红外状态
     */
    POLL_IR_LOCK,
    /**
     *触摸状态
     */
    POLL_TOUCH,
    /**
     *PC当前唤醒状态
     */
    POLL_PC_STATE,
    /**
     * 是否冻结屏幕
     */
    POLL_FREEZE,
    /**
     *屏幕黑屏状态
     */
    POLL_BLANK_SCREEN,
    /**
     *休眠定时器 预留
     */
    POLL_SLEEP_TIMER,
    /**
     *自定义
     */
    POLL_CUSTOM
}
