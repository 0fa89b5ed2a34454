/*
 * Audio output stream whose capture is an AudioCaptureHISI, with the upHDMIAudio flag applied to
 * that capture after the base constructor has built the pipeline.
 */
package com.weldenor.media.stream;

import com.weldenor.media.capture.AudioCapture;
import com.weldenor.media.capture.AudioCaptureHISI;
import com.weldenor.raknetbase.NetManager;

public class AudioOutputStreamHISI extends AudioOutputStream{
    public AudioOutputStreamHISI(long mediaID, int bitrate, String format, boolean onlyCapture, NetManager netBase, boolean upHDMIAudio){
        super(mediaID, bitrate, format, onlyCapture, netBase);
        ((AudioCaptureHISI)mCapture).setUpHDMIAudio(upHDMIAudio);
    }

    @Override
    protected AudioCapture createCapture(int bitrate, String code)
    {
        return new AudioCaptureHISI(bitrate, code);
    }


}
