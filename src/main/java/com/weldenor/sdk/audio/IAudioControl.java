package com.weldenor.sdk.audio;

import com.weldenor.sdk.model.HDMIAudioParam;
import com.weldenor.sdk.video.IVideoControl;

public interface IAudioControl {

	/**
	 * Output device values for setAudioOutputDevice; only the built-in speaker is valid off the Q3
	 * platform.
	 */
	int AUDIO_OUTPUT_DEVICE_BUILT_IN_SPEAKER = 0;
	int AUDIO_OUTPUT_DEVICE_LINE = 1;
	int AUDIO_OUTPUT_DEVICE_HDMI = 2;

	interface IAudioStreamListener{
		public void onAudioStreamData(byte[] data, int offset, int length);
	}

	interface IAudioEventListener{
		public void onAudioEvent(int type, int param);
	}

	/**
	 * 初始化音频
	 * @param listener
	 * @return 0 成功，负值表示失败
	 */
	@Deprecated
	int init(IAudioEventListener listener);
	
	/**
	 * 释放音频
	 * @return 0 成功，负值表示失败
	 */
	@Deprecated
	int uninit();

	/**
	 * 第三方函数回调
	 * @param listener
	 */
	void setIAudioEventListener(IAudioEventListener listener);
	
	/**
	 * Set mic volume
	 * @param nVolume
	 * @return
	 */
	int setMicVolume(int nVolume);

	/**
	 * Mic ai level
	 */
	int MIC_POWER_LOW = 0;
	/**
	 * Values returned by getMICAi.
	 */
	int MIC_POWER_HIGH = 1;
	int MIC_POWER_IN = 2;

	/**
	 * 设置青云声音玩耍级别：只设置青云，对系统没有影响
	 * 自动设置 输入声音过大会进行衰减；声音过小会额外增益，自动调节
	 * @param volume 目前是无效的参数, 建议传1
	 * @return 0 成功，负指表示失败
	 */
	int setMICAi(int volume);

	/**
	 * 获取青云回青云目前设置的输入玩耍级别
	 * @return 返回对应的IAudioControl类似的常量，目前三个值：MIC_POWER_LOW/MIC_POWER_HIGH/MIC_POWER_IN
	 */
	int getMICAi();

	/**
	 * Set mic AEC: 客户可使用libwebrtc_audio_preprocessing.so自己进行回声消除，需要导入Libs/libs/libwebrtc_audio_preprocessing.so库以及，
	 * 参考工程代码中com.weldenor.audioprocessing.AudioPreprocessingTest
	 * @param enble: true AEC; false: UN AEC
	 */
	@Deprecated
	void enableSoftwareAEC(boolean enble);

	/**
	 * 设置回声消除，系统在全志平台下使用
	 * @param enable true -- enable AEC  false -- disable AEC
	 */
	void enableHardwardAEC(boolean enable);

	/**
	 * Get usb mode
	 * @return 1：live .0：connect pc
	 */
	int audioUSBGet();
	
	/**
	 * Set usb mode
	 * @param nMode: 1 live 0 connect to PC
	 * @return 0 成功，负值表示失败
	 */
	int audioUSBSet(int nMode);
	

	

	/**
	 * Set aec AI
	 * 自动设置 输入声音过大会进行衰减；声音过小会额外增益，自动调节
	 * @param bEnable : true 自动设置
	 * @return 0 成功，负值表示失败
	 */
	int setAudioAiAuto(boolean bEnable);

	/**
	 * 数字音量控制  初始默认:15
	 * @param nVolume 0-15
	 * @return 0 成功，负值表示失败
	 */
	int setAudioAoVolume(int nVolume);

	/**
	 *  选择设置 mic mode
	 * @param nMode：0：mic audio ；1：ext mic audio;默认是mic 
	 * @return 0 成功，负值表示失败
	 */
	int setMode(int nMode);

	/**
	 * Get mic mode
	 * @return 0：mic audio; 1：ext mic audio
     */
	int getMode();


	/**
	 * 设置音频输出设备
	 * @param device 可选，AUDIO_OUTPUT_DEVICE_BUILT_IN_SPEAKER、AUDIO_OUTPUT_DEVICE_LINE、AUDIO_OUTPUT_DEVICE_HDMI
	 *               [若不是全志Q3平台，device只能为AUDIO_OUTPUT_DEVICE_BUILT_IN_SPEAKER]
	 * @return 0 成功，负值表示失败
	 */
	int setAudioOutputDevice(int device);

	/**
	 * 获取输出设备
	 * @return 输出设备
	 */
	int getAudioOutputDevice();

	/**
	 * 硬件回环回放耳机输出的声音
	 * @param enable true enable 硬件回环
	 * @return 0 代表成功，负值表示失败
     */
	int enableHardwareLoop(boolean enable);


	/**
	 * 设置support_hdmi_audio的值
	 * @param audioFormat HDMIAudioParam
	 */
	void setHDMIAudioInputFormat(HDMIAudioParam audioFormat);

	/**
	 * 获取HDMI音频的格式
	 * @param callback
	 */
	void getHDMIAudioInputFormat(IVideoControl.CallBack<HDMIAudioParam> callback);

	/**
	 * Receives HDMI audio frames as byte arrays with offset and length; listeners should copy data
	 * they keep.
	 */
	void setHDMIAudioStreamListener(IAudioStreamListener listener);

	
	//audio loop functions
	void setAudioDataCallbackForLoop(IAudioStreamListener listener);
	/**
	 * Removes the listener set by setAudioDataCallbackForLoop, used by AudioMixer for HDMI frames.
	 */
	void removeAudioDataCallBackForLoop();

	/**
	 * HDMI frames are delivered to the loop callback, so set that callback before starting input.
	 */
	void startAudioInputFromHDMI();
	void stopAudioInputFromHDMI();
}
