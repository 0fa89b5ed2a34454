/*
 * Builds JSON requests with Gson for named device configuration sections, sends them through
 * VideoControlImpl.sendMsg and turns the replies into model objects. Each getter sends
 * configManager.getConfig with a params object whose name field selects the section, then its
 * reply listener parses BaseResponse<BaseResult<T>> and hands the params, or null when the result
 * is absent, to the caller's callback. Setters write the section name onto the caller's object and
 * send configManager.setConfig, most without a reply listener; the encode variants with a callback
 * report a Boolean instead. The HDMI audio format uses AI.GetFormat and AI.SetFormat and carries
 * no section name. One static Gson instance serializes every request and parses every reply.
 */
package com.weldenor.sdk.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.model.BaseRequest;
import com.weldenor.sdk.model.BaseResponse;
import com.weldenor.sdk.model.BaseResult;
import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

public class HVideoParser {

    private static HVideoParser ins;
    /**
     * Shared by every request and reply; a single Gson instance can be used from several threads.
     */
    private static Gson mGson = new Gson();
    /**
     * Section names written into each params object's name field; the name tells the device which
     * configuration block to read or write.
     */
    private static final String CONFIG_ENCODE = "Encode";
    private static final String CONFIG_VIDEOWIDGET = "VideoWidget";
    private static final String CONFIG_VIDEOINOPTIONS = "VideoInOptions";
    private static final String CONFIG_VIDEOCOLOR = "VideoColor";
    private static final String CONFIG_VIDEOINEXPOSURE = "VideoInExposure";
    private static final String CONFIG_VIDEOINDENOISE = "VideoInDenoise";
    private static final String CONFIG_VIDEOINSHARPNESS = "VideoInSharpness";
    private static final String CONFIG_VIDEOINWHITEBALANCE = "VideoInWhiteBalance";
    private static final String CONFIG_VIDEOINFOCUS = "VideoInFocus";
    /**
     * Values for the request's method field; getters use GET_CONFIG and setters SET_CONFIG.
     */
    private static final String GET_CONFIG = "configManager.getConfig";
    private static final String SET_CONFIG = "configManager.setConfig";
    /**
     * Used only by setVideoEncode2, which sends an AVEncode2 payload under the same Encode section
     * name.
     */
    private static final String SET_CONFIG2 = "configManager.setConfig2";
    /**
     * HDMI audio format methods; their requests carry no section name.
     */
    private static final String AI_GETFROMAT = "AI.GetFormat";
    private static final String AI_SETFROMAT = "AI.SetFormat";

    public static HVideoParser getInstance() {
        if (ins == null) {
            synchronized (HVideoParser.class) {
                if (ins == null) {
                    ins = new HVideoParser();
                }
            }
        }
        return ins;
    }

    private HVideoParser() {

    }

    /**
     * Returns once the request is handed to sendMsg; the value arrives later through mCallBack,
     * called from the reply listener rather than from this method.
     */
    public void getVideoEncode(IVideoControl.CallBack<AVEncode> mCallBack) {
        BaseRequest<AVEncode> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        // Only name is set so the request names the section; Gson leaves out null fields by
        // default, so unset object fields do not appear in the JSON.
        AVEncode data = new AVEncode();
        data.name = CONFIG_ENCODE;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds an
                // AVEncode inside params instead of a generic map, which erasure would otherwise
                // give.
                BaseResponse<BaseResult<AVEncode>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<AVEncode>>>() {
                }.getType());
                // A reply without a result object becomes callback(null), so callers must handle a
                // null section.
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same round trip as getVideoEncode, for the VideoInFocus section.
     */
    public void getVideoInFocus(IVideoControl.CallBack<VideoInFocus> mCallBack) {
        BaseRequest<VideoInFocus> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoInFocus data = new VideoInFocus();
        data.name = CONFIG_VIDEOINFOCUS;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoInFocus>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoInFocus>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same round trip as getVideoEncode, for the VideoInOptions section; note the plural section
     * name against the singular model type.
     */
    public void getVideoInOption(IVideoControl.CallBack<VideoInOption> mCallBack) {
        BaseRequest<VideoInOption> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoInOption data = new VideoInOption();
        data.name = CONFIG_VIDEOINOPTIONS;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoInOption>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoInOption>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern, selecting the VideoInSharpness section.
     */
    public void getVideoInSharpness(IVideoControl.CallBack<VideoInSharpness> mCallBack) {
        BaseRequest<VideoInSharpness> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoInSharpness data = new VideoInSharpness();
        data.name = CONFIG_VIDEOINSHARPNESS;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoInSharpness>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoInSharpness>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern, selecting the VideoInDenoise section.
     */
    public void getVideoInDenoise(IVideoControl.CallBack<VideoInDenoise> mCallBack) {
        BaseRequest<VideoInDenoise> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoInDenoise data = new VideoInDenoise();
        data.name = CONFIG_VIDEOINDENOISE;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoInDenoise>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoInDenoise>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern, selecting the VideoColor section; the callback gets null if
     * the reply has no result.
     */
    public void getVideoColor(IVideoControl.CallBack<VideoColor> mCallBack) {
        BaseRequest<VideoColor> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoColor data = new VideoColor();
        data.name = CONFIG_VIDEOCOLOR;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoColor>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoColor>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern, selecting the VideoInExposure section.
     */
    public void getVideoInExposure(IVideoControl.CallBack<VideoInExposure> mCallBack) {
        BaseRequest<VideoInExposure> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoInExposure data = new VideoInExposure();
        data.name = CONFIG_VIDEOINEXPOSURE;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoInExposure>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoInExposure>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern, selecting the VideoWidget section.
     */
    public void getVideoWidget(IVideoControl.CallBack<VideoWidget> mCallBack) {
        BaseRequest<VideoWidget> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoWidget data = new VideoWidget();
        data.name = CONFIG_VIDEOWIDGET;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoWidget>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoWidget>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }

    /**
     * Same request-and-parse pattern, selecting the VideoInWhiteBalance section.
     */
    public void getVideoInWhiteBalance(IVideoControl.CallBack<VideoInWhiteBalance> mCallBack) {
        BaseRequest<VideoInWhiteBalance> request = new BaseRequest<>();
        request.setMethod(GET_CONFIG);
        VideoInWhiteBalance data = new VideoInWhiteBalance();
        data.name = CONFIG_VIDEOINWHITEBALANCE;
        request.setParams(data);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<VideoInWhiteBalance>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<VideoInWhiteBalance>>>() {
                }.getType());
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }


    /**
     * Overwrites the caller's encode.name with the section name, so a reused object keeps it
     * afterwards. The null listener means no reply is parsed and the caller never learns whether
     * the device accepted the change.
     */
    public void setVideoEncode(AVEncode encode) {
        BaseRequest<AVEncode> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        encode.name = CONFIG_ENCODE;
        request.setParams(encode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }


    /**
     * Like the one-argument setVideoEncode, but parses the reply as BaseResult<Boolean> and passes
     * isResult() to the callback.
     */
    public void setVideoEncode(AVEncode encode,IVideoControl.CallBack<Boolean> mCallBack) {
        BaseRequest<AVEncode> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        encode.name = CONFIG_ENCODE;
        request.setParams(encode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<Boolean>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<Boolean>>>() {}.getType());
                // A missing result is reported as false, so false covers both a refusal and a
                // reply with no result object.
                if (resp.getResult() == null) {
                    mCallBack.callback(false);
                } else {
                    mCallBack.callback(resp.getResult().isResult());
                }
            }
        });
    }

    /**
     * Sends the AVEncode2 payload with setConfig2 but keeps the Encode section name; reply
     * handling matches setVideoEncode with a callback.
     */
    public void setVideoEncode2(AVEncode2 encode,IVideoControl.CallBack<Boolean> mCallBack) {
        BaseRequest<AVEncode2> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG2);
        encode.name = CONFIG_ENCODE;
        request.setParams(encode);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<Boolean>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<Boolean>>>() {}.getType());
                if (resp.getResult() == null) {

                    mCallBack.callback(false);
                } else {
                    mCallBack.callback(resp.getResult().isResult());
                }
            }
        });
    }

    /**
     * Fire-and-forget: stamps VideoInFocus onto the caller's object and sends it with no reply
     * listener.
     */
    public void setVideoInFocus(VideoInFocus focus) {
        BaseRequest<VideoInFocus> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        focus.name = CONFIG_VIDEOINFOCUS;
        request.setParams(focus);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoInOptions section; the caller's option.name is
     * overwritten.
     */
    public void setVideoInOption(VideoInOption option) {
        BaseRequest<VideoInOption> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        option.name = CONFIG_VIDEOINOPTIONS;
        request.setParams(option);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoInSharpness section.
     */
    public void setVideoInSharpness(VideoInSharpness sharpness) {
        BaseRequest<VideoInSharpness> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        sharpness.name = CONFIG_VIDEOINSHARPNESS;
        request.setParams(sharpness);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoInDenoise section.
     */
    public void setVideoInDenoise(VideoInDenoise denoise) {
        BaseRequest<VideoInDenoise> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        denoise.name = CONFIG_VIDEOINDENOISE;
        request.setParams(denoise);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoColor section.
     */
    public void setVideoColor(VideoColor color) {
        BaseRequest<VideoColor> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        color.name = CONFIG_VIDEOCOLOR;
        request.setParams(color);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoInExposure section.
     */
    public void setVideoInExposure(VideoInExposure exposure) {
        BaseRequest<VideoInExposure> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        exposure.name = CONFIG_VIDEOINEXPOSURE;
        request.setParams(exposure);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoWidget section.
     */
    public void setVideoWidget(VideoWidget widget) {
        BaseRequest<VideoWidget> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        widget.name = CONFIG_VIDEOWIDGET;
        request.setParams(widget);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Fire-and-forget setter for the VideoInWhiteBalance section.
     */
    public void setVideoInWhiteBalance(VideoInWhiteBalance whiteBalance) {
        BaseRequest<VideoInWhiteBalance> request = new BaseRequest<>();
        request.setMethod(SET_CONFIG);
        whiteBalance.name = CONFIG_VIDEOINWHITEBALANCE;
        request.setParams(whiteBalance);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    /**
     * Unlike the configuration setters, no name is written: the caller's param is sent as given
     * under AI.SetFormat, with no reply listener.
     */
    public void setHDMIAudioInputFormat(HDMIAudioParam param) {
        BaseRequest<HDMIAudioParam> request = new BaseRequest<>();
        request.setParams(param);
        request.setMethod(AI_SETFROMAT);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), null);
    }

    public void getHDMIAudioInputFormat(IVideoControl.CallBack<HDMIAudioParam> mCallBack) {
        BaseRequest<HDMIAudioParam> request = new BaseRequest<>();
        request.setMethod(AI_GETFROMAT);
        // With Gson's default null handling, a null params leaves the params entry out of the
        // serialized request, so only the method identifies the query.
        request.setParams(null);
        VideoControlImpl.getInstance().sendMsg(mGson.toJson(request), new IVideoControl.IMsgListener() {
            @Override
            public void onMsgReceive(String msg) {
                BaseResponse<BaseResult<HDMIAudioParam>> resp = mGson.fromJson(msg, new TypeToken<BaseResponse<BaseResult<HDMIAudioParam>>>() {
                }.getType());

                // As with the configuration getters, a reply without a result yields
                // callback(null).
                if (resp.getResult() == null) {
                    mCallBack.callback(null);
                } else {
                    mCallBack.callback(resp.getResult().getParams());
                }
            }
        });
    }
}
