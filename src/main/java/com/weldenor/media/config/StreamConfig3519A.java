/*
 * Supplies a denser table capped at 1080 by default, including a 3840x2160 level that the main
 * lookup skips until MAX_HEIGHT is raised to 2160, as Config.setLimit4K does.
 */
package com.weldenor.media.config;

public class StreamConfig3519A extends StreamConfig {

    public StreamConfig3519A() {
        super(1080);
    }

    public StreamConfig3519A(int max_height) {
        super(max_height);
    }

    @Override
    protected void initVideoList() {
        video_list.clear();
        video_list.add(new StreamLevel(320, 180, 50, 100, 50, 10));
        video_list.add(new StreamLevel(480, 270, 100, 300, 200, 15));
        video_list.add(new StreamLevel(640, 360, 200, 600, 400, 15));
        video_list.add(new StreamLevel(640, 360, 500, 800, 600, 24));
        video_list.add(new StreamLevel(960, 540, 700, 1200, 900, 24));
        video_list.add(new StreamLevel(1280, 720, 1000, 2500, 1350, 25));
        video_list.add(new StreamLevel(1920, 1080, 2000, 4000, 2500, 30));
        video_list.add(new StreamLevel(3840, 2160, 3500, 8000, 4000, 30));

        // Sub ranges overlap at 1000-1200; a bitrate of 1000 takes the first, whose target 600 is
        // 400 away against 1500.
        video_sub_list.add(new StreamLevel(1920, 1080, 100, 1200, 600, 5));
        video_sub_list.add(new StreamLevel(1920, 1080, 1000, 4000, 2500, 10));
    }
}
