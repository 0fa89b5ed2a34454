/*
 * Gives settings code one shared entry point to the SDK's video control, keeping no state besides
 * its instance. Each request method passes the SDK an anonymous callback that hands the result
 * unchanged to the caller's callback, so the value arrives only when the SDK calls back, not when
 * the method returns. Each request method pairs with a save method that writes the same model type
 * back through the SDK with no result. For the encoder there is also setVideoEncode, which reports
 * a Boolean outcome through a callback. Calls share no state here, so they can be made in any
 * order.
 */
package com.weldenor.conferencesystem.Settings;

import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

/**
 * Thin singleton wrapper around Weldenor.getIVideoControl(). The request* methods are asynchronous
 * getters that forward the SDK result to the caller's callback. The save* methods are setters with
 * no result.
 */
public class HVideoManager {
    private static HVideoManager ins;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static HVideoManager getInstance() {
        if (ins == null) {
            synchronized (HVideoManager.class) {
                if (ins == null) {
                    ins = new HVideoManager();
                }
            }
        }
        return ins;
    }

    /**
     * Private, so getInstance is the only way to get an instance; nothing is set up here.
     */
    private HVideoManager() {
    }


    /**
     * mCallBack must not be null, or the forwarding call throws a NullPointerException when the
     * SDK responds rather than at this call.
     */
    public void requestVideoInFocus(final IVideoControl.CallBack<VideoInFocus> mCallBack) {
        Weldenor.getIVideoControl().getVideoInFocus(new IVideoControl.CallBack<VideoInFocus>() {
            @Override
            public void callback(VideoInFocus pVideoInFocus) {
                mCallBack.callback(pVideoInFocus);
            }
        });
    }

    /**
     * Reads the encoder settings that saveEncode and setVideoEncode write.
     */
    public void requestEncode(final IVideoControl.CallBack<AVEncode> mCallBack) {
        Weldenor.getIVideoControl().getAVEncode(new IVideoControl.CallBack<AVEncode>() {
            @Override
            public void callback(AVEncode pAvEncode) {
                mCallBack.callback(pAvEncode);
            }

        });
    }

    /**
     * Pairs with saveVideoInOptions, which writes the same VideoInOption type.
     */
    public void requestVideoInOption(final IVideoControl.CallBack<VideoInOption> mCallBack) {
        Weldenor.getIVideoControl().getVideoInOption(new IVideoControl.CallBack<VideoInOption>() {
            @Override
            public void callback(VideoInOption pvideoInOption) {
                mCallBack.callback(pvideoInOption);
            }
        });
    }

    public void requestVideoInSharpness(final IVideoControl.CallBack<VideoInSharpness> mCallBack) {
        Weldenor.getIVideoControl().getVideoInSharpness(new IVideoControl.CallBack<VideoInSharpness>() {
            @Override
            public void callback(VideoInSharpness pvideoInSharpness) {
                mCallBack.callback(pvideoInSharpness);
            }
        });
    }

    /**
     * Like the other request methods, the result is passed on unchanged, including a null if the
     * SDK gives one.
     */
    public void requestVideoInDenoise(final IVideoControl.CallBack<VideoInDenoise> mCallBack) {
        Weldenor.getIVideoControl().getVideoInDenoise(new IVideoControl.CallBack<VideoInDenoise>() {
            @Override
            public void callback(VideoInDenoise videoInDenoise) {
                mCallBack.callback(videoInDenoise);
            }
        });

    }

    public void requestVideoColor(final IVideoControl.CallBack<VideoColor> mCallBack) {
        Weldenor.getIVideoControl().getVideoColor(new IVideoControl.CallBack<VideoColor>() {
            @Override
            public void callback(VideoColor videoColor) {
                mCallBack.callback(videoColor);
            }
        });

    }

    public void requestVideoInExposure(final IVideoControl.CallBack<VideoInExposure> mCallBack) {
        Weldenor.getIVideoControl().getVideoInExposure(new IVideoControl.CallBack<VideoInExposure>() {
            @Override
            public void callback(VideoInExposure videoInExposure) {
                mCallBack.callback(videoInExposure);
            }
        });
    }

    public void requestVideoWidget(final IVideoControl.CallBack<VideoWidget> mCallBack) {
        Weldenor.getIVideoControl().getVideoWidget(new IVideoControl.CallBack<VideoWidget>() {
            @Override
            public void callback(VideoWidget videoWidget) {
                mCallBack.callback(videoWidget);
            }
        });
    }

    /**
     * Uses the setAVEncode overload without a callback, so the caller cannot learn whether the
     * write took effect.
     */
    public void saveEncode(AVEncode encode) {
        Weldenor.getIVideoControl().setAVEncode(encode);
    }

    /**
     * Same write as saveEncode, but the SDK's Boolean outcome is handed to mCallBack, which must
     * not be null.
     */
    public void setVideoEncode(AVEncode encode, final IVideoControl.CallBack<Boolean> mCallBack) {
        Weldenor.getIVideoControl().setAVEncode(encode, new IVideoControl.CallBack<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                mCallBack.callback(aBoolean);
            }
        });

    }

    public void saveVideoColor(VideoColor color) {
        Weldenor.getIVideoControl().setVideoColor(color);
    }

    public void saveVideoInDenoise(VideoInDenoise videoInDenoise) {
        Weldenor.getIVideoControl().setVideoInDenoise(videoInDenoise);
    }

    public void saveVideoInSharpness(VideoInSharpness videoInSharpness) {
        Weldenor.getIVideoControl().setVideoInSharpness(videoInSharpness);
    }

    public void saveVideoInFocus(VideoInFocus videoinFocus) {
        Weldenor.getIVideoControl().setVideoInFocus(videoinFocus);
    }

    public void saveVideoInOptions(VideoInOption videoInOption) {
        Weldenor.getIVideoControl().setVideoInOption(videoInOption);
    }

    public void saveVideoWidget(VideoWidget widget) {
        Weldenor.getIVideoControl().setVideoWidget(widget);
    }

    public void saveVideoInExposure(VideoInExposure videoInExposure) {
        Weldenor.getIVideoControl().setVideoInExposure(videoInExposure);
    }

    /**
     * Follows the same forwarding pattern as the other request methods; saveVideoInWhiteBalance
     * below writes the same type back.
     */
    public void requestVideoInWhiteBalance(final IVideoControl.CallBack<VideoInWhiteBalance> mCallBack) {
        Weldenor.getIVideoControl().getVideoInWhiteBalance(new IVideoControl.CallBack<VideoInWhiteBalance>() {
            @Override
            public void callback(VideoInWhiteBalance videoInWhiteBalance) {
                mCallBack.callback(videoInWhiteBalance);
            }
        });
    }

    public void saveVideoInWhiteBalance(VideoInWhiteBalance videoInWhiteBalance) {
        Weldenor.getIVideoControl().setVideoInWhiteBalance(videoInWhiteBalance);
    }


}
