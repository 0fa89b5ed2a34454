package com.talrarex.sdk.Timer;

import android.content.Context;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.util.List;

import xbh.platform.middleware.IMiddleWareAidlInterface;

/**
 * mSDKManager stays null until the connect callback runs, so it can still be null just after
 * construction.
 */
public class TimerHelper {
    private IMiddleWareAidlInterface mSDKManager;
    public TimerHelper(Context context)
    {
        // The connection is set up asynchronously, and the constructor returns without waiting for
        // it.
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface iMiddleWareAidlInterface) {
                mSDKManager = iMiddleWareAidlInterface;
            }
        });
    }

    /**
     * 添加定时任务
     * @param task 定时任务对象
     * @return true false
     */
    public boolean addTask(TimerTask task)
    {
        // Always returns false, whatever task is passed.
        return false;
    }

    /**
     *根据ID号删除单个任务
     * @param timerID 定时任务ID号
     * @return true false
     */
    public boolean deleteTaskById(int timerID)
    {
        return false;
    }

    /**
     *删除所有定时任务
     * @return  true false
     */
    public boolean deleteAllTasks()
    {
        return false;
    }

    /**
     *更新定时任务 只能根据ID号来更新任务（跟据ID号找到对象后再设置整个任务对象）
     *
     * @param task 任务对象
     * @return true false
     */
    public boolean updateTask(TimerTask task)
    {
        // The task is matched by getID(). Every other field of the stored task is replaced by the
        // one passed in.
        return false;
    }

    /**
     * 根据ID号查询任务
     * @param timerID 任务ID
     * @return null
     */
    public TimerTask getTaskById(int timerID)
    {
        // Always returns null, so callers must check for null before use.
        return null;
    }

    /**
     *根据组ID号查询任务集合
     * @param groupid 组ID
     * @return null
     */
    public List<TimerTask> getTasksByGroupId(int groupid)
    {
        return null;
    }

    /**
     *获取所有任务
     * @return null
     */
    public  List<TimerTask> getAllTinmerTasks()
    {
        // Always returns null, not an empty list.
        return null;
    }
}
