/*
 * Receiver that passes each packet through the base handling and then pushes it downstream. A
 * single InputBufferData instance is reused for every packet, so each putOut overwrites the fields
 * the previous packet left in it.
 */
package com.weldenor.media.dispatcher;

import com.weldenor.media.base.impl.InputBufferData;
import com.weldenor.media.log.MLog;
import com.weldenor.raknetbase.NetManager;

import java.nio.ByteBuffer;

public class DistReceiverBB extends DistReceiver {
    private InputBufferData inputBufferData = new InputBufferData();
    public DistReceiverBB(long privateStreamID, NetManager mNetBase) {
        super(privateStreamID, mNetBase);
    }

    @Override
    public void onData(ByteBuffer buffer, int offset, int len, int playLoad) {
        super.onData(buffer, offset, len, playLoad);
        // This extra per-packet log needs a debug level above 1, while DistReceiverDD logs from
        // level 1.
        if (MLog.getDebug_level()>1) {
            MLog.d(TAG, "debug : mStreamID=" + mStreamID + " payload=" + playLoad + " len=" + len);
        }

        if (inputBufferData != null) {
            // The offset is copied so consumers read the packet's region of the buffer.
            inputBufferData.buffer = buffer;
            inputBufferData.offset = offset;
            inputBufferData.len = len;
            inputBufferData.playLoad = playLoad;
            putOut(inputBufferData, 0);
        }else {
            MLog.d("inputBufferData != null");
        }
    }

    /**
     * Only delegates, so teardown is the base unsubscription and dump file close.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
