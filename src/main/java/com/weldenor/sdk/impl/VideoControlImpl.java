/*
 * Connects app code to the native video layer through numbered JSON requests and routed replies.
 * sendMsg stamps each request with a sequence ID, records an optional listener under that ID, and
 * passes the text to WeldenorJni. Native replies are handed to the main thread, then go to that
 * request's listener, to the event listeners for Event.Notify, or to the general message listener.
 * Stream bytes reach a weakly held per-channel listener and one global listener. HDMI state
 * changes reach the event listener when it implements IEventListener, and parameter get/set calls
 * are forwarded to the HVideoParser singleton.
 */
package com.weldenor.sdk.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.weldenor.sdk.WeldenorJni;
import com.weldenor.sdk.model.AVEncode;
import com.weldenor.sdk.model.AVEncode2;
import com.weldenor.sdk.model.VideoColor;
import com.weldenor.sdk.model.VideoInDenoise;
import com.weldenor.sdk.model.VideoInExposure;
import com.weldenor.sdk.model.VideoInFocus;
import com.weldenor.sdk.model.VideoInOption;
import com.weldenor.sdk.model.VideoInSharpness;
import com.weldenor.sdk.model.VideoInWhiteBalance;
import com.weldenor.sdk.model.VideoOutMode;
import com.weldenor.sdk.model.VideoWidget;
import com.weldenor.sdk.video.IVideoControl;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton bridge between the app and the native video layer: JSON requests go out through
 * WeldenorJni, and replies, events and stream data come back through the FromNative callbacks.
 */
public class VideoControlImpl implements IVideoControl {

	private static final String SEQUENCE = "sequence";
	private static final String EVENT_NOTIFY = "Event.Notify";
	private static VideoControlImpl ins;

	/**
	 * mEventListener may hold either a plain IMsgListener or an IEventListener; only the second
	 * kind receives HDMI callbacks.
	 */
	private IMsgListener mIMsgListener, mEventListener;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, IMsgListener> IMsgListeners = new HashMap<Integer, IMsgListener>();
	private IStreamListener mIStreamListener;
	/**
	 * The counter starts at 1 and is advanced only after the native call returns without a JSON
	 * error.
	 */
	private int mSeq = 1;
	/**
	 * Bound to the main looper, so reply and event listeners are called on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * There are six slots indexed by camera position. volatile covers the array reference, not its
	 * elements.
	 */
	private volatile VideoStream[] mIStreamList = new VideoStream[6];
	private HVideoParser mHVideoParser;
	private I3519aMsgListener i3519aMsgListener;

	public static VideoControlImpl getInstance() {
		if (ins == null) {
			synchronized (VideoControlImpl.class) {
				if (ins == null) {
					ins = new VideoControlImpl();
				}
			}
		}
		return ins;
	}

	private VideoControlImpl() {
		mHVideoParser = HVideoParser.getInstance();
	}


	/**
	 * Parsing happens inside the posted runnable. If the text is not valid JSON, sequence stays 0
	 * and method stays null, so the message goes to the general listener unless an entry is stored
	 * under 0.
	 */
	public void onReceiveMsgFromNative(final String buffer) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				JSONObject json = null;
				String method = null;
				int sequence = 0;
				try {
					json = new JSONObject(buffer);
					sequence = json.getInt(SEQUENCE);
					method = json.getString("method");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Removing the entry means each request listener is called at most once.
				IMsgListener imsgListener = IMsgListeners.remove(sequence);
				if (imsgListener != null)
					imsgListener.onMsgReceive(buffer);
				else if (EVENT_NOTIFY.equals(method)) {
					if (mEventListener != null) {
						mEventListener.onMsgReceive(buffer);
					}
					// json is non-null here because the Event.Notify match needs a successful
					// parse. This listener is told only when params.code is exactly "VdecIFrame".
					if (i3519aMsgListener != null) {
						try {
							if (json.has("params")) {
								JSONObject params = json.getJSONObject("params");
								if (params.has("code")) {
									String code = params.getString("code");
									if (code.equals("VdecIFrame"))
										i3519aMsgListener.onRequestIFrame();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (mIMsgListener != null)
						mIMsgListener.onMsgReceive(buffer);
				}
			}
		});
	}

	/**
	 * Called directly on the caller's thread with no handler hop. buf must be a byte array and
	 * index must be 0 to 5. Both the channel listener and the global listener receive the same
	 * bytes.
	 */
	public void postDataFromNative(int index, Object buf, int offset, int len, int flag) {
		byte[] temp = (byte[]) buf;
		if (mIStreamList[index] != null) {
			// The element is read again into a local and rechecked, since another thread may clear
			// the slot between the two reads.
			VideoStream videoStream = mIStreamList[index];
			if (videoStream != null) {
				// get() returns null once the weakly held listener has been collected, and that
				// channel is then skipped.
				IStreamListener listener = videoStream.get();
				if (listener != null) {
					listener.onStreamData(index, temp, offset, len, flag);
				}
			}
		}

		if (mIStreamListener != null) {
			mIStreamListener.onStreamData(index, temp, offset, len, flag);
		}
	}

	/**
	 * A what of 2 maps to onHDMIEvent and 3 to onHDMIExtEvent; other values are ignored. Unlike
	 * message replies, these calls are not moved to the main thread.
	 */
	public void postStateFromNative(int what, int state) {
		if (what == 2) {
			if (mEventListener instanceof IEventListener) {
				IEventListener eventListener = (IEventListener) mEventListener;
				eventListener.onHDMIEvent(state);
			}
		} else if (what == 3) {
			if (mEventListener instanceof IEventListener) {
				IEventListener eventListener = (IEventListener) mEventListener;
				eventListener.onHDMIExtEvent(state);
			}
		}
	}

	@Override
	public void setStreamListener(IStreamListener listener) {
		mIStreamListener = listener;
	}

	@Override
	public void addCameraChannel(int position, IStreamListener listener) {
		// Positions of 6 or more are silently ignored, and adding to a used position replaces its
		// listener.
		if (position < mIStreamList.length)
			mIStreamList[position] = new VideoStream(listener);
	}

	@Override
	public void removeCameraChannel(int position) {
		if (position < mIStreamList.length)
			mIStreamList[position] = null;
	}

	@Override
	public void setMsgListener(IMsgListener listener) {
		mIMsgListener = listener;
	}

	@Override
	public void setEventListener(IEventListener listener) {
		this.mEventListener = listener;
	}

	/**
	 * Both setEventListener overloads write the same field, so the last call wins.
	 */
	@Override
	public void setEventListener(IMsgListener listener) {
		this.mEventListener = listener;
	}

	@Override
	public void set3519aEventListener(I3519aMsgListener i3519A) {
		this.i3519aMsgListener = i3519A;
	}

	@Override
	public void startStream(int streamType) {
		WeldenorJni._startEncodeStream(streamType);
	}

	@Override
	public void stopStream(int streamType) {
		WeldenorJni._stopEncodeStream(streamType);
	}

	@Override
	public int zoomOut(float value) {
		// Zooming out is zoom-in with the value negated, and zoomStop sends zero.
		return zoomIn(-value);
	}

	@Override
	public int zoomIn(float value) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("channel", 0);
			jsonParams.put("focus", -1);
			// Converting through String keeps the float's short decimal form. For example, 1.1f
			// becomes 1.1 in the JSON rather than 1.100000023841858.
			jsonParams.put("zoom", Double.parseDouble(String.valueOf(value)));
			jsonObject.put("method", "devVideoInput.adjustFocusContinuously");
			jsonObject.put("params", jsonParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result is the native send result, or -1 if building the JSON failed.
		return sendMsg(jsonObject, null);
	}

	@Override
	public int zoomStop() {
		return zoomIn(0);
	}

	@Override
	public void sendVOBindVI(int channel) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("channel", channel);
			jsonObject.put("method", "VO.BindVi");
			jsonObject.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendMsg(jsonObject, null);
	}

	@Override
	public void setVOMode(int voChannel, int width, int height, int fps) {
		JSONObject jsonObject = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("channel", voChannel);
			params.put("width", width);
			params.put("height", height);
			params.put("fps", fps);
			jsonObject.put("method", "VO.SetMode");
			jsonObject.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendMsg(jsonObject, null);
	}


	/**
	 * The listener is registered before the native call, so a reply is already routable when it
	 * comes back. A JSONException leaves mSeq unchanged and returns -1.
	 */
	public int sendMsg(JSONObject jsonObject, IMsgListener imsgListener) {
		int err = -1;

		try {
			// The request ID combines the local counter with WeldenorJni.WeldenorID, for example mSeq 7
			// and ID 3 give 73, so replies can be matched to this sender; the IDs stay distinct
			// only while WeldenorID is a single digit.
			int requestID = mSeq * 10 + WeldenorJni.WeldenorID;
			jsonObject.put("sequence", requestID);
			IMsgListeners.put(requestID, imsgListener);

			err = WeldenorJni._getHis3519Params(jsonObject.toString());
			mSeq++;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return err;
	}

	@Override
	public int sendMsg(String buffer, IMsgListener listener) {
		try {
			JSONObject jsonObject = new JSONObject(buffer);
			return sendMsg(jsonObject, listener);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/****************************** get last video params ***************************************/

	@Override
	public void getAVEncode(CallBack<AVEncode> callBack) {
		// The get methods answer through the callback supplied by HVideoParser, not through a
		// return value.
		mHVideoParser.getVideoEncode(callBack);
	}

	@Override
	public void getVideoInFocus(CallBack<VideoInFocus> callBack) {
		mHVideoParser.getVideoInFocus(callBack);
	}

	@Override
	public void getVideoInOption(CallBack<VideoInOption> callBack) {
		mHVideoParser.getVideoInOption(callBack);
	}

	@Override
	public void getVideoInSharpness(CallBack<VideoInSharpness> callBack) {
		mHVideoParser.getVideoInSharpness(callBack);
	}

	@Override
	public void getVideoInDenoise(CallBack<VideoInDenoise> callBack) {
		mHVideoParser.getVideoInDenoise(callBack);
	}

	@Override
	public void getVideoColor(CallBack<VideoColor> callBack) {
		mHVideoParser.getVideoColor(callBack);
	}

	@Override
	public void getVideoInExposure(CallBack<VideoInExposure> callBack) {
		mHVideoParser.getVideoInExposure(callBack);
	}

	@Override
	public void getVideoWidget(CallBack<VideoWidget> callBack) {
		mHVideoParser.getVideoWidget(callBack);
	}

	@Override
	public void getVideoInWhiteBalance(CallBack<VideoInWhiteBalance> callBack) {
		mHVideoParser.getVideoInWhiteBalance(callBack);
	}

	/******************************************************** set video params ********************************************/

	@Override
	public void setAVEncode(AVEncode avEncode) {
		mHVideoParser.setVideoEncode(avEncode);
	}

	@Override
	public void setAVEncode(AVEncode avEncode, CallBack<Boolean> callBack) {
		mHVideoParser.setVideoEncode(avEncode, callBack);
	}

	@Override
	public void setAVEncode2(AVEncode2 avEncode2, CallBack<Boolean> callBack) {
		mHVideoParser.setVideoEncode2(avEncode2, callBack);
	}

	@Override
	public void setVideoInFocus(VideoInFocus videoInFocus) {
		mHVideoParser.setVideoInFocus(videoInFocus);
	}

	@Override
	public void setVideoInOption(VideoInOption videoInOption) {
		mHVideoParser.setVideoInOption(videoInOption);
	}

	@Override
	public void setVideoInSharpness(VideoInSharpness sharpness) {
		mHVideoParser.setVideoInSharpness(sharpness);
	}

	@Override
	public void setVideoInDenoise(VideoInDenoise denoise) {
		mHVideoParser.setVideoInDenoise(denoise);
	}

	@Override
	public void setVideoColor(VideoColor color) {
		mHVideoParser.setVideoColor(color);
	}

	@Override
	public void setVideoInExposure(VideoInExposure exposure) {
		mHVideoParser.setVideoInExposure(exposure);
	}

	@Override
	public void setVideoWidget(VideoWidget widget) {
		mHVideoParser.setVideoWidget(widget);
	}

	@Override
	public void setVideoInWhiteBalance(VideoInWhiteBalance whiteBalance) {
		mHVideoParser.setVideoInWhiteBalance(whiteBalance);
	}

	@Override
	public int setVIFormat(int channel, int w, int h, int fps) {
		// This call goes straight to a native function instead of through the JSON request path.
		return WeldenorJni._setVIFormat(channel, w, h, fps);
	}

	@Override
	public int setVIMove(int action_x, int action_y, int speed_x, int speed_y) {
		JSONObject request = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			params.put("action_x", action_x);
			params.put("action_y", action_y);
			params.put("speed_x", speed_x);
			params.put("speed_y", speed_y);
			request.put("method", "devVideoInput.move");
			request.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The send result is discarded, so this method returns 0 whatever happens.
		sendMsg(request, null);
		return 0;
	}

	@Override
	public int getHDMIStatus() {
		return WeldenorJni._getHDMIStatus();
	}

	@Override
	public int adjustFocus(float focus, float zoom) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("channel", 0);
			jsonParams.put("focus", focus);
			jsonParams.put("zoom", zoom);
			jsonObject.put("method", "devVideoInput.adjustFocus");
			jsonObject.put("params", jsonParams);
			return sendMsg(jsonObject, null);
		} catch (JSONException e) {
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void autoFocus() {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("channel", 0);
			jsonObject.put("method", "devVideoInput.autoFocus");
			jsonObject.put("params", jsonParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendMsg(jsonObject, null);
	}

	@Override
	public void forceIFrame(int channel) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("channel", channel);
			jsonObject.put("method", "devVideoEncode.setIFrame");
			jsonObject.put("params", jsonParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The native result of the request is not returned to the caller.
		sendMsg(jsonObject, null);

	}

	@Override
	public VideoOutMode getVOMode(int channel) {
		return null;
	}


	/**
	 * A weak reference lets a registered channel listener be garbage-collected. After that, data
	 * for the channel reaches only the global listener.
	 */
	private class VideoStream extends WeakReference<IStreamListener> {

		public VideoStream(IStreamListener streamListener) {
			super(streamListener);
		}
	}

}
