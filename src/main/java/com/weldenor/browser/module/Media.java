/*
 * Bridges JSON commands to the media proxy: each public method reads its params string through
 * getParamStr, decodes it with Gson into a parameter type, and forwards it to the MediaProxy built
 * in the constructor. Most commands that touch views or streams post the proxy call to the handler
 * passed in and return null at once, so the caller learns nothing of the outcome. createRect,
 * adjustRect, the camera queries and getMicIntensity return a JSON string built on the calling
 * thread. Besides the proxy and handler, the one piece of state shared across calls is
 * isUpVideoExtra, which lets a stop of the extra video cancel a start still waiting on its delay.
 */
package com.weldenor.browser.module;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.weldenor.browser.device.MediaProxy;
import com.weldenor.browser.mode.AdjustRectParam;
import com.weldenor.browser.mode.AdjustRectProperty;
import com.weldenor.browser.mode.ForceIFrameParam;
import com.weldenor.browser.mode.ModifyExpectedBitrateParam;
import com.weldenor.browser.mode.PlayAudioParam;
import com.weldenor.browser.mode.PlayCameraParam;
import com.weldenor.browser.mode.PlaySpeakerParam;
import com.weldenor.browser.mode.PlayVideoParam;
import com.weldenor.browser.mode.Result;
import com.weldenor.browser.mode.SetFillColorParam;
import com.weldenor.browser.mode.SpeakManExcit;
import com.weldenor.browser.mode.Status;
import com.weldenor.browser.mode.UpAudioParam;
import com.weldenor.browser.mode.VideoCaptureParam;
import com.weldenor.browser.platform.ConHelper;
import com.weldenor.media.device.IConference;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.media.ui.Rect;

import org.json.JSONObject;

public class Media extends BaseModule {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * What code of the message that switchSpeaker sends to the handler; whoever handles that
     * handler's messages must match on this value to read the speaker type.
     */
    public static final int MSG_WHAT_SWITCH_SPEAKER = 8193;
    /**
     * Built once in the constructor by ConHelper; every command is forwarded to it, either
     * directly or through the handler.
     */
    private MediaProxy mediaInner;
    private Gson mGson = new Gson();
    /**
     * Handler passed in by the caller; most commands post their proxy call here instead of running
     * it on the calling thread, and switchSpeaker sends it a message.
     */
    private Handler mUIHandler;

    /**
     * Callbacks the proxy raises back to the host; the constructor registers one with the proxy
     * and setMediaCallback can replace it.
     */
    public interface MediaCallback {
        void onShowFloatView(long nid, String url);

        void onStartPushStream(UpVideoParam param);

        void onRequestScreenCapture();

        @Deprecated
        void onRequestScreenCapture(UpVideoParam param);

        void onStopRecord();
        void onRecordState(boolean state);
    }

    /**
     * True after a non-zero-bitrate upVideoExtra and false after a zero-bitrate one; volatile so a
     * write from whichever thread calls upVideoExtra is seen by the runnable the handler runs
     * later.
     */
    private volatile boolean isUpVideoExtra;

    /**
     * The callback is set on the proxy right after it is created, so it is attached to the same
     * instance every command later uses.
     */
    public Media(IConference conference, HiStreamLayout homeLayout,
            Handler handler, Camera camera, MediaCallback mediaCallback) {
        this.mUIHandler = handler;
        mediaInner = ConHelper.getMediaProxyImpl(homeLayout, conference, camera);
        mediaInner.setMediaCallback(mediaCallback);
    }

    public String setFillColor(JSONObject data) {
        final SetFillColorParam param = mGson.fromJson(getParamStr(data), SetFillColorParam.class);
        // Parsing happens on the calling thread, so malformed params throw to the caller, while
        // the proxy call runs later on the handler's thread; null is returned before it runs.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.setFillColor(param);
            }
        });
        return null;
    }

    public String createRect(JSONObject data) {
        Rect rect = mGson.fromJson(getParamStr(data), Rect.class);
        // Synchronous: the rect the proxy returns, not the decoded input, is wrapped in Result and
        // serialized as the reply.
        rect = mediaInner.createRect(rect);
        Result<Rect> result = new Result<Rect>(rect);
        return mGson.toJson(result);
    }

    public String adjustRect(JSONObject data) {
        AdjustRectParam mRectNew = mGson.fromJson(getParamStr(data), AdjustRectParam.class);
        // The params carry a nested rect plus top-level x, y, z, w, h and screenId; those six
        // values overwrite the nested rect's fields so the proxy receives one rect with the new
        // geometry. For example, a nested rect at x 0 with top-level x 100 reaches the proxy with
        // x 100.
        final Rect mRectOld = mRectNew.getRect();
        mRectOld.setX(mRectNew.getX());
        mRectOld.setY(mRectNew.getY());
        mRectOld.setZ(mRectNew.getZ());
        mRectOld.setW(mRectNew.getW());
        mRectOld.setH(mRectNew.getH());
        mRectOld.setScreenId(mRectNew.getScreenId());
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.adjustRect(mRectOld);
            }
        });
        // The reply is built right away from the updated rect, before the posted adjustRect has
        // run, so it echoes the requested geometry rather than a confirmed one.
        Result<Rect> result = new Result<Rect>(mRectOld);
        return mGson.toJson(result);
    }

    public String adjustRectProperty(JSONObject data) {
        final AdjustRectProperty param = mGson.fromJson(getParamStr(data), AdjustRectProperty.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.adjustRectProperty(param);
            }
        });
        return null;
    }

    public String speakerManExcit(JSONObject data) {
        SpeakManExcit manExcit = mGson.fromJson(getParamStr(data), SpeakManExcit.class);
        // Runs synchronously; nid arrives as a string and Long.parseLong throws
        // NumberFormatException to the caller if it is not a decimal number, for example "12a".
        mediaInner.showFloatView(Long.parseLong(manExcit.getNid()), manExcit.getName());
        return null;
    }

    public String destroyRect(JSONObject data) {
        final Rect rect = mGson.fromJson(getParamStr(data), Rect.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.destroyRect(rect);
            }
        });
        return null;
    }

    public String playCamera(JSONObject data) {
        final PlayCameraParam param = mGson.fromJson(getParamStr(data), PlayCameraParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.playCamera(param);
            }
        });
        return null;
    }

    public String playExtraCamera(JSONObject data) {
        final PlayCameraParam param = mGson.fromJson(getParamStr(data), PlayCameraParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.playExtraCamera(param);
            }
        });
        return null;
    }

    public String setCookie(final JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The raw params string is passed as the cookie without parsing, and getParamStr
                // is only called when the runnable runs.
                mediaInner.setCookie(getParamStr(data));
            }
        });
        return null;
    }

    public String resetCookie(final JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // cookie stays null when params or its cookie key is missing or reading the JSON
                // throws, and then the proxy is not called at all.
                String cookie = null;
                try {
                    if (data.has("params")) {
                        JSONObject params = data.getJSONObject("params");
                        if (params.has("cookie")) {
                            cookie = params.getString("cookie");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cookie != null) {
                    mediaInner.resetCookie(cookie);
                }
            }
        });
        return null;
    }

    public String upVideo(JSONObject data) {
        final UpVideoParam mParam = mGson.fromJson(getParamStr(data), UpVideoParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.upVideo(mParam);
            }
        });
        return null;
    }

    public String upVideoExtra(JSONObject data) {
        final UpVideoParam mParam = mGson.fromJson(getParamStr(data), UpVideoParam.class);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // a delayed start is dropped if a stop arrived in the meantime
                if (mParam.getBitrate() != 0) {
                    if (!isUpVideoExtra) {
                        return;
                    }
                }
                // A zero-bitrate call always reaches here; a non-zero one only if isUpVideoExtra
                // is still true when its delay ends.
                mediaInner.upVideoExtra(mParam);
            }
        };
        // Bitrate 0 is the stop: the flag is cleared before posting so a pending start sees false.
        // Example: a start at t=0 and a stop at t=100 ms leave the flag false, so the start's
        // runnable at t=300 ms returns without calling the proxy.
        if (mParam.getBitrate() == 0) {
            isUpVideoExtra = false;
            mUIHandler.post(runnable);
        } else {
            MLog.d(TAG, "upVideoExtra postDelayed 300");
            // Set before scheduling so the delayed runnable finds it true unless a stop clears it
            // first; two starts within one delay both set it and both then run.
            isUpVideoExtra = true;
            // Build.DEVICE is the device name the platform reports; this one name gets an 800 ms
            // delay and every other device 300 ms.
            if (Build.DEVICE.equals("HWRNE")) {
                mUIHandler.postDelayed(runnable, 800L);
            } else {
                mUIHandler.postDelayed(runnable, 300L);
            }

        }
        return null;
    }

    public String upExtraVideo(JSONObject data) {
        // Alias of upVideoExtra, sharing its flag and delay handling.
        return upVideoExtra(data);
    }

    public String upExtraAudio(JSONObject data) {
        return null;
    }

    public String forceIFrame(JSONObject data) {
        final ForceIFrameParam mParam = mGson.fromJson(getParamStr(data), ForceIFrameParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.forceIFrame(mParam);
            }
        });
        return null;
    }

    public String playVideo(JSONObject data) {
        final PlayVideoParam mParam = mGson.fromJson(getParamStr(data), PlayVideoParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.playVideo(mParam);
            }
        });
        return null;
    }

    public String playAudio(JSONObject data) {
        final PlayAudioParam mParam = mGson.fromJson(getParamStr(data), PlayAudioParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.playAudio(mParam);
            }
        });
        return null;
    }

    public String upAudio(JSONObject data) {
        final UpAudioParam mParam = mGson.fromJson(getParamStr(data), UpAudioParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.upAudio(mParam);
            }
        });
        return null;
    }

    public String modifyExpectedBitrate (JSONObject data) {
        final ModifyExpectedBitrateParam mParam = mGson.fromJson(getParamStr(data), ModifyExpectedBitrateParam.class);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.modifyExpectedBitrate(mParam);
            }
        });
        return null;
    }

    public String clear(JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.clear();
            }
        });
        return null;
    }

    public String muteMic(JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // false mutes and true unmutes; the four mute and unmute commands differ only in
                // this flag and in which proxy setter they call.
                mediaInner.setMicState(false);
            }
        });
        return null;
    }

    public String unmuteMic(JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.setMicState(true);
            }
        });
        return null;
    }

    public String muteSpeaker(JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.setSpeakerState(false);
            }
        });
        return null;
    }

    public String unmuteSpeaker(JSONObject data) {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaInner.setSpeakerState(true);
            }
        });
        return null;
    }

    public String shareScreen(JSONObject data) {
        // Screen sharing goes through upVideoExtra too, so it follows the same zero-bitrate stop
        // and delayed-start rules.
        return upVideoExtra(data);
    }

    public String getCameraInfo(JSONObject data) {
        // Starts as lost and becomes ready only when the proxy exists and getCameraInfo returns
        // true; the query runs on the calling thread, not through the handler.
        String ret = "{\"result\":{\"status\":\"lost\"}}";
        if (mediaInner != null && mediaInner.getCameraInfo()) {
            ret = "{\"result\":{\"status\":\"ready\"}}";
        }
        return ret;
    }

    public String getCameraExtraInfo(JSONObject data) {
        String ret = "{\"result\":{\"status\":\"lost\"}}";
        if (mediaInner != null && mediaInner.getCameraExtraInfo()) {
            ret = "{\"result\":{\"status\":\"ready\"}}";
        }
        return ret;
    }

    public String getExtraCameraInfo(JSONObject data) {
        return getCameraExtraInfo(data);
    }

    public String playMic(JSONObject data) {
        try {
            if (data.has("params")) {

                // Here params is the boolean itself, not an object; a non-boolean value makes
                // getBoolean throw, which is printed and leaves the mic untouched, and a missing
                // params key does nothing.
                boolean on = data.getBoolean("params");
                if (mediaInner != null) {
                    mediaInner.playMic(on);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getMicIntensity(JSONObject data) {
        String ret = null;
        if (mediaInner != null) {
            int intensity = mediaInner.getMicIntensity();
            // The reply is built by hand, so an intensity of 42 gives {"result":42}; with no proxy
            // the reply is null.
            ret = "{\"result\":" + intensity + "}";
        }
        return ret;
    }

    public String playSpeaker(JSONObject data) {
        if (mediaInner != null) {
            // Parsed only when the proxy exists, and the proxy call runs synchronously on the
            // calling thread, unlike most commands here.
            PlaySpeakerParam param = mGson.fromJson(getParamStr(data),
                    PlaySpeakerParam.class);
            String path = param.getPath();
            boolean loop = param.isLoop();
            mediaInner.playSpeaker(path, loop);
        }
        return null;
    }

    public String videoCapture(JSONObject data) {
        if (mediaInner != null) {
            VideoCaptureParam param = mGson.fromJson(getParamStr(data),
                    VideoCaptureParam.class);
            mediaInner.videoCapture(param.getW(), param.getH());
        }
        return null;
    }

    public String clickShareScreen(JSONObject data) {
        Status status = mGson.fromJson(getParamStr(data), Status.class);
        if (mediaInner != null) {
            // Only status 1 requests screen recording; any other value is ignored. The status is
            // parsed before the proxy check, so bad params throw even without a proxy.
            if (status.getStatus() == 1) {
                mediaInner.requestRecordScreen();
            }
        }
        return null;
    }

    public String switchSpeaker(JSONObject data) {
        String speakerType = getStringInParamsByKey(data, "type");
        // Unlike the posted runnables, this sends a Message with what MSG_WHAT_SWITCH_SPEAKER and
        // a Bundle holding the type under the key speakerType; the handler's own message handling
        // decides what happens.
        Message message = mUIHandler.obtainMessage(MSG_WHAT_SWITCH_SPEAKER);
        Bundle bundle = new Bundle();
        bundle.putString("speakerType", speakerType);
        message.setData(bundle);
        mUIHandler.sendMessage(message);
        return null;
    }

    /**
     * Replaces the callback on the existing proxy and does nothing when the proxy is null.
     */
    public void setMediaCallback(MediaCallback callback) {
        if (mediaInner != null) {
            mediaInner.setMediaCallback(callback);
        }
    }

}
