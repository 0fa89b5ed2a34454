/*
 * Applies per-channel video encoder settings to the device through the SDK video control. It first
 * fetches the current encode configuration once and caches it in global_avEncode. Until that cache
 * is filled, addRequest queues requests, and the first queued one triggers the fetch. The fetch
 * callback caches the result and flushes the queue through sendRequest. Once the cache is set,
 * requests go straight to sendRequest, which merges them into the cached video settings and pushes
 * them only when something differs.
 */
package com.weldenor.media.utils;

import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.video.IVideoControl;

import java.util.LinkedList;

/**
 * 用于获取和设置 ts2000 的编码信息
 */
public class TS2000Helper {
    private static final String TAG = "TS2000";
    /**
     * Pending requests. Every method that touches this list synchronizes on the list itself.
     */
    private static final LinkedList<EncoderData> EncoderDataList = new LinkedList<>();
    private static volatile AVEncode global_avEncode = null;

    //TS2000 Helper
    public static void addRequest(EncoderData data){
        if (global_avEncode==null){
            synchronized (EncoderDataList){
                EncoderDataList.add(data);
                // Only the transition from empty to one entry starts a fetch, so requests added
                // while a fetch is outstanding wait for its callback.
                if (EncoderDataList.size()==1)getEncode();
            }
        }else{
            sendRequest(data);
        }
    }
    public static void removeRequest(int channel){
        synchronized (EncoderDataList){
            for (int i = 0; i < EncoderDataList.size(); i++) {
                if (EncoderDataList.get(i).channel==channel){
                    EncoderDataList.remove(i);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot, so consecutive entries for the same channel are all removed.
                    i--;
                }
            }
        }
    }


    private static void getEncode(){
        Weldenor.getIVideoControl().getAVEncode(new IVideoControl.CallBack<AVEncode>() {
            @Override
            public void callback(AVEncode avEncode) {
                MLog.d(TAG, "getAVEncode AVEncode" + avEncode);
                global_avEncode = avEncode;
                synchronized (EncoderDataList){
                    for (EncoderData encoderData : EncoderDataList) {
                        sendRequest(encoderData);
                    }
                    EncoderDataList.clear();
                }
            }
        });
    }

    private static synchronized void sendRequest(EncoderData d) {
        if (global_avEncode == null) {
            MLog.e(TAG, "getAVEncode global_avEncode == null");
            return;
        }
        if (d.channel<0){
            MLog.e(TAG, "mEncoderData.channel=" + d.channel);
            return;
        }
        AVEncode.Video video = null;
        try {
            // Any failure along this chain, such as a missing channel entry or an empty
            // MainFormat, is caught and leaves video null, which ends the request below.
            video = global_avEncode.table.get(d.channel).MainFormat.get(0).Video;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (video == null) {
            MLog.e("AVEncode == null");
            return;
        }
        // A zero field, or a null compression, means "keep current" and matches anything. For
        // example, EncoderData(1) with only a channel counts as unchanged whenever that channel is
        // already CBR; otherwise it only switches the channel to CBR and High profile.
        if ((video.BitRate == d.bitrate || d.bitrate == 0) && (video.FPS == d.frameRate || d.frameRate == 0) && (video.Height == d.height || d.height == 0) && (video.Width == d.width || d.width == 0) && (video.GOP == d.GOP || d.GOP == 0)
                && (((video.Compression != null) && video.Compression.equals(d.compression)) || (d.compression == null))
                && ("CBR".equals(video.BitRateControl))
            ) {
            MLog.d("getAVEncode() " + d.channel + " same old, do nothing");
            return;
        }
        if (d.bitrate != 0) video.BitRate = d.bitrate;
        if (d.frameRate != 0) video.FPS = d.frameRate;
        if (d.height != 0) video.Height = d.height;
        if (d.width != 0) video.Width = d.width;
        if (d.GOP != 0) video.GOP = d.GOP;
        if (d.compression != null) video.Compression = d.compression;

        // Profile and rate control are forced on every send, whatever the request contains.
        video.Profile = "High";
        video.BitRateControl = "CBR";
        AVEncode2 s = new AVEncode2();
        s.name = "Encode";
        s.Video = video;
        s.channel = d.channel;
        Weldenor.getIVideoControl().setAVEncode2(s, new IVideoControl.CallBack<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                MLog.d("setAVEncode callback");
            }
        });
    }

    public static class EncoderData {
        public static final String H264 = "H.264";
        public static final String H265 = "H.265";
        public int channel;
        public int width;
        public int height;
        public int bitrate;
        public int frameRate;
        public int GOP;
        public String compression;

        public EncoderData(int channel) {
            this.channel = channel;
        }

        public EncoderData(int channel, int width, int height, int bitrate, int frameRate, int GOP, String compression) {
            this.channel = channel;
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
            this.frameRate = frameRate;
            this.GOP = GOP;
            this.compression = compression;
        }
    }
}
