/*
 * Variant for the 3519A HISI encoder that gives each new stream a fixed hardware encoder channel.
 * It takes the level as given, with no orientation swap or width padding, and links the encoder
 * straight to its sender. Up to 1080 lines, streams take the lowest free channel of 0 to 2, while
 * taller or type-2 streams share the single channel 3.
 */
package com.weldenor.media.stream;

import android.view.WindowManager;

import com.weldenor.media.config.Config;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.dispatcher.DistSenderDD;
import com.weldenor.media.encoder.VideoEncoderHISI;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.ExtraStreamParams;
import com.weldenor.media.ui.HiVideoView;
import com.weldenor.raknetbase.NetManager;

public class VideoOutputStream3519A extends VideoOutputStreamHISI{

	public VideoOutputStream3519A(int id, WindowManager manager, HiVideoView tv, Config config){
		super(id, manager, tv, config, false, false);
	}

	// Channels 0-2 and 3 below: four streams, not the three of the HISI3798 capture.
	@Override
	protected int getSupportMaxChn() {
		return 4;
	}

	@Override
	protected void createOutputStreamAndroid(StreamLevel level, int bitrate, long mid, boolean hardware, NetManager netManager, ExtraStreamParams info){
		OutputStream os = new OutputStream();
		int channel = 0;
		if(getCameraID() == 0){
			// For example, with channels 0 and 2 already in use, the loop marks them and the new
			// stream gets channel 1.
			if(level.getHeight() <= 1080 && (info == null || info.getStreamType() != 2)) {
				boolean chn0 = false;
				boolean chn1 = false;
				boolean chn2 = false;
				for (OutputStream localOS : mArray) {
					int localChn = ((VideoEncoderHISI) localOS.mEncoder).getChannel();
					if (localChn == 0)
						chn0 = true;
					else if (localChn == 1)
						chn1 = true;
					else if (localChn == 2)
						chn2 = true;
				}
				if (!chn0)
					channel = 0; // 选取第一个空闲的通道
				else if (!chn1)
					channel = 1;
				else if (!chn2)
					channel = 2;
				else {
					MLog.e("createOutputStream more than 3");
					return;
				}
				os.mEncoder = new VideoEncoderHISI(channel, level.getWidth(), level.getHeight(), bitrate, level.getFps(), level.getI_interval(), level.getCodec());
				MLog.d("createOutputStream channel=" + channel);
			}else{
				// 高于1080或类型为2的流固定使用通道3
				for(OutputStream localOS : mArray){
					int localChn = ((VideoEncoderHISI)localOS.mEncoder).getChannel();
					if(localChn == 3)
						return;
				}
				channel = 3;
				os.mEncoder = new VideoEncoderHISI(channel, level.getWidth(), level.getHeight(), bitrate, level.getFps(), level.getI_interval(), level.getCodec());
				MLog.d("createOutputStream channel=" + channel);
			}
		}else if(getCameraID() == 1){
			MLog.e("cameraID 1 not support");
			return;
		}

		// Without extra parameters the stream class index defaults to 1.
		int streamClassIndex = 1;
		if(info != null)
			streamClassIndex = info.getStreamClassIndex();
		// The sender takes the level's codec string directly, whereas the base class passes the
		// encoder's mime format.
		os.mSender = new DistSenderDD(mid, streamClassIndex, level.getFps(), level.getWidth(), level.getHeight(), 0, bitrate, level.getBmin(), level.getBmax(), level.getCodec(), netManager);

		((VideoEncoderHISI)os.mEncoder).link((DistSenderDD)os.mSender, 0);

		os.create(level);// 启动编码器和发送器
		mArray.add(os); // 加入实例集合
	}
}
