/*
 * Relays data received by a VideoInputStream straight back out over the network, without encoding.
 * The input stream calls onData, which forwards each buffer to a single DistSenderDD that
 * startUpStream builds once; later calls are ignored while it exists. A lock in the inner stream
 * class keeps send from using the sender while release runs, and a flag stops sends after release.
 */
package com.weldenor.media.stream;

import android.view.WindowManager;

import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetDataCallback;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class VideoOutputStreamLoop extends VideoOutputStream implements NetDataCallback {

    private VideoInputStream mInputStream;
    /**
     * The single relay stream. It is null until startUpStream, and onData drops data while it is
     * null.
     */
    private SubOutputStream mOutputStream;

    public VideoOutputStreamLoop(VideoInputStream inputStream) {

        // Camera ID -1 with null window manager, preview and config: nothing here captures or
        // encodes.
        super(-1, null, null, null);

        mInputStream = inputStream;
        mInputStream.setNetDataCallback(this);
    }

    @Override
    protected void init(int cameraID, WindowManager windowManager, HiVideoView videoPreview) {

        // init runs from the super constructor while mInputStream is still null, so the
        // constructor sets the data callback once mInputStream is assigned.
    }

    /**
     * Left empty: this class builds its stream in startUpStream instead.
     */
    @Override
    protected void createOutputStreamAndroid(StreamLevel streamLevel, int bitrate, long netID, boolean hardware,
                                             NetManager netManager, ExtraStreamParams extraParams) {

    }

    @Override
    public void startUpStream(long netID, int bitrate, StreamLevel streamLevel, boolean hardware, NetManager netManager) {

        // Only the first call creates a sender; the netID, bitrate and level of later calls are
        // not used.
        if (mOutputStream == null) {
            mOutputStream = new SubOutputStream();

            // Without a level, the sender gets zero frame rate, size and bounds, with H264 as the
            // codec.
            if (streamLevel == null) {
                mOutputStream.mSender = new DistSenderDD(netID, 1, 0, 0, 0, 0,
                        bitrate, 0, 0, "H264", netManager);
            }
            else {
                mOutputStream.mSender = new DistSenderDD(netID, 1, streamLevel.getFps(), streamLevel.getWidth(),
                        streamLevel.getHeight(), 0, bitrate, streamLevel.getBmin(), streamLevel.getBmax(),
                        streamLevel.getCodec(), netManager);
            }

            // create is not called on this stream, so release keeps its default value of false and
            // sends go through.
            mArray.add(mOutputStream);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void releaseOutStream(long netID) {
        super.releaseOutStream(netID);
    }

    @Override
    public void onData(ByteBuffer buffer, int offset, int size, int type) {

        if (mOutputStream != null) {
            // Each buffer is sent from position 0 with the given size.
            mOutputStream.send(buffer, size, type);
        }
    }

    private class SubOutputStream extends OutputStream {

        /**
         * Set by release while holding the lock; send skips the sender once it is true.
         */
        boolean release;
        ReentrantLock lock;

        private SubOutputStream() {

            lock = new ReentrantLock();
        }

        @Override
        public void create(StreamLevel streamLevel) {
            super.create(streamLevel);

            release = false;
        }

        @Override
        public void release() {
            // Taking the lock waits for any send in progress to finish before the base release
            // runs.
            lock.lock();

            try {
                super.release();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Set even when the base release throws, so later sends are dropped.
            release = true;
            lock.unlock();
        }

        public void send(ByteBuffer buffer, int size, int type) {
            lock.lock();

            // Reads the outer mOutputStream's sender, which is this same object once startUpStream
            // has run.
            if (!release && mOutputStream.mSender != null) {
                mOutputStream.mSender.send(buffer, 0, size);
            }
            lock.unlock();
        }
    }
}
