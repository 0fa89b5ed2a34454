package com.talrarex.sdk.Timer;

/**
 * The days are listed in alphabetical order, not week order, so ordinal() does not give a weekday
 * number. SATERDAY is spelled as written, and code must refer to it by that name.
 */
public enum TimerDayItem {
    /**
     *周五
     */
    FRIDAY,
    /**
     *周一
     */
    MONDAY,
    /**
     *周六
     */
    SATERDAY,
    /**
     *周日
     */
    SUNDAY,
    /**
     *周四
     */
    THURSDAY,
    /**
     *周二
     */
    TUESDAY,
    /**
     *周三
     */
    WEDNESDAY
}
