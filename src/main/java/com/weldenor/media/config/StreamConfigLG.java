/*
 * Five-step table capped at 1080 by default; the 320x180 level has bmin equal to bmax, so it
 * matches only a bitrate of exactly 50.
 */
package com.weldenor.media.config;

public class StreamConfigLG extends StreamConfig {

    public StreamConfigLG() {
        super(1080);
    }

    public StreamConfigLG(int max_height) {
        super(max_height);
    }

    @Override
    protected void initVideoList() {
        video_list.clear();
        video_list.add(new StreamLevel(320, 180, 50, 50, 50, 10));
        video_list.add(new StreamLevel(640, 360, 100, 500, 300, 20));
        video_list.add(new StreamLevel(960, 540, 400, 800, 600, 25));
        video_list.add(new StreamLevel(1280, 720, 700, 2000, 1350, 25));
        video_list.add(new StreamLevel(1920, 1080, 1000, 4000,2500, 30));

        // As the only sub entry, this is returned for every H.264 sub lookup, in range or not.
        video_sub_list.add(new StreamLevel(1920, 1080, 50, 1000, 50, 10));
    }
}
