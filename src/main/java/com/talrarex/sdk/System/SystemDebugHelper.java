/*
 * Groups debug queries for the top windows, the displayed-surface list, memory use, CPU use and
 * free storage, plus a switch that enables or disables ADB. Each method returns a fixed value:
 * null, zero or false.
 */
package com.talrarex.sdk.System;

import android.content.Context;

import java.util.List;

public class SystemDebugHelper {
    public SystemDebugHelper(Context context)
    {

    }

    /**
     *获取当前界面上的Top窗口
     */
    public List<String> getTopTasks()
    {
        // Callers get null here rather than an empty list, so they must check for it.
        return null;
    }

    /**
     *获取当前显示控件集合
     */
    public String getSurfaceFlinger()
    {
        return null;
    }

    /**
     *获取当前内存占用
     */
    public float getMemoryUsage()
    {
        return 0;
    }

    /**
     *获取当前CPU使用率
     */
    public int getCPUUsage()
    {
        return 0;
    }

    /**
     * 获取当前剩余磁盘容量
     */
    public float getFreeStorageCapacity()
    {
        return 0;
    }

    /**
     * 使能ADB
     * @param isEnable true 启用 false 禁用
     */
    public boolean enableADB(boolean isEnable)
    {
        return false;
    }
}
