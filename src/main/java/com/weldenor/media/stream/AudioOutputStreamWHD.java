/*
 * Audio output stream that differs from its base only in its capture: the base constructor calls
 * this override and builds the whole pipeline around an AudioCaptureWHD.
 */
package com.weldenor.media.stream;

import com.weldenor.media.capture.AudioCapture;
import com.weldenor.media.capture.AudioCaptureWHD;
import com.weldenor.raknetbase.NetManager;

public class AudioOutputStreamWHD extends AudioOutputStream{
    public AudioOutputStreamWHD(long mediaID, int bitrate, String format, boolean onlyCapture, NetManager netBase){
        super(mediaID, bitrate, format, onlyCapture, netBase);
    }

    @Override
    protected AudioCapture createCapture(int bitrate, String code)
    {
        return new AudioCaptureWHD(bitrate, code);
    }
}
