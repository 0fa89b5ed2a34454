package com.weldenor.media.mode;

/**
 * Frame metadata; payload_off and payload_len locate the payload within the frame buffer.
 */
public class DHMediaInfo {
    public int payload_type;          /**< RTP payload type 编码类型*/
    public int frame_type;            /**< 帧类型*/
    public int frame_rate;            /**< 帧速*/
    public int payload_width;         /**< 图像宽度*/
    public int payload_height;        /**< 图像高度*/
    public int payload_off;
    public int payload_len;
    public int seq_num;
}
