/*
 * Turns JSON subscribe and unsubscribe requests into timed pushes of stream status and microphone
 * volume on the UI Handler. attach parses the names to subscribe and schedules work, and detach
 * undoes it. Stream status runs through this class's own run, which refills one reused result
 * object and posts itself again while timeStep is positive. Mic volume runs through an inner
 * runnable that posts itself again at micVolumeInterval until its callbacks are removed. Both send
 * their JSON through a weakly held web event, so a collected listener only silences pushes.
 */
package com.weldenor.browser.module;

import android.os.Handler;

import com.google.gson.Gson;
import com.weldenor.browser.mode.NotifyBParam;
import com.weldenor.browser.mode.NotifyDetach;
import com.weldenor.browser.mode.NotifyParam;
import com.weldenor.browser.mode.NotifyResult;
import com.weldenor.browser.mode.StreamStatusParam;
import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class Notify extends BaseModule implements Runnable {
    private long timeStep;
    private NotifyResult mResult;
    private StreamStatusParam mStreamParam;
    private MicVolumeRunnable mMicVolumeRunnable;
    private int micVolumeInterval = 100;
    private IConference mConference;
    private Handler mUIHandler;
    private Gson gson;
    private WeakReference<IWebEvent> mWebEvent;

    public Notify(IConference conference, IWebEvent webEvent, Handler uiHandler,
                  Gson gson) {
        mConference = conference;
        mWebEvent = new WeakReference<>(webEvent);
        mUIHandler = uiHandler;
        this.gson = gson;
    }

    public String attach(JSONObject jo) {
        NotifyBParam bean = gson.fromJson(jo.toString(),
                NotifyBParam.class);
        ArrayList<NotifyParam> items = bean.getParams().getItems();
        // An empty item list returns at once, and every path returns null, so callers get no
        // payload.
        if (items.isEmpty()) {
            return null;
        }
        for (NotifyParam notify : items) {
            if ("notify.media.streamStatus".equals(notify.getName())) {
                // Pending status runs are cleared first, so attaching again replaces the schedule
                // rather than running two loops side by side.
                mUIHandler.removeCallbacks(this);
                if (notify.isGet()) {
                    mUIHandler.postDelayed(this, 1000);
                }
                if (notify.isUpdate()) {
                    // The step has a floor of 1000 ms, e.g. a requested 500 becomes 1000, and 1500
                    // stays.
                    if (notify.getInterval() < 1000) notify.setInterval(1000);
                    timeStep = notify.getInterval();
                    mConference.setNetCalculate(true);
                    // With get also set, the push after one second already starts the loop, so
                    // the first periodic push comes a step after it, e.g. at 2000 ms for a
                    // 1000 ms step.
                    if (!notify.isGet()) {
                        mUIHandler.postDelayed(this, timeStep);
                    }
                }
            } else if ("notify.sys.status".equals(notify.getName())) {
                MLog.e("no support");
            } else if ("notify.media.streamContentChange".equals(notify.getName())) {
            } else if ("notify.mic.realtimeVolumeChanged".equals(notify.getName())) {
                // The runnable is made once; later attaches drop its pending post so only one
                // volume loop runs.
                if (mMicVolumeRunnable == null) {
                    mMicVolumeRunnable = new MicVolumeRunnable();
                } else {
                    mUIHandler.removeCallbacks(mMicVolumeRunnable);
                }
                // The interval has a floor of 200 ms, e.g. 150 becomes 200, and 300 stays.
                micVolumeInterval = notify.getInterval() >= 200 ? notify.getInterval() : 200;
                mUIHandler.postDelayed(mMicVolumeRunnable, micVolumeInterval);
            }
        }
        return null;
    }

    public String detach(JSONObject jo) {
        NotifyDetach detach = gson.fromJson(jo.toString(),
                NotifyDetach.class);
        ArrayList<String> items = detach.getParams().getItems();
        if (items.isEmpty()) {
            return null;
        }
        for (String notify : items) {
            if ("notify.media.streamStatus".equals(notify)) {
                // Setting timeStep to 0 also stops a run that is already going from posting itself
                // again at its end.
                timeStep = 0l;
                mConference.setNetCalculate(false);
                mUIHandler.removeCallbacks(this);
            } else if ("notify.sys.status".equals(notify)) {
                MLog.e("no support");
            } else if ("notify.media.streamContentChange".equals(notify)) {
            } else if ("notify.mic.realtimeVolumeChanged".equals(notify)) {
                if (mMicVolumeRunnable != null) {
                    mUIHandler.removeCallbacks(mMicVolumeRunnable);
                }
            }
        }
        return null;
    }

    @Override
    public void run() {
        // The result is built once around mStreamParam, so later runs only refill its lists and
        // the serialized result shows their latest contents.
        if (mStreamParam == null) {
            mStreamParam = new StreamStatusParam();
            mStreamParam.setAudio(new ArrayList<>());
            mStreamParam.setVideo(new ArrayList<>());
            mResult = new NotifyResult("notify.media.streamStatus",
                    mStreamParam);
        }
        mStreamParam.video.clear();
        mStreamParam.audio.clear();
        mConference.getAVStreamInfoGroup(mStreamParam.video,
                mStreamParam.audio, timeStep);
        // A cleared listener skips only the push; the repost below still keeps the loop alive.
        IWebEvent mEvent = mWebEvent.get();
        if (mEvent != null) {
            mEvent.pushEvent(gson.toJson(mResult), false);
        }

        // With timeStep 0, for example after a get-only attach, run pushes once and stops.
        if (timeStep > 0) {
            mUIHandler.postDelayed(this, timeStep);
        }
    }

    private class MicVolumeRunnable implements Runnable {
        @Override
        public void run() {
            String result = "{\n"
                    + "\"method\":\"notify.mic.realtimeVolumeChanged\",\n"
                    + "\"params\":{\n"
                    + "    \"volume\":" + mConference.getMicIntensity() + "\n"
                    + "}\n"
                    + "}";
            IWebEvent mEvent = mWebEvent.get();
            if (mEvent != null) {
                mEvent.pushEvent(result, false);
            }
            // Posts itself again with no condition, so only detach ends this loop.
            mUIHandler.postDelayed(mMicVolumeRunnable, micVolumeInterval);
        }
    }
}
