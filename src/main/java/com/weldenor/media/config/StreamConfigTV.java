/*
 * Builds the same main and sub tables as StreamConfigLG, with the same 1080 default cap and an
 * optional cap argument; the single sub entry, target 50, is returned for every H.264 sub lookup.
 */
package com.weldenor.media.config;

public class StreamConfigTV extends StreamConfig {

    public StreamConfigTV() {
        super(1080);
    }

    public StreamConfigTV(int max_height) {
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

        video_sub_list.add(new StreamLevel(1920, 1080, 50, 1000, 50, 10));
    }
}
