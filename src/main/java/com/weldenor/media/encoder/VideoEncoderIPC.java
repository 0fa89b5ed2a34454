package com.weldenor.media.encoder;

import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.dahuanet.StreamModule;
import com.weldenor.media.base.impl.OutDataVideo;
import com.weldenor.media.log.MLog;
import com.weldenor.media.utils.DHMedia;

/**
 * LangGuo IN_CAMERA: the IPC camera encodes itself. This node sets the stream's encode config
 * through NetSDK, plays the stream and passes each whole DH video frame on to slot 0.
 * Channel: 0, 1 or 2 as NetSDKLib.getSDK_RType_Realplay and EncodeModule count them.
 */
public class VideoEncoderIPC extends VideoEncoder<OutDataVideo, OutDataVideo> implements StreamModule.StreamCallback {
    private final String TAG = this.getClass().getSimpleName();

    private final int mChannel;
    private StreamModule mStreamModule;

    /**
     * The real-play data is the camera's mixed stream cut anywhere: bytes gather here until a
     * whole DH frame is in.
     */
    private final byte[] mBuffer = new byte[2000000];
    private int mLength = 0;
    /**
     * Wraps mBuffer itself. Each frame is moved to index 0 before it is sent, so the offset is
     * always 0.
     */
    private final OutDataVideo mOutData = new OutDataVideo(mBuffer);

    public VideoEncoderIPC(int channel, int pEncoder_width, int pEncoder_height, int pEncoder_bitrate, int pEncoder_frameRate, int pEncoder_GOP, String pEncoder_format) {
        super(pEncoder_width, pEncoder_height, pEncoder_bitrate, pEncoder_frameRate, pEncoder_GOP, pEncoder_format);
        mChannel = channel;
    }

    public int getChannel() {
        return mChannel;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The config is written before play so the stream starts with this node's values. It is
        // skipped while the camera is not logged in.
        setEncodeConfig();
        // Null while the camera is not logged in.
        mStreamModule = NetSDKLib.getInstance().createStreamModule();
        // A failure is only logged. The node stays created and sends nothing.
        if (mStreamModule == null || !mStreamModule.startRealPlay(mChannel, this)) {
            MLog.e(TAG, "startRealPlay failed channel=" + mChannel);
        }
    }

    @Override
    public void onDestroy() {
        if (mStreamModule != null) {
            mStreamModule.stopRealPlay();
            mStreamModule = null;
        }
        // Reset under the same lock as onData so it cannot cut into a chunk being parsed.
        synchronized (mBuffer) {
            mLength = 0;
        }
        super.onDestroy();
    }

    @Override
    public void onData(byte[] data, int len) {
        synchronized (mBuffer) {
            // On overflow the buffered bytes are dropped and the new chunk starts fresh. A chunk
            // larger than the whole buffer is dropped too.
            if (mLength + len > mBuffer.length) {
                MLog.e(TAG, "frame too large, dropped " + mLength);
                mLength = 0;
                if (len > mBuffer.length) return;
            }
            System.arraycopy(data, 0, mBuffer, mLength, len);
            mLength += len;

            while (mLength > 0) {
                // Used here as: 0 waits for more bytes, below 0 skips to the next "DHAV", above 0
                // is the length of a whole frame at index 0.
                int frame = DHMedia.getLengthByDHData(mBuffer, mLength);
                if (frame == 0) break;
                int used;
                if (frame < 0) {
                    used = nextFrame();
                } else {
                    // The mixed stream also carries audio (0xF0) and other frames: only video goes on.
                    int type = mBuffer[4] & 0xff;
                    if (type == 0xFD || type == 0xFC || type == 0xFE) {
                        // Consumers must be done with the frame before the compaction below
                        // overwrites the buffer.
                        mOutData.offset = 0;
                        mOutData.size = frame;
                        putOut(mOutData, 0);
                    }
                    used = frame;
                }
                // The rest moves to the front: with mLength 1500 and used 1200, 300 bytes go to
                // index 0.
                System.arraycopy(mBuffer, used, mBuffer, 0, mLength - used);
                mLength -= used;
            }
        }
    }

    /** Where the next "DHAV" begins; without one, the last 3 bytes may be its start. */
    private int nextFrame() {
        // Starts at 1 because the data at index 0 was just rejected. This makes every pass drop at
        // least one byte.
        for (int i = 1; i + 3 < mLength; i++) {
            if (mBuffer[i] == 'D' && mBuffer[i + 1] == 'H' && mBuffer[i + 2] == 'A' && mBuffer[i + 3] == 'V') {
                return i;
            }
        }
        // Keeps the last 3 bytes in case they begin a split "DHAV". With 10 bytes and no marker, 7
        // go and 3 stay. With 3 bytes, max gives 1, so the loop still ends.
        return Math.max(1, mLength - 3);
    }

    @Override
    public void changeFormat(int newWidth, int newHeight, int newBitrate, int newFps, int newGop, String name) {
        super.changeFormat(newWidth, newHeight, newBitrate, newFps, newGop, name);
        // The base fields are updated first, and then all of them go to the camera.
        setEncodeConfig();
    }

    /** NetSDK offers no key-frame request here; the camera keeps its own GOP. */
    @Override
    public void forceIFrame() {
        MLog.d(TAG, "forceIFrame channel=" + mChannel + " not supported");
    }

    private void setEncodeConfig() {
        EncodeModule encodeModule = NetSDKLib.getInstance().getEncodeModule();
        if (encodeModule == null) {
            MLog.e(TAG, "setEncodeConfig: not logged in");
            return;
        }
        // Return values are ignored. An entry that cannot be read is skipped here and in the write
        // below.
        encodeModule.updateResolve(m_encoder_width, m_encoder_height, mChannel);
        encodeModule.updateFps(m_encoder_frameRate, mChannel);
        encodeModule.updateBitRate(m_encoder_bitrate, mChannel);
        // Maps to the names in EncodeModule's list. Only the exact string "H265" gives "H.265".
        encodeModule.updateMode("H265".equals(m_encoder_format) ? "H.265" : "H.264", mChannel);
        encodeModule.updateIFrameInterval(m_encoder_GOP, mChannel);
        // 0 is CBR.
        encodeModule.updateBitRateControl(0, mChannel);
        // Writes every kept stream, not only this channel.
        encodeModule.setEncodeConfig();
    }
}
