/*
 * Four-level table capped at 720; at bitrate 500 both 960x540 ranges match and the first wins, its
 * target 300 being 200 away against 850.
 */
package com.weldenor.media.config;

public class StreamConfigOPPO extends StreamConfig {

    public StreamConfigOPPO() {
        super(720);
    }


    @Override
    protected void initVideoList() {
        video_list.add(new StreamLevel(320, 180, 50,100, 50, 10));
        video_list.add(new StreamLevel(960, 540, 100, 500, 300, 15));
        video_list.add(new StreamLevel(960, 540, 500, 1500, 1350, 24));
        video_list.add(new StreamLevel(1280, 720, 1350, 4000, 2500, 25));
        video_sub_list.add(new StreamLevel(320, 180, 50, 50, 50, 5));
    }
}
