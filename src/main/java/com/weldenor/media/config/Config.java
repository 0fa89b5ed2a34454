/*
 * Groups the capture resolution, the optional video stream config and the audio setting. Each
 * setLimit method sets the capture size and applies the same height cap to mStreamConfig only when
 * it is already assigned, so assign the stream config first or the cap is lost.
 */
package com.weldenor.media.config;

public class Config {

    //摄像头的采集分辨率
    public CaptureCapture mCaptureCapture = new CaptureCapture();
    //全局的Stream配置
    public StreamConfig mStreamConfig;
    //音频配置
    public AudioLevel audioLevel =new AudioLevel(AudioLevel.AUDIO_OPUS,64);




    /**
     * 限制4k
     */
    public void setLimit4K(){
        mCaptureCapture.set4K();
        if(mStreamConfig !=null){
            mStreamConfig.setMAX_HEIGHT(2160);
        }
    }

    /**
     * 限制1080
     */
    public void setLimit1080P(){
        mCaptureCapture.set1080P();
        if(mStreamConfig !=null){
            mStreamConfig.setMAX_HEIGHT(1080);
        }
    }

    /**
     * 限制720
     */
    public void setLimit720P(){
        mCaptureCapture.set720P();
        if(mStreamConfig !=null){
            mStreamConfig.setMAX_HEIGHT(720);
        }
    }


    /**
     * Non-static inner class, so each instance belongs to a Config; it starts at 1280x720, the
     * same as set720P.
     */
    public class CaptureCapture {
        /**
         * 采集分辨率 宽
         */
        public int capture_width = 1280;
        /**
         * 采集分辨率 高
         */
        public int capture_height = 720;

        /**
         * 采集 4K
         */
        public void set4K() {
            capture_width = 3840;
            capture_height = 2160;
        }

        /**
         * 采集1080P
         */
        public void set1080P() {
            capture_width = 1920;
            capture_height = 1080;
        }

        /**
         * 采集720P
         */
        public void set720P() {
            capture_width = 1280;
            capture_height = 720;
        }
    }
}
