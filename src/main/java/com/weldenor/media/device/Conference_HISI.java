/*
 * Conference variant that uses StreamConfigHISI capped at 1080P and builds the HISI capture and
 * audio upload streams through the base factory hooks. The HDMI audio and I-frame flags are passed
 * to those streams when they are built, so changing a flag affects only streams created
 * afterwards.
 */
package com.weldenor.media.device;

import android.content.Context;

import com.weldenor.media.config.StreamConfigHISI;
import com.weldenor.media.stream.AudioOutputStream;
import com.weldenor.media.stream.AudioOutputStreamHISI;
import com.weldenor.media.stream.VideoOutputStream;
import com.weldenor.media.stream.VideoOutputStreamHISI;
import com.weldenor.media.ui.HiVideoView;

public class Conference_HISI extends Conference_Android
{
	private boolean bUpHDMIAudio = false;
	
	private boolean bUseIFrame = false;
	
	public Conference_HISI(Context context)
	{
		super(context);
	}
	
	public Conference_HISI(Context context, int netType)
	{
		super(context, netType);
	}
	
	@Override
	protected void createStreamConfig()
	{
		// Skips device detection. This runs from the base constructor before this class's fields
		// are initialized, so it must not read them.
		mConfig.mStreamConfig = new StreamConfigHISI();
		mConfig.setLimit1080P();
	}

	@Override
	protected VideoOutputStream createVideoOutputStream(int cameraId,HiVideoView hiVideoView)
	{
		return new VideoOutputStreamHISI(cameraId, mWindowManager, hiVideoView, mConfig,bUpHDMIAudio,bUseIFrame);
	}
	
	@Override
	protected AudioOutputStream createAudioUp(long mid, int bitrate, String val,boolean bOnlyCapture)
	{
		return new AudioOutputStreamHISI(mid, bitrate, val,bOnlyCapture,mNetBase,bUpHDMIAudio);
	}
	
	@Override
	public void setUseIFrame(boolean bUseIFrame){
		this.bUseIFrame = bUseIFrame;
	}

	@Override
	public void setMixHDMIAudio(boolean bUpHDMIAudio)
	{
		this.bUpHDMIAudio = bUpHDMIAudio;
	}
}
