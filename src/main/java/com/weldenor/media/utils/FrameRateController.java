package com.weldenor.media.utils;

/**
 * Thins a frame source down to a target fps: a frame is taken when its time reaches the next due
 * time (less a quarter interval of jitter), and the due time then moves on by one interval. After
 * a gap the due time restarts from the frame, so no burst follows. fps <= 0 takes every frame.
 */
public class FrameRateController {
    private final double mInterval;
    private double mNextDue = -1;

    public FrameRateController(int fps) {
        mInterval = fps > 0 ? 1000d / fps : 0;
    }

    /**
     * @param timeMs frame time in ms (System.currentTimeMillis() of the capture)
     */
    public synchronized boolean IsValidFrame(long timeMs) {
        if (mInterval <= 0) {
            return true;
        }
        // At 10 fps the interval is 100 ms. A frame at 1000 sets due 1100. 1080 passes (at least
        // 1075) and moves due to 1200. 1150 is dropped. 1400 is at least 1300, so due restarts at
        // 1500.
        if (mNextDue < 0 || timeMs >= mNextDue + mInterval) {
            mNextDue = timeMs + mInterval;
            return true;
        }
        if (timeMs >= mNextDue - mInterval / 4) {
            mNextDue += mInterval;
            return true;
        }
        return false;
    }
}
