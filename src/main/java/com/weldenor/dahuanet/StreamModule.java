/*
 * Starts and stops one live stream on a logged-in device, passing raw mixed audio/video buffers to
 * a caller-supplied callback. startRealPlay opens the stream, stores its handle and registers an
 * SDK callback that filters by data type. stopRealPlay closes that handle and resets it to zero,
 * so this object tracks one stream handle at a time.
 */
package com.weldenor.dahuanet;

import android.util.Log;

import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.INetSDK;

/**
 * Stream data processer
 *
 */
public class StreamModule {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * The only data type the callback forwards; buffers of any other type are dropped.
     */
    private final int RAW_AUDIO_VIDEO_MIX_DATA = 0;

    /**
     * loginID
     */
    private long mLoginHandle;
    private long mRealHandle = 0;

    public StreamModule(long loginHandle) {
        mLoginHandle = loginHandle;
    }

    /**
     * Receives the raw audio/video mixed stream data
     */
    public interface StreamCallback {
        public void onData(byte data[], int len);
    }

    /**
     * @param channel_type stream channel, 0, 1 or 2
     */
    public boolean startRealPlay(int channel_type, final StreamCallback callback) {
        Log.d(TAG, "startRealPlay channel_type=" + channel_type);
        if (mLoginHandle == 0) {
            Log.e(TAG, "startRealPlay mLoginHandle=" + mLoginHandle);
            return false;
        }

        // The channel goes through getSDK_RType_Realplay, so an unknown channel reaches the SDK as
        // type -1; the second argument is always 0.
        mRealHandle = INetSDK.RealPlayEx(mLoginHandle, 0,
                NetSDKLib.getSDK_RType_Realplay(channel_type));
        if (mRealHandle == 0) {
            Log.e(TAG, "RealPlayEx failed ,mRealHandle=" + mRealHandle);
            return false;
        }

        CB_fRealDataCallBackEx videoCallBack = new CB_fRealDataCallBackEx() {
            @Override
            public void invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize, int param) {
                if (dwDataType != RAW_AUDIO_VIDEO_MIX_DATA)
                    return;

                // A null callback is allowed; data then arrives and is discarded.
                if (callback != null)
                    callback.onData(pBuffer, dwBufSize);
            }
        };

        // Registered only after RealPlayEx returns a nonzero handle, because the callback is bound
        // to that handle.
        INetSDK.SetRealDataCallBackEx(mRealHandle, videoCallBack, 1);

        return true;
    }

    public void stopRealPlay() {
        if (mRealHandle == 0)
            return;

        // Exceptions from the SDK are printed and the handle is reset anyway, so startRealPlay can
        // run again.
        try {
            INetSDK.StopRealPlayEx(mRealHandle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRealHandle = 0;
    }
}
