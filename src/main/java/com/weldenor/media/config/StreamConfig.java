/*
 * Picks a video encoding level (frame size, bitrate range, target, frame rate) for a requested
 * bitrate from per-device tables. The constructor fills the lists through initVideoList, which
 * subclasses override with their own tables; getStreamLevelByBitrate routes to a main or sub
 * lookup, and getStreamList chooses the list by codec. MAX_HEIGHT and MAX_FPS are read on every
 * main lookup, so their setters take effect without rebuilding the lists.
 */
package com.weldenor.media.config;

import com.weldenor.media.log.MLog;

import java.util.ArrayList;

/**
 * 视频流码流配置
 */
public class StreamConfig {
    private final String TAG = getClass().getSimpleName();

    /**
     * 主流码流配置
     */
    protected ArrayList<StreamLevel> video_list = new ArrayList<>();
    /**
     * 子流码流配置
     */
    protected ArrayList<StreamLevel> video_sub_list = new ArrayList<>();

    /**
     * 主流-H265
     */
    protected ArrayList<StreamLevel> video_list_h265 = new ArrayList<>();
    /**
     * 子流-H265
     */
    protected ArrayList<StreamLevel> video_sub_list_h265 = new ArrayList<>();

    /**
     * 最大的分辨率的高度，为了限制设备性能导致无法编码高分辨率
     */
    private int MAX_HEIGHT = 720;
    private int MAX_FPS = 60;


    /**
     * initVideoList runs from this constructor, so a subclass override runs before the subclass
     * constructor body.
     */
    public StreamConfig() {
        initVideoList();
    }

    public StreamConfig(int max_height) {
        this.MAX_HEIGHT = max_height;
        initVideoList();
    }

    public void setMAX_HEIGHT(int MAX_HEIGHT) {
        this.MAX_HEIGHT = MAX_HEIGHT;
    }

    public void setMAX_FPS(int MAX_FPS) {
        this.MAX_FPS = MAX_FPS;
    }

    protected void initVideoList(){
        video_list.clear();
        video_list.add(new StreamLevel(320, 180, 50, 100, 50, 10));
        video_list.add(new StreamLevel(640, 360, 100, 500, 300, 15));
        video_list.add(new StreamLevel(640, 360, 400, 1000, 700, 24));
        video_list.add(new StreamLevel(960, 540, 800, 2000, 1350, 24));
        video_list.add(new StreamLevel(1280, 720, 1350, 4000, 2500, 25));
        video_list.add(new StreamLevel(1920, 1080, 2000, 6000, 3000, 30));

        video_sub_list.add(new StreamLevel(1920, 1080, 50, 1000, 500, 5));


        MLog.d(TAG, "video_list=" + video_list.toString());
    }


    /**
     * Replaces only the main H.264 list; the entries are added to video_list by reference, not as
     * copies.
     */
    public void updateConfig(ArrayList<StreamLevel> list) {
        video_list.clear();
        video_list.addAll(list);
    }


    public StreamLevel getStreamLevelByBitrate(boolean isMAIN, StreamLevel level, int bitrate, String codec){
        if(isMAIN){
            return getMainStreamLevelByBitrate(level,bitrate,codec);
        }else{
            return getSubStreamLevelByBitrate(level,bitrate,codec);
        }
    }

    /**
     * Keeps the given level while the bitrate is within its range, with no height or fps check.
     * Otherwise it takes the in-range level of height at most MAX_HEIGHT whose target is nearest,
     * and a strict test keeps the earlier entry on ties. With the base table and MAX_HEIGHT 720,
     * bitrate 1200 matches only 960x540 (800-2000); bitrate 10000 matches nothing, and the
     * fallback picks 1280x720, target 2500. An empty list, or none within MAX_HEIGHT, gives null.
     */
    private StreamLevel getMainStreamLevelByBitrate(StreamLevel level, int bitrate, String codec) {
        if (level != null && level.isInLevel(bitrate)) {
            return level;
        } else {
            StreamLevel result = null;
            int abs = Integer.MAX_VALUE;
            ArrayList<StreamLevel> list = getStreamList(true,codec);
            for (StreamLevel tempLevel : list) {
                if (tempLevel.isInLevel(bitrate) && tempLevel.getHeight() <= MAX_HEIGHT) {
                    if (abs > Math.abs(bitrate - tempLevel.getTarget())) {
                        abs = Math.abs(bitrate - tempLevel.getTarget());
                        result = tempLevel;
                    }
                }
            }
            //防止无法在本地配置中找到合适的level，在不超过MAX_HEIGHT的level中采用离配置最近的码率
            if (result == null) {
                for (StreamLevel tempLevel : list) {
                    if (tempLevel.getHeight() <= MAX_HEIGHT) {
                        if (abs > Math.abs(bitrate - tempLevel.getTarget())) {
                            abs = Math.abs(bitrate - tempLevel.getTarget());
                            result = tempLevel;
                        }
                    }
                }
            }

            // The cap is written into the list entry itself, so later lookups see the lowered fps.
            if (result != null && result.getFps() > MAX_FPS) {
                result.setFps(MAX_FPS);
            }

            return result;
        }
    }

    /**
     * Same search without the MAX_HEIGHT filter or fps cap, so any non-empty sub list yields its
     * nearest target and only an empty list gives null.
     */
    private StreamLevel getSubStreamLevelByBitrate(StreamLevel level, int bitrate,String codec) {
        if (level != null && level.isInLevel(bitrate)) {
            return level;
        } else {
            StreamLevel result = null;
            int abs = Integer.MAX_VALUE;
            ArrayList<StreamLevel> list = getStreamList(false,codec);
            for (StreamLevel tempLevel : list) {
                if (tempLevel.isInLevel(bitrate)) {
                    if (abs > Math.abs(bitrate - tempLevel.getTarget())) {
                        abs = Math.abs(bitrate - tempLevel.getTarget());
                        result = tempLevel;
                    }
                }
            }
            //防止无法在本地配置中找到合适的level，采用离配置最近的码率
            if (result == null) {
                for (StreamLevel tempLevel : list) {
                    if (abs > Math.abs(bitrate - tempLevel.getTarget())) {
                        abs = Math.abs(bitrate - tempLevel.getTarget());
                        result = tempLevel;
                    }
                }
            }
            return result;
        }
    }


    /**
     * H.265 lists are used only when codec equals H265 and video_list_h265 holds entries; any
     * other codec, null included, gets the H.264 lists.
     */
    private ArrayList<StreamLevel> getStreamList(boolean isMAIN,String codec) {
        if(isMAIN){
            if(StreamLevel.H265.equals(codec)&&!video_list_h265.isEmpty()){
                return video_list_h265;
            }
            return video_list;
        }else{
            if(StreamLevel.H265.equals(codec)&&!video_list_h265.isEmpty()){
                return video_sub_list_h265;
            }
            return video_sub_list;
        }
    }


}
