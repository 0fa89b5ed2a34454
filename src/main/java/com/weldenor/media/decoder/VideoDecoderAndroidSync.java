/*
 * Decodes one video stream with a platform MediaCodec on a single worker thread that both feeds
 * input and drains output, rendering decoded frames straight onto the view's surface.
 * onReceiveData wraps each incoming chunk in a reusable InputBufferData and appends it to dataList
 * under that list's lock. InputThread takes the head entry, parses its header with
 * RakNet.parseVideo, waits for a key frame after any parse error, and creates a new codec when the
 * payload type changes. It then queues the payload, renders ready output and sleeps at a pace set
 * by the stream's frame rate. Consumed entries are reported through mCallback.addReadData and kept
 * in readyDataList for reuse. startThread must run before onDataIn accepts data, and stopThread
 * joins the worker before moving queued entries to the reuse list.
 */
package com.weldenor.media.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.io.StreamStore;
import com.weldenor.media.log.MLog;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.media.utils.DHMedia;
import com.weldenor.raknetsdk.RakNet;
import com.weldenor.raknetsdk.RaknetDHData;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;

//同步硬解码器
//输入线程从本地队列取出数据送入硬解，并在同一线程中处理输出队列(数据不缓存，直接渲染到显示View)
public class VideoDecoderAndroidSync extends VideoDecoderAndroid{
    private final String TAG = getClass().getSimpleName();
    /**
     * Volatile because startThread, stopThread and onDataIn run on caller threads while the worker
     * reads this reference when it checks exit after each frame.
     */
    private volatile InputThread mInputThread;

    /**
     * The check is strictly greater, so the reset happens when a call finds 101 or more entries
     * already queued.
     */
    private static final int data_list_max_num = 100;

    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Frames waiting to be decoded, written by the receiving thread and drained by the worker.
     * Every access locks this list, and the same monitor also guards readyDataList.
     */
    protected final List<InputBufferData> dataList = new LinkedList<>();
    /**
     * Spent holders whose fields onReceiveData overwrites instead of allocating. readData stops
     * adding at 15 entries, but clearListSample and clearList_until_I add without that check.
     */
    protected final List<InputBufferData> readyDataList = new LinkedList<>();
    public VideoDecoderAndroidSync(long streamId, HiVideoView textureView, VideoDecoder.VideoDecoderCallback callback) {
        super(streamId,textureView,callback);
    }

    /**
     * The queue is emptied before the thread starts so stale frames from a previous run are not
     * decoded. A thread that already exists is left running; one that ended after an error is
     * replaced.
     */
    @Override
    protected void startThread() {
        clearList();
        // A thread with exit set has either been stopped or ended after a decode exception; it is
        // joined and dropped so that only one worker drains the queue.
        if(mInputThread!=null && mInputThread.exit) {
            try {
                mInputThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInputThread = null;
        }
        if(mInputThread==null) {
            mInputThread = createInputThread();
            // exit starts as true in the field, so it must be cleared before start; otherwise run
            // would skip its loop and onDataIn would reject every frame.
            mInputThread.exit = false;
            mInputThread.start();
        }
        super.startThread();
    }
    /**
     * Protected factory, so a subclass can return an InputThread subclass that overrides the
     * protected createDecoder, doDecode or dequeueOutput.
     */
    protected InputThread createInputThread(){
        return new InputThread();
    }
    @Override
    protected void stopThread() {
        super.stopThread();
        if(mInputThread!=null) {
            // The loop ends at its next exit check. join then waits for run to release the codec,
            // so the surface is free by the time stopThread returns.
            mInputThread.exit = true;
            try {
                mInputThread.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mInputThread = null;
        }
        // The lists are cleared only after the join, so the worker can no longer put a failed
        // frame back at the head after they are emptied.
        clearList();
    }

    @Override
    public boolean onDataIn(InputBufferData inputBufferData) {
        // Input is refused while no worker is running or one is shutting down, so nothing is
        // queued that no thread will consume.
        if(mInputThread==null || mInputThread.exit) {
            return false;
        }
        return super.onDataIn(inputBufferData);
    }

    //此函数调用时在Raknet中获得共享Buffer，因此对数据进行存储
    @Override
    protected boolean onReceiveData(ByteBuffer buffer, int offset, int len, int playLoad) {
        // Only the buffer reference, offset, length and payload are kept; the region is handed
        // back to the producer later through addReadData. For example, a call that finds 101
        // entries first reports the newest of them, recycles all 101, and then queues the new
        // frame alone.
        synchronized (dataList) {
            if (dataList.size() > data_list_max_num) {
                MLog.e(TAG, "onReceiveData mid=" + streamId + " dataList.size > " + data_list_max_num + " todo clear");
                //list 过大 全部清理
                clearListSample();
            }

            InputBufferData inputBufferData;
            // A recycled holder is taken when available, so steady streaming allocates no new
            // InputBufferData.
            if (readyDataList.isEmpty()) {
                inputBufferData = new InputBufferData(buffer, offset, len, playLoad);
            }else{
                inputBufferData = readyDataList.remove(0);
                inputBufferData.buffer = buffer;
                inputBufferData.offset = offset;
                inputBufferData.len = len;
                inputBufferData.playLoad = playLoad;
            }

            dataList.add(inputBufferData);
            return true;
        }
    }
    private void clearList() {
        synchronized (dataList) {
            clearListSample();
        }
    }
    /**
     * The caller must hold the dataList lock. The newest entry is the only one passed to
     * addReadData, and every queued holder goes to readyDataList.
     */
    private void clearListSample(){
        //按最后一帧上报读取位置，全部数据回收重用
        if (!dataList.isEmpty()) {
            InputBufferData last_core_frame = dataList.get(dataList.size()-1);
            if (mCallback != null) {
                mCallback.addReadData(last_core_frame.offset, last_core_frame.len);
            }
            readyDataList.addAll(dataList);
            dataList.clear();
        }
    }


    /**
     * Separate parse target for clearList_until_I, so scanning the queue does not overwrite the
     * worker's mDHData.
     */
    private RaknetDHData mDHData_total = new RaknetDHData();
    //丢弃队列头部的数据直到遇到I帧，找到I帧返回true
    private boolean clearList_until_I() {
        synchronized (dataList) {
        //after change seq lost, find I frame
        while (!dataList.isEmpty()) {
            InputBufferData tmp_elem = dataList.get(0);
            int ret = RakNet.parseVideo(tmp_elem.buffer, tmp_elem.offset, tmp_elem.len, mDHData_total);
            if (ret >= 0 && mDHData_total.frame_type == 1) {
                return true;
            }
            tmp_elem = dataList.remove(0);
            if (mCallback != null) {
                mCallback.addReadData(tmp_elem.offset, tmp_elem.len);
            }
            readyDataList.add(tmp_elem);
        }
        return false; //没有要的I帧
        }
    }
    /**
     * Set by the worker in startMediaCodec and read through getFormat; it stays empty until a
     * supported payload starts a codec.
     */
    private String format = "";

    @Override
    public String getFormat() {
        return format;
    }

    /**
     * Extra payload value that startMediaCodec decodes with the AVC MIME type.
     */
    private static final int VIDEO_TYPE_H264SVC = 100;
    /**
     * Owns the codec and, for a TextureView, the Surface it creates. These fields are used only on
     * this thread, apart from exit, which the outer class also sets.
     */
    class InputThread extends Thread {
        protected MediaCodec mediaCodec = null;
        protected MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        private Surface mSurface;
        /**
         * True until startThread clears it. The outer class sets it to stop the thread, and run
         * sets it after a decode exception.
         */
        private volatile boolean exit = true;
        private StreamStore mStreamStore = null;
        private RaknetDHData mDHData = new RaknetDHData();
        /**
         * Starts true, so frames that arrive before the first key frame are released without
         * decoding.
         */
        private boolean needIFrame = true;
        private int wait_for_I_index = 0;


        private int mPayLoad = -1;
        private int decode_result = 0; //解码失败的数据，留在列表等下次再次解码
        private long lastTime = 0;

        /**
         * Starts at 600, so the first smartSleep call already reaches 500, resets the counter to 0
         * and logs the queue size.
         */
        private int index = 600;
        private int m_frame_count = 0;
        /**
         * Target loop period, recomputed as 1000 / frame_rate; for example, 25 fps gives 40 ms.
         */
        private int sleep_time = 30;  //毫秒

        private boolean isEnd = false;
        /**
         * Consecutive dequeueInputBuffer failures; a successful dequeue resets it to 0.
         */
        private int needRelease = 0;
        /**
         * Half a frame interval in microseconds; for example, 25 fps gives 1000000 / 25 / 2 =
         * 20000.
         */
        private int dequeueInput_timeoutUs = 20000;

        @Override
        public void run() {
            MLog.d(TAG, "InputThread start " + streamId);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            setName("InputThread-" + streamId);
            onThreadStart();
            lastTime = System.currentTimeMillis();

            while (!exit) {
                InputBufferData buffer = null;
                // Only the removal holds the lock. Parsing and codec waits run unlocked, so
                // onReceiveData is not held up. listSize counts the removed frame too and drives
                // the drop policy and sleep shortening.
                synchronized (dataList) {
                    listSize = dataList.size();
                    if (listSize > 0) {
                        buffer = dataList.remove(0);
                    }
                }

                if (buffer != null) {
                    int ret2 = RakNet.parseVideo(buffer.buffer, buffer.offset, buffer.len, mDHData);

                    // A negative parse result is an error; the log text treats -2 as a sequence
                    // gap. The queue is scanned for a key frame only on the first error, and
                    // errors while already waiting just keep needIFrame set.
                    if (ret2 < 0) {
                        if (!needIFrame) {
                            //非等待I帧状态下解析出错
                            if (ret2 == -2) {
                                MLog.e(TAG, "onData seq lost " + streamId);
                            } else {
                                MLog.e(TAG, "onData data error " + streamId);
                            }
                            if(!clearList_until_I()) {
                                //队列中没有I帧，请求关键帧
                                requestIFrame(); 
                            }
                        }

                        needIFrame = true;
                    }

                    // frame_type 1 marks a key frame. While waiting, every 300th non-key frame
                    // (the 300th, 600th and so on) asks the sender for a new one.
                    if (needIFrame) {
                        if (mDHData.frame_type == 1) { //I frame
                            MLog.d(TAG, "InputThread get I frame mid=" + streamId);
                            wait_for_I_index = 0;
                            needIFrame = false;
                        } else {
                            wait_for_I_index++;
                            if (wait_for_I_index % 300 == 0) {
                                //每等待 300 帧仍未获取到关键帧，则主动请求关键帧
                                requestIFrame();
                            }
                        }
                    }
                    if (!needIFrame) {
                        // Pacing follows the rate carried in the frame header; for example, 30 fps
                        // gives sleep_time 33 ms and a timeout of 16666 µs.
                        if (mDHData.frame_rate > 0 && mDHData.frame_rate != m_frameRate) {
                            MLog.d(TAG, "streamId=" + streamId + " rate=" + mDHData.frame_rate);
                            m_frameRate = mDHData.frame_rate;
                            sleep_time = 1000/m_frameRate;
                            dequeueInput_timeoutUs = (1000000/m_frameRate) / 2;  //微秒
                        }

                        // The empty branch keeps the codec when the payload is unchanged or
                        // needCreateDecode reports the same family. In that case mPayLoad stays at
                        // its old value, so H.264 followed by another H.264 payload keeps the
                        // first value. A null codec (never created, failed or released) always
                        // leads to a new creation attempt.
                        if (mediaCodec != null && this.mPayLoad == mDHData.payload_type ||
                                mediaCodec != null && !needCreateDecode(this.mPayLoad, mDHData.payload_type)) {
                        }else {
                            MLog.d(TAG, "streamId=" + streamId + " now_PayLoad=" + this.mPayLoad
                                    + " mDHData.payload_type=" + mDHData.payload_type);
                            this.mPayLoad = mDHData.payload_type;
                            int playLoad = mPayLoad;
                            releaseDecoder();
                            createDecoder(playLoad);
                        }
                        try {
                            // A key frame with frame rate 0 is queued with the end-of-stream flag,
                            // and doDecode flushes the codec before the next input.
                            if (mDHData.frame_type == 1 && mDHData.frame_rate == 0) {
                                MLog.d(TAG, "doDecode mid=" + streamId + " flag end");
                                decode_result = doDecode(buffer.buffer, buffer.offset + mDHData.payload_off, mDHData.payload_len, true);
                            } else {
                                decode_result = doDecode(buffer.buffer, buffer.offset + mDHData.payload_off, mDHData.payload_len, false);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            // An exception ends the loop after this pass. startThread later sees
                            // exit set and builds a fresh thread.
                            mInputThread.exit = true;
                        }

                        // decode_result is the input buffer index, or 0 when no codec exists. A
                        // frame is therefore consumed even if no codec could be created; only a
                        // failed dequeue puts it back at the head to be tried again.
                        if(decode_result>=0) {
                            readData(buffer);
                        } else {
                            synchronized (dataList) {
                                dataList.add(0, buffer); //失败就参与下次 送入硬解
                                //回退序号，下次重新解析同一帧
                                mDHData.seq_num--;
                            }
                        }
                    } else {
                        //等待关键帧期间的数据直接释放
                        readData(buffer);
                    }

                }

                // Reads the outer field so that a stop or an exception skips draining and sleeping
                // and the loop ends at once.
                if(!VideoDecoderAndroidSync.this.mInputThread.exit){
                    //取出解码器输出数据
                    if (mediaCodec != null) {
                        dequeueOutput();
                    }

                    try{
                        smartSleep(listSize);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // The codec is released on this thread after the loop, before stopThread's join
            // returns.
            onThreadStop();
            releaseDecoder();
            MLog.d(TAG, "InputThread end " + streamId);
        }

        /**
         * Returns false only when both values belong to the same family: any two of the three
         * H.264 values, H.265 with H.265, or an exact match for anything else. For example, moving
         * from H264_GBE to H264 keeps the codec, while moving from H265 to H264 rebuilds it.
         */
        private boolean needCreateDecode(int old_video_type, int now_video_type) {
            boolean need_create = true;
            if (old_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue() ||
                    old_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue() ||
                    old_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) {
                if (now_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue() ||
                        now_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue() ||
                        now_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) {
                    need_create = false;
                }
            } else if (old_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) {
                if (now_video_type == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) {
                    need_create = false;
                }
            } else {
                if (old_video_type == now_video_type) {
                    need_create = false;
                }
            }

            return need_create;
        }
        /**
         * When the surface is not ready, mediaCodec stays null, so the payload check retries
         * creation on the next decoded frame. Only a Surface built from a TextureView is stored in
         * mSurface and released by releaseDecoder; a SurfaceView holder's surface is used as it
         * is.
         */
        protected void createDecoder(int playLoad) {
            MLog.d(TAG, "createDecoder mid=" + streamId + " playLoad=" + playLoad + " start");
            View view = textureView.getVideoView();
            if (view instanceof TextureView) {
                TextureView textureView = (TextureView) view;
                if (textureView.isAvailable()) {
                    SurfaceTexture surface = textureView.getSurfaceTexture();
                    mSurface = new Surface(surface);
                    startMediaCodec(mSurface, playLoad);
                } else {
                    MLog.e(TAG, "createDecoder but Surface no ready, mid=" + streamId);
                }
            } else if (view instanceof SurfaceView) {
                SurfaceView surfaceView = (SurfaceView) view;
                if (surfaceView.getHolder().getSurface().isValid()) {
                    startMediaCodec(surfaceView.getHolder().getSurface(), playLoad);
                } else {
                    MLog.e(TAG, "createDecoder but Surface no ready, mid=" + streamId);
                }
            } else {
                MLog.e(TAG, "createDecoder but View not support");
            }

            MLog.d(TAG, "createDecoder mid=" + streamId + " playLoad=" + playLoad + " end");
        }

        /**
         * Unknown payloads return with format empty and no codec, so each later frame tries again.
         * The configured size comes from m_pre_width and m_pre_height; the actual size is read
         * later from the output format.
         */
        private void startMediaCodec(Surface surface, int playLoad) {
            try {
                MLog.d(TAG, "start mediacodec mid=" + streamId + " playLoad=" + playLoad);
                String MIME_TYPE = null;
                if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264.getValue()) {
                    MIME_TYPE = "video/avc";// H.264
                    format = "H264";
                    dequeueInput_timeoutUs = (1000000/m_frameRate) / 2;  //微秒
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_DH.getValue()) {
                    MIME_TYPE = "video/avc";// H.264
                    format = "H264";
                    dequeueInput_timeoutUs = (1000000/m_frameRate) / 2;  //微秒
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H264_GBE.getValue()) {
                    MIME_TYPE = "video/avc";// H.264
                    format = "H264";
                    dequeueInput_timeoutUs = (1000000/m_frameRate) / 2;  //微秒
                } else if (playLoad == DHMedia.DAHUA_VIDEO_ENCODE_TYPE.H265.getValue()) {
                    MIME_TYPE = "video/hevc";// h 265
                    format = "H265";
                    dequeueInput_timeoutUs = (1000000/m_frameRate) / 2;  //微秒

                } else if (playLoad == VIDEO_TYPE_H264SVC) {
                    MIME_TYPE = "video/avc";// h 264 svc
                    format = "H264SVC";
                    dequeueInput_timeoutUs = (1000000/m_frameRate) / 2;  //微秒
                } else {
                    format = "";
                    return;
                }

                MediaCodec decoder = MediaCodec.createDecoderByType(MIME_TYPE);


                MediaFormat fmt = MediaFormat.createVideoFormat(MIME_TYPE, m_pre_width, m_pre_height);
                fmt.setInteger(MediaFormat.KEY_FRAME_RATE, m_frameRate);

                // On a configure or start failure the new codec is released before rethrowing, so
                // the outer catch leaves mediaCodec null and nothing leaks.
                try {
                    decoder.configure(fmt, surface, null, 0);
                    decoder.start();
                } catch (RuntimeException e) {
                    decoder.release();
                    throw e;
                }
                mediaCodec = decoder;
                MLog.d(TAG, "start mediacodec mid=" + streamId + " success");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns early when nothing is held, so repeated calls from run, doDecode and codec
         * switches are harmless.
         */
        private void releaseDecoder() {
            if (mSurface == null && mediaCodec == null) {
                return;
            }

            try {
                MLog.i(TAG, "releaseDecoder start mid=" + streamId);
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                if (mediaCodec != null) {
                    mediaCodec.stop();
                    mediaCodec.release();
                    mediaCodec = null;
                }
                MLog.i(TAG, "releaseDecoder end mid=" + streamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns 0 without a codec; otherwise returns the dequeued input index, where a negative
         * value means no input buffer was free. The field isEnd records whether the previous input
         * carried end of stream, and the codec is flushed before the next input is dequeued.
         */
        protected int doDecode(ByteBuffer data, int offset, int len, boolean isEnd) {
            if (mediaCodec == null) {

            } else {
                if (this.isEnd) {
                    mediaCodec.flush(); //上一帧带结束标志，先刷新解码器
                }
                int ret = mediaCodec.dequeueInputBuffer(dequeueInput_timeoutUs);  //微秒
                if (ret >= 0) {
                    ByteBuffer byteBuffer = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        byteBuffer = mediaCodec.getInputBuffer(ret);
                    } else {
                        byteBuffer = mediaCodec.getInputBuffers()[ret];
                    }
                    if (byteBuffer != null) {
                        int ret_rt = DHMedia.putDataToByteBuffer(data, byteBuffer, offset, len);
                        if (ret_rt >= 0) {
                            byteBuffer.position(0);
                            byteBuffer.limit(len);

                            m_frame_count++;
                            // The presentation time counts frames at the current rate; for
                            // example, the 50th frame at 25 fps is stamped 50 * 1000000 / 25 =
                            // 2000000 µs.
                            mediaCodec.queueInputBuffer(ret, 0, len, (m_frame_count * 1000000L / m_frameRate), isEnd ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                            this.isEnd = isEnd;
                        } else {
                            MLog.e(TAG, "dequeueInputBuffer putDataToByteBuffer error, mid=" + streamId);
                        }
                    }
                    needRelease = 0;
                } else {
                    if(needRelease%10==0)
                        MLog.d(TAG,"dequeueInputBuffer "+ret+" needRelease=" + needRelease + " mid="+streamId);
                    // A failure is logged on every 10th count. At 25 fps, the 76th consecutive
                    // failure (more than 75) drops the codec and waits for a key frame, which then
                    // rebuilds it because mediaCodec is null.
                    if(++needRelease > m_frameRate*3){
                        //连续多次获取不到输入缓冲，释放解码器并等待关键帧
                        needRelease = 0;
                        MLog.e(TAG,"dequeueInputBuffer Release mid="+streamId);
                        needIFrame = true;
                        releaseDecoder();
                    }
                }


                //调试模式下保存输入数据
                if (MLog.isDebug()) {
                    if (mStreamStore == null) {
                        mStreamStore = new StreamStore();
                        mStreamStore.create(MLog.getIsDebug_save_path_default() + "/IN_" + streamId + "_decoder");
                    }
                    mStreamStore.writeBuffer(data, offset, len);
                } else {
                    if (mStreamStore != null) {
                        mStreamStore.destroy();
                        mStreamStore = null;
                    }
                }
                return ret;
            }
            return 0;
        }

        private int dropFrame = 0;
        private int listSize;

        /**
         * Makes up to three attempts, each waiting 100 µs. The loop continues only while buffers
         * come back, so any status code ends it, and at most three frames are rendered per pass.
         * Returns the last index or status code.
         */
        protected int dequeueOutput() {
            int dequeueOutput_index = -1;
            int try_nums = 3;
            while (try_nums > 0) {
                try_nums--;
                dequeueOutput_index = mediaCodec.dequeueOutputBuffer(bufferInfo, 100);
                switch (dequeueOutput_index) {
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED://输出buffer已改变
                        MLog.i(TAG, "INFO_OUTPUT_BUFFERS_CHANGED mid=" + streamId);
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED://新的媒体格式到来
                        try {
                            MediaFormat mediaFormat = mediaCodec.getOutputFormat();
                            m_real_width = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                            m_real_height = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MLog.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED mid=" + streamId + " width" + m_real_width + " height" + m_real_height);
                        //计算真实宽高
                        if(m_real_width>m_real_height) {
                            // Undoes 16-pixel alignment padding. For 1920x1088, 1920 / 16 * 9 =
                            // 1080 differs from 1088, and (1080 / 16 + 1) * 16 = 1088 matches, so
                            // the height becomes 1080. The portrait branch does the same with
                            // width and height swapped.
                            if (((m_real_width / 16) * 9 != m_real_height)) {
                                if (((m_real_width / 16 * 9) / 16 + 1) * 16 == m_real_height) {
                                    m_real_height = m_real_width / 16 * 9;
                                    MLog.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED mid=" + streamId + " height->" + m_real_height);
                                }
                            }
                        }else{
                            if (((m_real_height / 16) * 9 != m_real_width)) {
                                if (((m_real_height / 16 * 9) / 16 + 1) * 16 == m_real_width) {
                                    m_real_width = m_real_height / 16 * 9;
                                    MLog.i(TAG, "INFO_OUTPUT_FORMAT_CHANGED mid=" + streamId + " width->" + m_real_width);
                                }
                            }
                        }

                        if (textureView != null) {
                            //设置视频窗口比例
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    textureView.setVideoScale(m_real_width, m_real_height);
                                }
                            });
                        }
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER://暂无解码后的数据
                        break;
                    default:
                        //硬件已经解码 可以播发了
                        if (dequeueOutput_index >= 0) {
                            //直接渲染到显示区

                            //丢帧策略
                            if(listSize>10){
                                dropFrame++;
                                if(dropFrame > 600){
                                    dropFrame = 0;
                                    MLog.e(TAG,"media_test dropFrame mid="+streamId);
                                    mediaCodec.releaseOutputBuffer(dequeueOutput_index, false);
                                }else{
                                    mediaCodec.releaseOutputBuffer(dequeueOutput_index, true);
                                }
                            }else {
                                mediaCodec.releaseOutputBuffer(dequeueOutput_index, true);
                            }
                        } else {
                            MLog.d(TAG, "H264Decode, outputBufferIndex" + dequeueOutput_index + " mid=" + streamId);
                        }
                        break;
                }
                if (dequeueOutput_index >= 0) {
                    //继续取下一个输出
                } else {
                    break;
                }
            }

            return dequeueOutput_index;
        }

        /**
         * When decoding is healthy, the sleep fills out the frame period measured from lastTime,
         * and a backlog shortens it. For example, with sleep_time 40, 12 ms elapsed and listSize
         * 4, 28 - 8 = 20 ms is slept. More than 8 queued frames forces 5 ms, and results are
         * clamped to the range 5 to 200. lastTime is set to the expected wake time, so the next
         * period starts from there.
         */
        private void smartSleep(int listSize) throws Exception{

            if (needIFrame) {
                lastTime += 10;
                sleep(10);
            }else{
                //解码正常才有真实的帧率，需要准确的算法睡眠
                if (decode_result >= -1)
                {
                    long now = System.currentTimeMillis();
                    long time = now - lastTime;
                    long sleep_this_time = (sleep_time - time);

                    if (sleep_this_time > 0) {
                        if(listSize>2){
                            sleep_this_time -= listSize * 2;
                            if (listSize > 8){
                                sleep_this_time = 5;
                            }
                        }

                        if (sleep_this_time > 5) {
                            if (sleep_this_time > 200) {
                                MLog.e(TAG,"smartSleep streamId="+streamId +" sleepTime request"+sleep_this_time);
                                sleep_this_time = 200;
                            }
                        }else{
                            sleep_this_time = 5;
                        }
                        sleep(sleep_this_time); //休息
                        lastTime = now + sleep_this_time;
                    } else {
                        sleep(5);  //至少睡眠 5ms
                        lastTime = now + 5;
                    }
                } else {
                    lastTime += 5;
                    sleep(5);
                }
            }

            index++;
            if (index >= 500) {
                index = 0;
                MLog.d(TAG, "dataList mid=" + streamId + " size=" + listSize);
            }
        }

        //将此帧数据释放到外部缓存
        void readData(InputBufferData buffer) {
            if (mCallback != null) {
                mCallback.addReadData(buffer.offset, buffer.len);
            }

            synchronized (dataList) {
                if (readyDataList.size() < 15) {
                    //保存 15 个，用于重用，不新创建
                    readyDataList.add(buffer);
                }
            }
        }

        /**
         * Runs on the worker thread before its loop; onThreadStop runs after the loop, before the
         * codec is released.
         */
        void onThreadStart() {
            MLog.d(TAG, "InputThread onThreadStart");
        }

        void onThreadStop() {
            MLog.d(TAG, "InputThread onThreadStop");
        }
    }


}
