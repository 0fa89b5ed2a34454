package com.weldenor.raknetsdk;

/**
 * Output holder filled by parseVideo.
 */
public class RaknetDHData {
    public int frame_rate;
    public int payload_off;
    public int payload_len;
    public int frame_type;
    public int payload_type;
    public int seq_num;
}
