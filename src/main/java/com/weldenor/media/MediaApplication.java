/*
 * Static helpers that pass setup, release and settings calls on to the WebRtcVoe, Weldenor and
 * LGApplication libraries, while onCreate adds nothing beyond the framework's own startup.
 */
package com.weldenor.media;

import android.app.Application;
import android.content.Context;

import com.weldenor.langguo.LGApplication;
import com.weldenor.media.utils.TS2000Helper;
import com.weldenor.sdk.Weldenor;
import com.weldenor.webrtcvoe.WebRtcVoe;

public class MediaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
    public static void initWebRtc(Context context){
        WebRtcVoe.create(context);
    }

    static public void releaseWebRtc(){
        WebRtcVoe.release();
    }

    public static void setWebrtcNS(boolean enable){
        if(enable) {
            // The switch only picks 1 or 0 for the first argument, and the second is always 2.
            WebRtcVoe.setANSStatus(1, 2);
        }
        else{
            WebRtcVoe.setANSStatus(0, 2);
        }
    }
    public static void setWebrtcEC(int ecMode, int aesl){
        WebRtcVoe.setAECStatus(ecMode, aesl);
    }

    public static void initWeldenor(){
        // After connecting, queues a request holding an EncoderData built with -1.
        Weldenor.connectService(null);

        TS2000Helper.addRequest(new TS2000Helper.EncoderData(-1));
    }
    public static void initLangGuo(Context context){
        LGApplication.init(context);
    }
}
