/*
 * Each command method takes the JSON-RPC request and returns either a reply string or null. The
 * audio and meeting-state commands only post messages to the UI handler given at construction, so
 * their work runs on that handler's thread. update and uploadLog return at once and report later
 * through pushEvent. pushEvent wraps a method name and a Gson JsonObject in a CommonEvent and
 * hands the JSON text to the IWebEvent. A request without params fails with resultError(8).
 */
package com.weldenor.browser.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldenor.browser.mode.CommonEvent;
import com.weldenor.browser.ui.HiWebLayout;
import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.browser.update.HiInfo;
import com.weldenor.browser.update.Updater;
import com.weldenor.browser.utils.HttpUpload;
import com.weldenor.common.Logger.LogConfig;
import com.weldenor.common.Logger.LogUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * System commands: the call's audio, the meeting state, the device info, the app/system/web
 * update and the log upload. Updates and uploads run off the calling thread and report to the
 * page with events.
 */
public class Sys extends BaseModule {
    private static final String TAG = "Sys";
    /**
     * Message codes posted to the UI handler; whoever owns that handler must switch on these same
     * values.
     */
    public static final int MSG_AUDIO_START = 4097;
    public static final int MSG_AUDIO_STOP = 4098;

    private final Gson mGson = new Gson();
    private Context mContext;
    private IWebEvent mWebEvent;
    private HiInfo mHiInfo;
    private Handler mUIHandler;
    private Activity mActivity;

    public Sys(Context context, IWebEvent webEvent, HiInfo info, Handler uiHandler, Activity activity) {
        mContext = context;
        mWebEvent = webEvent;
        mHiInfo = info;
        mUIHandler = uiHandler;
        mActivity = activity;
    }

    //CMD: sys.startAudio
    public String startAudio(JSONObject data) {
        // Posts only the what code with no payload, and returns null without waiting for the
        // handler to run.
        mUIHandler.sendEmptyMessage(MSG_AUDIO_START);
        return null;
    }

    //CMD: sys.stopAudio
    public String stopAudio(JSONObject data) {
        mUIHandler.sendEmptyMessage(MSG_AUDIO_STOP);
        return null;
    }

    //CMD: sys.setMeetingState {code, message}
    public String setMeetingState(JSONObject data) {
        // Params are required; without them the call returns error 8 and nothing is posted.
        JSONObject params = data.optJSONObject(JSONRPC_PARAMS);
        if (params == null) {
            return resultError(8);
        }
        Bundle bundle = new Bundle();
        // optInt and optString default missing keys to 0 and an empty string, so a partial params
        // object still posts a message.
        bundle.putInt("code", params.optInt("code"));
        bundle.putString("message", params.optString("message"));
        // obtainMessage binds the message to mUIHandler and may reuse a pooled Message; the Bundle
        // carries code and message to the handler.
        Message msg = mUIHandler.obtainMessage(HiWebLayout.HANDLER_WHAT_SYS_MESSAGE);
        msg.setData(bundle);
        mUIHandler.sendMessage(msg);
        return null;
    }

    //CMD: sys.getDeviceInfo
    public String getDeviceInfo(JSONObject data) {
        // Splices the device JSON text directly into the reply, so getWeldenorInfoJson must return
        // a valid JSON value; an object {...} gives {"result":{...}}.
        return "{\"result\":" + mHiInfo.getWeldenorInfoJson() + "}";
    }

    //CMD: sys.update {module: app|system|web, url}
    public String update(JSONObject data) {
        JSONObject params = data.optJSONObject(JSONRPC_PARAMS);
        if (params == null) {
            return resultError(8);
        }
        // Captured as final so both callbacks can tag their events with the module they belong to.
        final String module = params.optString("module");
        // Prefers the Activity as the updater's context when one was supplied, falling back to the
        // plain Context. This command returns null while the updater reports through the callback.
        new Updater(mActivity != null ? mActivity : mContext).update(module, params.optString("url"), new Updater.UpdateCallback() {
            @Override
            public void onDownloadProgress(int progress, int downLength, int length) {
                JsonObject event = new JsonObject();
                event.addProperty("module", module);
                event.addProperty("progress", progress);
                event.addProperty("downLength", downLength);
                event.addProperty("length", length);
                // Each progress report becomes one event.sys.updateProgress event carrying the
                // module, the progress value and the byte counts exactly as the updater passes
                // them.
                pushEvent("event.sys.updateProgress", event);
            }

            @Override
            public boolean onFinish(boolean downSucceed) {
                JsonObject event = new JsonObject();
                event.addProperty("module", module);
                // A successful download gives result 0, and a failed one gives 1.
                event.addProperty("result", downSucceed ? 0 : 1);
                pushEvent("event.sys.updateResult", event);
                return true;
            }
        });
        return null;
    }

    //CMD: sys.uploadLog {url}
    public String uploadLog(JSONObject data) {
        JSONObject params = data.optJSONObject(JSONRPC_PARAMS);
        if (params == null) {
            return resultError(8);
        }
        final String url = params.optString("url");
        // Uploads on a new plain thread so the command returns before any network I/O; each call
        // starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // listFiles returns null when the log path is missing or is not a directory, which
                // the null check below handles.
                File[] files = new File(new LogConfig().getLogPath()).listFiles();
                int uploaded = 0;
                if (files != null) {
                    for (File file : files) {
                        // Files are sent one at a time in listing order, and every reply is
                        // logged. A non-null reply counts as an upload.
                        String reply = HttpUpload.upload(url, file.getName(),
                                new HashMap<String, String>(), file, null);
                        LogUtil.d(TAG, "upload " + file.getName() + ": " + reply);
                        if (reply != null) {
                            uploaded++;
                        }
                    }
                }
                JsonObject event = new JsonObject();
                // Result 0 needs every listed file uploaded. For example, 3 files with 2 replies
                // gives result 1 and count 2. A missing directory gives result 1 and count 0,
                // while an empty one gives result 0 and count 0.
                event.addProperty("result", files != null && uploaded == files.length ? 0 : 1);
                event.addProperty("count", uploaded);
                pushEvent("event.sys.uploadLogResult", event);
            }
        }).start();
        return null;
    }

    /**
     * Uses a raw CommonEvent so a JsonObject can be the params; Gson writes it as a nested object.
     * It is also called from the upload thread, so mWebEvent.pushEvent is reached off the UI
     * thread.
     */
    private void pushEvent(String method, JsonObject params) {
        CommonEvent event = new CommonEvent();
        event.method = method;
        event.params = params;
        mWebEvent.pushEvent(mGson.toJson(event));
    }
}
