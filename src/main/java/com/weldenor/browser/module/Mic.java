/*
 * Turns mic JSON commands into audio settings: hardware-audio mixing and talking detection go to
 * the conference object, while echo cancellation and noise suppression go through static
 * MediaApplication setters. Only setMix runs on the calling thread; the others post their work to
 * the handler passed in and return null before it runs.
 */
package com.weldenor.browser.module;

import android.os.Handler;

import com.google.gson.Gson;
import com.weldenor.browser.mode.SetAECParam;
import com.weldenor.browser.mode.SetANSParam;
import com.weldenor.browser.mode.SetMixParam;
import com.weldenor.media.MediaApplication;
import com.weldenor.media.device.IConference;

import org.json.JSONObject;

public class Mic extends BaseModule {

	private Gson mGson;
	private IConference mConference;
	private Handler mUIHandler;
	
	public Mic(IConference conference,Handler uiHander,Gson gson) {
		mGson = gson;
		mConference = conference;
		mUIHandler = uiHander;
	}
	//CMD: mic.setMix
	public String setMix(JSONObject data) {
		SetMixParam  param = mGson.fromJson(getParamStr(data),
				SetMixParam.class);
		// Params are parsed before the null check, so bad params throw even when there is no
		// conference.
		if (mConference != null) {
			mConference.setMixHDMIAudio(param.isEnable());
		}
		return null;
	}

	public String setAEC(JSONObject data) {
		final SetAECParam param = mGson.fromJson(getParamStr(data), SetAECParam.class);
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				audioSetEC(param.getEnable(), param.getLevel());
			}
		});
		return null;
	}

	public String setANS(JSONObject data) {
		final SetANSParam param = mGson.fromJson(getParamStr(data), SetANSParam.class);
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				// Any value other than 1, such as 0 or 2, turns noise suppression off.
				audioSetNS(param.getValue() == 1);
			}
		});
		return null;
	}

	public void audioSetNS(boolean enabled) {
		MediaApplication.setWebrtcNS(enabled);
	}

	/**
	 * enable and level are passed through unchanged from the AEC params.
	 */
	public void audioSetEC(int enable, int level) {
		MediaApplication.setWebrtcEC(enable, level);
	}

	//CMD: mic.startVoiceDetect
	public String startVoiceDetect(JSONObject data) {
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mConference != null){
					mConference.setTalkingDetect(1);
				}
			}
		});
		return null;
	}
	
	//CMD: mic.stopVoiceDetect
	public String stopVoiceDetect(JSONObject data) {
		mUIHandler.post(new Runnable() {
			@Override
			public void run() {
				if(mConference != null){
					mConference.setTalkingDetect(0);
				}
			}
		});
		
		return null;
	}

}
