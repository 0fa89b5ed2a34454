package com.talrarex.sdk.Timer;

import com.talrarex.sdk.Source.SourceItem;

import java.util.List;

/**
 * Hours and minutes are read as separate values. An empty day list leaves no day on which the
 * matching action is set to run.
 */
public interface TimerTask {
    /**
     *定时任务ID
     * @return TASK id
     */
    public int getID();

    /**
     * 任务是否启用
     * @return true or false
     */
    public boolean getEnabled();

    /**
     *开机时间 小时
     * @return 小时
     */
    public int startupHour();

    /**
     * 开机时间 分钟
     * @return 分钟
     */
    public int startupMinute();

    /**
     * 开机日期
     * @return 周几
     */
    public List<TimerDayItem> getStartupDays();

    /**
     * 关机时间
     * @return 小时
     */
    public int shutdownHour();

    /**
     * 关机时间
     * @return 分钟
     */
    public int shutdownMinute();

    /**
     * 关机日期
     * @return 周几
     */
    public List<TimerDayItem> getShutdownDays();

    /**
     * 开机的通道 为防止停留在某一输入源 无法开机问题
     * @return 信号源
     */
    public SourceItem getForceChannel();

    /**
     *预留
     * @return "" or msg
     */
    public String setMessage();

    /**
     * 预留
     */
    public String getCommand();

    /**
     *组ID号 方便分类
     * @return groupid
     */
    public int getGroup();
}
