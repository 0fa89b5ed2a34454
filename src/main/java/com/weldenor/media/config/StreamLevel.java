/*
 * Describes one encoding level: frame size, an inclusive bitrate range bmin to bmax with a target,
 * frame rate, key-frame interval and codec name. StreamConfig tables hold these objects and return
 * them by reference, so setters on a returned level change the table entry.
 */
package com.weldenor.media.config;

public class StreamLevel {

    public static final String H264 = "H264";
    public static final String H264SVC = "H264SVC";
    public static final String H264HP = "H264HP";
    public static final String H264BP = "H264BP";

    public static final String H265 = "H265";

    private int width;

    private int height;

    private int bmin;

    private int bmax;

    private int target;

    private int fps;

    private int i_interval;

    private String codec;

    /**
     * Range constructor used by every table shown; the key-frame interval defaults to 65535 and
     * the codec to H264HP.
     */
    public StreamLevel(int v_width, int v_height, int v_bmin, int v_bmax, int v_target, int v_fps) {
        width = v_width;
        height = v_height;
        bmin = v_bmin;
        bmax = v_bmax;
        target = v_target;
        fps = v_fps;
        i_interval = 65535;//默认配置I帧间隔为大值
        codec = H264HP;//默认编码格式配置
    }

    /**
     * Fixed-bitrate form: bmax and target both equal bmin, so isInLevel matches only that exact
     * bitrate. It differs from the six-int form only by its String last argument.
     */
    public StreamLevel(int v_width, int v_height, int v_bmin, int v_fps, int v_i_interval, String codec) {
        width = v_width;
        height = v_height;
        bmin = v_bmin;
        bmax = v_bmin;
        target = v_bmin;
        fps = v_fps;
        i_interval = v_i_interval;
        this.codec = codec;
    }
    public StreamLevel(int v_width, int v_height, int v_bmin, int v_bmax, int v_target, int v_fps, int v_i_interval, String codec) {
        width = v_width;
        height = v_height;
        bmin = v_bmin;
        bmax = v_bmax;
        target = v_target;
        fps = v_fps;
        i_interval = v_i_interval;
        this.codec = codec;
    }
    /**
     * Leaves every number at 0 and codec null, so isInLevel matches only a bitrate of 0 until
     * setters run.
     */
    public StreamLevel() {
    }

    /**
     * Copies every field; a null source gives the same zeroed level as the no-argument
     * constructor.
     */
    public StreamLevel(StreamLevel tmp) {
        if(tmp!=null){
            width = tmp.width;
            height = tmp.height;
            bmin = tmp.bmin;
            bmax = tmp.bmax;
            target = tmp.target;
            fps = tmp.fps;
            i_interval = tmp.i_interval;
            codec = tmp.codec;
        }
    }

    /**
     * Both ends are inclusive: with bmin 800 and bmax 2000, both 800 and 2000 match while 2001
     * does not.
     */
    public boolean isInLevel(int bitrate) {
        if (bitrate >= bmin && bitrate <= bmax) {
            return true;
        } else {
            return false;
        }
    }


    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBmin() {
        return bmin;
    }

    public void setBmin(int bmin) {
        this.bmin = bmin;
    }

    public int getBmax() {
        return bmax;
    }

    public void setBmax(int bmax) {
        this.bmax = bmax;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getI_interval() {
        return i_interval;
    }

    public void setI_interval(int i_interval) {
        this.i_interval = i_interval;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }


    @Override
    public String toString() {
        return "StreamLevel{" +
                "width=" + width +
                ", height=" + height +
                ", bmin=" + bmin +
                ", bmax=" + bmax +
                ", target=" + target +
                ", fps=" + fps +
                ", i_interval=" + i_interval +
                ", codec='" + codec + '\'' +
                '}';
    }
}
