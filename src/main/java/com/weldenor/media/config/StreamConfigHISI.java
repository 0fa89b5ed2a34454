/*
 * Supplies a table capped at 1080 by default, where 720p and 1080p are each split into four
 * overlapping ranges at 15, 20, 25 and 30 fps, so the chosen frame rate rises with bitrate.
 */
package com.weldenor.media.config;

import com.weldenor.media.log.MLog;

public class StreamConfigHISI extends StreamConfig {

    public StreamConfigHISI() {
        super(1080);
        MLog.d("create StreamConfigHISI");
    }

    public StreamConfigHISI(int max_height) {
        super(max_height);
    }

    @Override
    protected void initVideoList() {
        video_list.clear();
        //前两档低码率
        video_list.add(new StreamLevel(320, 180, 50, 100, 50, 10));
        video_list.add(new StreamLevel(480, 270, 100, 300, 200, 15));

        //第三档可变码率，最低200，最大600，target 400
        video_list.add(new StreamLevel(640, 360, 200, 600, 400, 15));
        //第四档可变码率，最低500，最大800，target 600
        video_list.add(new StreamLevel(640, 360, 500, 800, 600, 24));

        //第五档可变码率，最低700，最大1200，target 900
        video_list.add(new StreamLevel(960, 540, 700, 1200, 900, 24));

        //第六档720P可变码率，最低1000，最大2500，按码率分15/20/25/30帧
        video_list.add(new StreamLevel(1280, 720, 1000, 1400, 1200, 15));
        // Overlaps the previous entry: at 1350 both targets, 1200 and 1500, are 150 away, and the
        // strict comparison keeps the earlier 15 fps entry.
        video_list.add(new StreamLevel(1280, 720, 1300, 1700, 1500,20));
        video_list.add(new StreamLevel(1280, 720, 1600, 2200, 1900, 25));
        video_list.add(new StreamLevel(1280, 720, 2100, 2500, 2300, 30));

        //第七挡1080P可变码率，最低2000，最大4000，按码率分15/20/25/30帧
        video_list.add(new StreamLevel(1920, 1080, 2000, 2600, 2300, 15));
        video_list.add(new StreamLevel(1920, 1080, 2500, 3100, 2800, 20));
        video_list.add(new StreamLevel(1920, 1080, 3000, 3600, 3300, 25));
        video_list.add(new StreamLevel(1920, 1080, 3500, 4000, 3800, 30));

        video_sub_list.add(new StreamLevel(1920, 1080, 100, 1200, 600, 5));
        video_sub_list.add(new StreamLevel(1920, 1080, 1000,2000,1500, 10));
        // This 30 fps sub level is not capped by MAX_FPS, since only the main lookup applies that
        // cap.
        video_sub_list.add(new StreamLevel(1920, 1080, 2000, 6000, 3000, 30));
    }
}
