/*
 * Loops captured audio back out and hands it to a listener. Microphone PCM is read on its own
 * thread through AudioRecord, and HDMI input arrives through onAudioStreamData once this object is
 * registered with IAudioControl. Depending on the enable flags, each mic frame is paired with the
 * oldest queued HDMI frame via _audioMixerForTwo. The result is sent to AudioMixerListener and/or
 * put on a play queue that the AudioTrack thread from startAudioLoop drains. The two LinkedLists
 * are shared between these threads, each guarded by synchronizing on itself. Set the flags and
 * listener before startAudioRecord(), which reads them.
 */
package com.weldenor.sdk.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.weldenor.sdk.WeldenorJni;

import java.util.LinkedList;

/**
 * Audio 回环
 */
public class AudioMixer implements IAudioControl.IAudioStreamListener{

    private static final String TAG = "AudioMixer";

    /**
     * 1920 bytes is 20 ms of 16-bit mono at 48 kHz: 48000 × 0.02 × 2.
     */
    private int mSingleReadLen = 1920;//20ms
    private int mSampleRate = 48000;
    /**
     * Passed to AudioRecord as the encoding; 2 is the value of AudioFormat.ENCODING_PCM_16BIT.
     */
    private int mSampleDepth = 2;

	private boolean miSEnableHDMIAudio = false;
	private boolean miSEnableMicAudio = false;
	/**
	 * When true, mic audio goes only to the listener and is never queued for playback.
	 */
	private boolean mOnlyPlayHDMIAudio = false;
	
	private AudioMixerListener mListener;

	public void setAudioMixerListener(AudioMixerListener listener){
		this.mListener = listener;
	}

	public AudioMixer(int sampleRate){
		this.mSampleRate = sampleRate;
		// Scales the 20 ms read length by integer division. 16000 Hz gives 48000 / 16000 = 3, so
		// 640 bytes, while 44100 Hz gives a divisor of 1 and keeps 1920. A rate of 0 or above
		// 48000 makes the divisor 0 and throws ArithmeticException.
		this.mSingleReadLen = (1920 / (48000 / mSampleRate));
	}

	public void enableHDMIAudio(boolean enable){
		this.miSEnableHDMIAudio = enable;
	}

	public void enableMicAudio(boolean enable){
		this.miSEnableMicAudio = enable;
	}

	public void onlyPlayHDMIAudio(boolean enable){
		this.mOnlyPlayHDMIAudio = enable;
	}

	/**
	 * Starts only the sources whose flags are already set, so with both flags false it does
	 * nothing.
	 */
	public void startAudioRecord(){
		if(miSEnableMicAudio){
			startMicAudioRecord();
		}

		if(miSEnableHDMIAudio){
			startHDMIAudioRecord();
		}
	}

	/**
	 * Stores the flags first so that onMicRecordData and onAudioStreamData branch on the same
	 * values used to start capture.
	 */
	public void startAudioRecord(boolean enableMicAudio, boolean enableHDMIAudio){
		enableMicAudio(enableMicAudio);
		enableHDMIAudio(enableHDMIAudio);
		if(enableMicAudio){
			startMicAudioRecord();
		}

		if(enableHDMIAudio){
			startHDMIAudioRecord();
		}
	}

	public void stopAudioRecord(){
		stopHDMIAudioRecord();
		stopMicAudioRecord();
	}

	 /**
	 * 音频回放
	 * @return
	 */
	public int startAudioLoop() {
		// Tears down any running loop first so only one AudioTrack and player thread exist; this
		// also empties the play queue.
		stopAudioLoop();
        final int uBufferSizeTmp = AudioTrack.getMinBufferSize(mSampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                uBufferSizeTmp, AudioTrack.MODE_STREAM);
        mAudioTrack.play();

        exitPlayThread = false;
        audioPlayThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	Thread.currentThread().setName("AudioLoopPlayer");
				// Polls the queue without waiting, so an empty queue just loops again until
				// exitPlayThread is set.
				while (!exitPlayThread) {
					byte[] data = null;
					synchronized (audioDataList) {
						if(!audioDataList.isEmpty()){
							data = audioDataList.remove(0);
						}
					}
					if (data != null) {
						// In MODE_STREAM, write blocks until the data is accepted by the track,
						// which paces this loop.
						mAudioTrack.write(data, 0, data.length); 
					}
				}
				Log.d(TAG, "audio play thread exit");
			}
		});
        audioPlayThread.start();
        return 0;
	}

	/**
	 * 停止音频回放
	 */
	public void stopAudioLoop() {
		// The thread is joined before the track is stopped, so no write runs against a stopped track.
		exitPlayThread = true;
		if(audioPlayThread != null){
			try {
				audioPlayThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			audioPlayThread = null;
		}
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack = null;
		}
		// clear
		synchronized (audioDataList) {
			// Drops leftover buffers so a restarted loop does not play stale audio.
			audioDataList.clear();
		}
	}

	/**
	 * Called on the mic record thread with one frame, and only the oldest queued HDMI frame is
	 * paired with it per call. Example: mOnlyPlayHDMIAudio is false, HDMI is enabled, one HDMI
	 * frame is queued and _audioMixerForTwo returns 0. Then the mic array is both queued for
	 * playback and sent to the listener. A nonzero return would use the HDMI array for both
	 * instead.
	 */
	public void onMicRecordData(byte[] audioData, int offset, int length) {
		if(mOnlyPlayHDMIAudio){
			if(!miSEnableHDMIAudio){
				onMixData(audioData, offset, length);
			}else{
				byte[] audioHdmiData = null;
				synchronized (audioHDMIDataList) {
					if(!audioHDMIDataList.isEmpty()){
						audioHdmiData = audioHDMIDataList.remove(0);
					}
				}
				if(audioHdmiData == null){
					onMixData(audioData, offset, length);
				}else{
					// Once an HDMI frame is used, the caller's offset and length are replaced by 0
					// and the full array length.
					if(WeldenorJni._audioMixerForTwo(audioData, audioHdmiData) != 0){
						onMixData(audioHdmiData, 0, audioHdmiData.length);
					}else{
						onMixData(audioData, 0, audioData.length);
					}
				}

			}
		}else{
			if(!miSEnableHDMIAudio){
				addAudioToPlayList(audioData, offset, length);
				onMixData(audioData, offset, length);
			}else{
				byte[] audioHdmiData = null;
				synchronized (audioHDMIDataList) {
					if(!audioHDMIDataList.isEmpty()){
						audioHdmiData = audioHDMIDataList.remove(0);
					}
				}
				if(audioHdmiData == null){
					addAudioToPlayList(audioData, offset, length);
					onMixData(audioData, offset, length);
				}else{
					if(WeldenorJni._audioMixerForTwo(audioData, audioHdmiData) != 0){
						audioData = audioHdmiData;
					}
					addAudioToPlayList(audioData, 0, audioData.length);
					onMixData(audioData, 0, audioData.length);
				}

			}
		}

	}
	
	public void onMixData(byte[] audioData, int offset, int length){
		if(mListener != null){
			mListener.onAudioData(audioData, offset, length);
		}
	}

	private LinkedList<byte[]> audioDataList = new LinkedList<byte[]>();
    private LinkedList<byte[]> audioHDMIDataList = new LinkedList<byte[]>();
    
	private AudioRecord mMicAudioRecord = null;
	private AudioTrack mAudioTrack = null;
	
	/**
	 * Stores the whole array and ignores offset and length. When the queue already holds six
	 * frames (size above 5), it is cleared before adding, so it holds at most six frames, about
	 * 120 ms at 20 ms each.
	 */
	private void addAudioToPlayList(byte[] audioData, int offset, int length){
		synchronized (audioDataList) {
			if(audioDataList.size() > 5){
				Log.d(TAG, "onAudioData, but queue is full ");
				audioDataList.clear();
			}
			audioDataList.add(audioData);
		}
	}

	/**
	 * Uses the same bound as the play list. Frames here wait for the mic thread to take them in
	 * onMicRecordData.
	 */
	private void addAudioHDMIRecordList(byte[] audioData, int offset, int length){
		synchronized (audioHDMIDataList) {
			if(audioHDMIDataList.size() > 5){
				Log.d(TAG, "addAudioHDMIRecordList, but queue is full ");
				audioHDMIDataList.clear();
			}
			audioHDMIDataList.add(audioData);
		}
	}

	private Thread audioPlayThread = null;
    private boolean exitPlayThread = false;
	private void startMicAudioRecord(){
		int uBufferSizeTmp = AudioRecord.getMinBufferSize(mSampleRate,AudioFormat.CHANNEL_IN_MONO, mSampleDepth);
		mMicAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, AudioFormat.CHANNEL_IN_MONO, mSampleDepth, uBufferSizeTmp);
		mMicAudioRecord.startRecording();
		exitRecordThread = false;
        audioRecordThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while(!exitRecordThread){
					// A new array is allocated each pass because the array itself is queued and
					// handed to the listener rather than copied.
					byte[] record_data = new byte[mSingleReadLen];
					int recordLen = mMicAudioRecord.read(record_data, 0, mSingleReadLen);
					// Only -1 triggers the 5 ms back-off. Any other return, including a short
					// read, passes the full mSingleReadLen array on.
					if(recordLen == -1){
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					onMicRecordData(record_data, 0, record_data.length);
				}
				Log.d(TAG, "audio record thread exit");
			}
		});
        
        audioRecordThread.start();
	}
	
	private void stopMicAudioRecord(){
        // The exit flag is set and the record thread joined before the recorder is stopped and
        // released.
        exitRecordThread = true;
        if(audioRecordThread != null){
	        try {
				audioRecordThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	        audioRecordThread = null;
        }
		if (mMicAudioRecord != null) {
			mMicAudioRecord.stop();
			mMicAudioRecord.release();
			mMicAudioRecord = null;
		}
	}
	
	private Thread audioRecordThread = null;
    private boolean exitRecordThread = false;
    
	/*
	 * HDMI audio
	 */
	private void startHDMIAudioRecord(){
		// The loop callback is registered before HDMI input starts so that its first frames reach
		// onAudioStreamData.
		WeldenorJni.getIAudioControl().setAudioDataCallbackForLoop(AudioMixer.this);
		WeldenorJni.getIAudioControl().startAudioInputFromHDMI();
	}
	
	private void stopHDMIAudioRecord(){
		WeldenorJni.getIAudioControl().stopAudioInputFromHDMI();
	}

	@Override
	public void onAudioStreamData(byte[] data, int offset, int length) {
		byte[] tmp = new byte[length];
		System.arraycopy(data, offset, tmp, 0, length);
		if(!miSEnableMicAudio){
			addAudioToPlayList(tmp, offset, length);
			onMixData(tmp, 0, length);
		}else{
			if(mOnlyPlayHDMIAudio){
				addAudioToPlayList(tmp, offset, length);				
			}
			addAudioHDMIRecordList(tmp, offset, length);
		}
	}
}
