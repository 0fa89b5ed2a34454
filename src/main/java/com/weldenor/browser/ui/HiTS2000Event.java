/*
 * Turns native device events from the Weldenor SDK into JSON event strings pushed through
 * IWebEvent, and passes zoom replies from the camera to the Ptz and Camera modules. init registers
 * this one object as the SDK's video event, audio event and message listener, and release sets all
 * three back to null, so the two calls are meant to be paired. HDMI and mic callbacks each build a
 * fixed JSON text whose status depends only on whether the event value is 0. Every handler checks
 * its own target for null, so callEvent, mPtz or mCamera may each be absent without failing.
 */
package com.weldenor.browser.ui;

import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Ptz;
import com.weldenor.browser.platform.Platform;
import com.weldenor.media.log.MLog;
import com.weldenor.sdk.Weldenor;
import com.weldenor.sdk.audio.IAudioControl;
import com.weldenor.sdk.video.IVideoControl;

import org.json.JSONObject;

public class HiTS2000Event implements IVideoControl.IEventListener, IAudioControl.IAudioEventListener{

	/**
	 * Built from the runtime class, so a subclass would log under its own simple name.
	 */
	private final String TAG = this.getClass().getSimpleName();
	private IWebEvent callEvent;
	private Ptz mPtz;
	private Camera mCamera;

	public HiTS2000Event(IWebEvent callEvent,Ptz mPtz,Camera mCamera) {
		this.callEvent = callEvent;
		this.mPtz = mPtz;
		this.mCamera = mCamera;
	}
	
	public void init(){
		Weldenor.getIVideoControl().setEventListener(this);
		Weldenor.getIAudioControl().setIAudioEventListener(this);
		Weldenor.getIVideoControl().setMsgListener(this);
	}

	public void release(){
		Weldenor.getIVideoControl().setEventListener(null);
		Weldenor.getIAudioControl().setIAudioEventListener(null);
		Weldenor.getIVideoControl().setMsgListener(null);
	}

	@Override
	public void onAudioEvent(int type, int state) {
		// Mic plug events go out only on the TS2000, TS2000X3 and TS2000X10B platforms; on any
		// other platform they are dropped, and the type argument is never read.
		if(Platform.isTS2000X3()||Platform.isTS2000()||Platform.isTS2000X10B()){
			if(callEvent!=null){
				// State 0 is reported as the 3.5mm mic pulled out; any other value, negatives
				// included, is reported as plugged in.
				if(state == 0){
					callEvent.pushEvent("{\n" +
							"    \"method\":\"event.device.plug\",\n" +
							"    \"params\":{\n" +
							"        \"type\":\"mic\",\n" +
							"        \"status\":\"out\",\n" +
							"        \"port\":\"3.5mm\"\n" +
							"    }\n" +
							"}");
				}else{
					callEvent.pushEvent("{\n" +
							"    \"method\":\"event.device.plug\",\n" +
							"    \"params\":{\n" +
							"        \"type\":\"mic\",\n" +
							"        \"status\":\"in\",\n" +
							"        \"port\":\"3.5mm\"\n" +
							"    }\n" +
							"}");
				}
			}
		}
	}

	@Override
	public void onMsgReceive(String msg) {
		try {
			// A parse failure or a wrong value type throws into the catch below, so a malformed
			// message is only logged and otherwise ignored.
			JSONObject json = new JSONObject(msg);
			if(json.has("method") &&
					"devVideoInput.adjustFocusContinuously.successResp".equals(json.getString("method")) &&
					json.has("result")){
				JSONObject result = json.getJSONObject("result");
				if(result.has("zoom")){
					double zoom = result.getDouble("zoom");
					// Ptz gets the complement of the zoom value while Camera gets it unchanged;
					// for example zoom 0.25 gives setXs(0.75) and setZoom(0.25).
					if(mPtz!=null) mPtz.setXs((1-zoom));
					if(mCamera!=null) mCamera.setZoom(zoom);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onHDMIEvent(int event) {
		MLog.d(TAG,"onHDMIEvent state="+event);
		if(callEvent!=null){
			// Event 0 maps to status lost and any other value to ready.
			if(event==0){
				callEvent.pushEvent("{\n  " +
						"\"method\":\"event.media.extraCameraInfoChanged\",\n  " +
						"\"params\":{\n    " +
						"\"status\":\"lost\"\n  }\n}");
			}else{
				callEvent.pushEvent("{\n  " +
						"\"method\":\"event.media.extraCameraInfoChanged\",\n  " +
						"\"params\":{\n    " +
						"\"status\":\"ready\"\n  }\n}");
			}
		}
	}

	@Override
	public void onHDMIExtEvent(int event) {
		MLog.d(TAG,"onHDMIExtEvent state="+event);
                if(callEvent!=null){
                        // Event 0 means the monitor on hdmi-1 was unplugged; every other value is
                        // reported as plugged in.
                        if(event==0){
                                callEvent.pushEvent("{\n  " +
                                        "\"method\":\"event.device.plug\",\n  " +
                                        "\"params\":{\n    " +
                                        "\"type\":\"monitor\",\n    " +
                                        "\"port\":\"hdmi-1\",\n    " +
                                        "\"status\":\"out\"\n" +
                                        "  }\n}");
                        }else{
                                callEvent.pushEvent("{\n  " +
                                        "\"method\":\"event.device.plug\",\n  " +
                                        "\"params\":{\n    " +
                                        "\"type\":\"monitor\",\n    " +
                                        "\"port\":\"hdmi-1\",\n    " +
                                        "\"status\":\"in\"\n" +
                                        "  }\n}");
                        }
                }
		// The camera status update runs even when callEvent is null, passing 1 as the first
		// argument and the raw event value as the second.
		if(mCamera!=null){
                        mCamera.changeCameraStatus(1,event);
                }
	}

}
