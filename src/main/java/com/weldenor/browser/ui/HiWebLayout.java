/*
 * Hosts a web page in a HiWebView above a HiStreamLayout, and connects the page to the conference
 * engine and to device services. Java modules are registered in a WebInterface that the page
 * reaches under the name "android". Conference callbacks, keyboard changes and bandwidth reports
 * go back to the page as JSON strings through pushEvent. mUIHandler runs audio routing, speaker
 * switching and meeting-result messages on the main thread. The host builds the view, calls
 * loadUrl, forwards onStart, onStop and onActivityResult, and calls destroy last to release the
 * page, the conference, the listeners and the camera SDK.
 */
package com.weldenor.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldenor.browser.R;
import com.weldenor.browser.WebInterface;
import com.weldenor.browser.broadcast.DebugReceiver;
import com.weldenor.browser.broadcast.HeadsetPlugReceiver;
import com.weldenor.browser.broadcast.WeldenorPhoneStateListener;
import com.weldenor.browser.broadcast.PhoneStateReceiver;
import com.weldenor.browser.broadcast.WechatReceiver;
import com.weldenor.browser.callback.MeetingCallback;
import com.weldenor.browser.mode.BandWidthParam;
import com.weldenor.browser.mode.BandwidthChanged;
import com.weldenor.browser.mode.BandwidthChangedDir;
import com.weldenor.browser.mode.BandwidthChangedGroup;
import com.weldenor.browser.mode.BandwidthChangedParam;
import com.weldenor.browser.module.App;
import com.weldenor.browser.module.BaseModule;
import com.weldenor.browser.module.Camera;
import com.weldenor.browser.module.Db;
import com.weldenor.browser.module.Debug;
import com.weldenor.browser.module.Media;
import com.weldenor.browser.module.Mic;
import com.weldenor.browser.module.Monitor;
import com.weldenor.browser.module.Network;
import com.weldenor.browser.module.Notify;
import com.weldenor.browser.module.Ptz;
import com.weldenor.browser.module.Sys;
import com.weldenor.browser.platform.ConHelper;
import com.weldenor.browser.platform.Platform;
import com.weldenor.browser.service.NotificationService;
import com.weldenor.browser.update.HiInfo;
import com.weldenor.browser.utils.AudioUtils;
import com.weldenor.browser.utils.MediaProjectionHelper;
import com.weldenor.browser.utils.keyboard.GlobalLayoutListener;
import com.weldenor.browser.utils.keyboard.OnKeyboardChangedListener;
import com.weldenor.browser.utils.keyboard.PixelUtil;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.dahuanet.EncodeModule;
import com.weldenor.dahuanet.NetSDKLib;
import com.weldenor.dahuanet.OSDModule;
import com.weldenor.langguo.DeviceType;
import com.weldenor.media.config.StreamLevel;
import com.weldenor.media.device.IConference;
import com.weldenor.media.device.IConferenceCb;
import com.weldenor.media.floatingView.FloatUtil;
import com.weldenor.media.floatingView.floatwindow.FloatWindowManager;
import com.weldenor.media.log.MLog;
import com.weldenor.media.mode.UpVideoParam;
import com.weldenor.media.ui.HiStreamLayout;
import com.weldenor.raknetsdk.RakNet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the web event sink for the page, the conference callback target and the media callback.
 * Each overridden callback either pushes a JSON event to the page or drives screen capture and the
 * floating window.
 */
public class HiWebLayout extends RelativeLayout implements IWebEvent, IConferenceCb, Media.MediaCallback {

    /**
     * When a message carries this code, mUIHandler passes it to handleMeetCallbackMsg, which reads
     * the Bundle keys "code" and "message", so a sender must fill both.
     */
    public static final int HANDLER_WHAT_SYS_MESSAGE = 32769;
    private static final String TAG = "HiWebLayout";
    /**
     * Holds the last URL given to loadUrl. netSDKInit loads it later, possibly from a retry, so it
     * must be set before netSDKInit runs.
     */
    private String loadUrl;
    private HiWebView mWebView;
    private HiStreamLayout mStreamLayout;
    private TextView mMsgText;

    /**
     * Holds every module under its tag and is exposed to the page through addJavascriptInterface
     * in init.
     */
    private WebInterface mWebInterface = new WebInterface();
    /**
     * Bound to the main looper, so WebView calls, receiver registration and the NetSDK retries all
     * run on the UI thread. Modules get this handler so they can send it audio and meeting
     * messages.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Sys.MSG_AUDIO_START:
                    // Applies the automatic audio-mode strategy first and then starts watching for
                    // wired and Bluetooth headset changes for the length of the audio session.
                    AudioUtils.autoAudioModeStrategy(HiWebLayout.this.getContext(), HiWebLayout.this);
                    registerHeadsetPlugReceiver();
                    break;
                case Sys.MSG_AUDIO_STOP:
                    // Ending audio also closes any floating window before the audio state is
                    // disposed and the headset receiver is removed.
                    if(util!=null)
                        util.stop();
                    AudioUtils.dispose(HiWebLayout.this.getContext());
                    unregisterHeadsetPlugReceiver();
                    break;
                case Media.MSG_WHAT_SWITCH_SPEAKER:
                    // Only the exact value "speaker" selects the automatic switch. Any other
                    // value, or a missing key that yields null, routes audio to the receiver.
                    String speakerType = msg.getData().getString("speakerType");
                    if ("speaker".equals(speakerType)) {
                        AudioUtils.autoSwitchAudioMode(HiWebLayout.this.getContext(), HiWebLayout.this);
                    } else {
                        AudioUtils.changeToRecevier(HiWebLayout.this.getContext(), HiWebLayout.this);
                    }
                    break;
                case HANDLER_WHAT_SYS_MESSAGE:
                    handleMeetCallbackMsg(msg);
                    break;
            }

        }
    };
    /**
     * A single Gson instance, shared with the modules built in init and used for bandwidth
     * parsing.
     */
    private Gson gson = new Gson();
    private IConference mConference;
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    private WeldenorPhoneStateListener mWeldenorPhoneStateListener;
    private DebugReceiver mDebugReceiver;
    private PhoneStateReceiver mPhoneStateReceiver;
    private OnConnectionListener onConnectionListener;
    private Activity mLocalActivity = null;
    private MediaProjectionManager projectionManager;
    private boolean isInRecordScreenState = false;
    /**
     * Set by onStop and cleared by onStart. onShowFloatView does nothing unless this is true.
     */
    private boolean isBackGround = false;
    private MeetingCallback mMeetCallback;
    /**
     * Built on the first array-form EVENT_BANDWIDTHINFO and reused afterwards, so a group missing
     * from a later report keeps its last values.
     */
    private BandwidthChanged bandwidthChanged = null;
    private WechatReceiver mWechatReceiver;
    /**
     * Uses one fixed instance so that removeCallbacks in netSDKInit and destroy can cancel a
     * pending retry.
     */
    private final Runnable mNetSDKRetry = new Runnable() {
        @Override
        public void run() {
            netSDKInit();
        }
    };

    /**
     * Each constructor runs the same init right after the superclass constructor.
     */
    public HiWebLayout(Context context) {
        super(context);
        init(context);
    }

    public HiWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HiWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of steps matters here. The layout is inflated first so stream_layout exists,
     * mConference is created before the modules that take it, and mLocalActivity is set before Sys
     * and registerWechatReceiver read it. The WebView is added only after every module is
     * registered.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_web, this);

        mStreamLayout = (HiStreamLayout) findViewById(R.id.stream_layout);


        // Registered on the root view, so the callback fires on layout changes of the whole window
        // and reports the keyboard height to the page.
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this, new OnKeyboardChangedListener() {
            @Override
            public void onChange(boolean isPopup, int keyboardHeight, int screenWidth, int screenHeight) {
                float keyHeight = PixelUtil.toDIPFromPixel(keyboardHeight);
                MLog.d(TAG, "keyboardHeight: " + keyHeight + " screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
                // keyHeight is a float, so the height is printed with a decimal part, for example
                // 250.0.
                String temp = "{\n" +
                        " \"method\":\"event.sys.keyboard\",\n" +
                        " \"params\":{\n" +
                        "  \"height\":" + keyHeight + "\n" +
                        " }\n" +
                        "}\n";
                pushEvent(temp);
            }

        }));
        HiInfo info = new HiInfo(context);

        // Registering this as the callback routes conference events to onEventNotify,
        // onTalkingDetect and onNetConnectState.
        mConference = ConHelper.getIConferenceImpl(context);
        mConference.setIConferenceCb(this);

        Camera camera = new Camera(gson);
        // On HISI3798 hardware, ptz and monitor become available to the page, and HiTS2000Event is
        // built with the same camera instance that the media module gets below.
        if (Platform.isHISI3798()) {
            Ptz ptz = new Ptz(gson);
            mWebInterface.addWebClass("ptz", ptz);
            mWebInterface.addWebClass("monitor", new Monitor(gson));

            mEvent = new HiTS2000Event(this, ptz, camera);
            mEvent.init();
        }

        // The screen is kept on only when the context is an Activity. Otherwise mLocalActivity
        // stays null, and requestScreenCapture and registerWechatReceiver then return without
        // doing anything.
        if (context instanceof Activity) {
            mLocalActivity = (Activity) context;
            Window window = mLocalActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            MLog.e("context is not Activity!!!");
        }
        mWebInterface.addWebClass("camera", camera);
        // Media receives mUIHandler and this layout, so its speaker-switch messages come back to
        // the handler above and its capture requests come back to the callbacks below.
        mWebInterface.addWebClass("media", new Media(mConference, mStreamLayout, mUIHandler, camera, this));
        mWebInterface.addWebClass("db", new Db(context.getApplicationContext()));
        mWebInterface.addWebClass("debug", new Debug(mConference));
        mWebInterface.addWebClass("notify", new Notify(mConference, this, mUIHandler, gson));
        mWebInterface.addWebClass("sys", new Sys(context, this, info, mUIHandler, mLocalActivity));
        mWebInterface.addWebClass("mic", new Mic(mConference, mUIHandler, gson));
        mWebInterface.addWebClass("network", new Network(this));
        mWebInterface.addWebClass("app", new App(context.getApplicationContext()));

        // The WebView is built with the application context rather than the hosting Activity.
        mWebView = new HiWebView(getContext().getApplicationContext(), info);
        addView(mWebView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Page scripts reach the module registry through the global name "android".
        mWebView.addJavascriptInterface(mWebInterface, "android");
        // Stays hidden until the first onPageFinished, so nothing is shown before a page has
        // loaded.
        mWebView.setVisibility(INVISIBLE);
        //以下三行的代码做修复漏洞添加
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // The centered message view exists only on LangGuo devices; every later use checks
        // mMsgText for null.
        if (Platform.isLangGuo()) {
            mMsgText = new TextView(context);
            mMsgText.setTextColor(Color.WHITE);
            mMsgText.setTextSize(20);
            mMsgText.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is the value RelativeLayout uses for a true verb rule, so the text is centered.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            addView(mMsgText, layoutParams);
        }
        mWebView.setWebClientCallback(new HiWebView.WebClientCallback() {
            @Override
            public void onPageFinished() {
                // Only the first finished page changes visibility, but onSuccess fires on every
                // page finish, including later navigations.
                if (mWebView.getVisibility() == INVISIBLE) {
                    showView();
                }
                if (onConnectionListener != null) {
                    onConnectionListener.onSuccess();
                }
            }

            @Override
            public void onPageLoadError(String url, String errMessage) {
                if (onConnectionListener != null) {
                    onConnectionListener.onFailed(url, errMessage);
                }
            }
        });
        // Runs after the WebView is set up. It applies any stream config file and then registers
        // the debug, call-state and local broadcast listeners, which destroy removes.
        initStreamConfig();
        registerDebugReceiver();
        registerPhoneStateReceiver();
        registerWechatReceiver();
    }

    /**
     * Decides whether the built-in camera SDK is needed before the page is loaded. There are three
     * outcomes: wait and retry, log in and then load, or skip the SDK and load at once.
     */
    private void netSDKInit() {
        LogUtil.d(TAG, "NetSDKLib");
        // Drops any pending retry so that at most one is queued at a time, however often this is
        // called.
        mUIHandler.removeCallbacks(mNetSDKRetry);
        int useNetSDK = DeviceType.isUseNetSDK(getContext());
        // A negative result retries every 10000 ms until DeviceType reports a usable value; a
        // pending retry is replaced on each call and cancelled by destroy.
        if (useNetSDK < 0) {
            if (mMsgText != null) {
                mMsgText.setVisibility(VISIBLE);
                mMsgText.setText(R.string.usb_change);
            }
            mUIHandler.postDelayed(mNetSDKRetry, 10000);
        } else if (useNetSDK == DeviceType.IN_CAMERA) {
            NetSDKLib.getInstance().init();
            if (NetSDKLib.getInstance().doLoginDefault()) {
                if (mMsgText != null) {
                    mMsgText.setVisibility(GONE);
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Locks the same NetSDKLib instance as netSDKRelease, so a logout and
                        // cleanup from destroy cannot interleave with this setup.
                        synchronized (NetSDKLib.getInstance()) {

                            // If cleanup ran first, the thread returns before posting, so the page
                            // is not loaded from this path.
                            if (!NetSDKLib.getInstance().isInit()) {
                                return;
                            }
                            EncodeModule encodingModule = NetSDKLib.getInstance().getEncodeModule();
                            if (encodingModule != null) {
                                encodingModule.initEncodeData();
                            }
                            OSDModule osdModule = NetSDKLib.getInstance().getOSDModule();
                            if (osdModule != null) {
                                // Channel 0 gets both its channel title and its time title set
                                // with false flags.
                                osdModule.setChannelTitle(0, false);
                                osdModule.setTimeTitle(0, false, false);
                            }

                        }
                        // Switches back to the main thread, because the conference config and the
                        // WebView are touched there. Both are checked for null in case destroy has
                        // already run.
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mConference != null) {
                                    mConference.getConfig().setLimit1080P();
                                }
                                if (mWebView != null) {
                                    mWebView.loadUrl(loadUrl);
                                }
                            }
                        });
                    }
                }, "NetSDKInit").start();
            } else {
                if (mMsgText != null) {
                    mMsgText.setVisibility(VISIBLE);
                    mMsgText.setText(R.string.ipc_link);
                }
                NetSDKLib.getInstance().cleanup();
                mUIHandler.postDelayed(mNetSDKRetry, 3000);
            }
        } else {
            // Any other device type runs without the SDK. Resources from an earlier login are
            // freed, and the page loads directly.
            LogUtil.d(TAG, "NetSDKLib cleanup");
            NetSDKLib.getInstance().cleanup();
            if (mWebView != null) {
                mWebView.loadUrl(loadUrl);
            }
            if (mMsgText != null) {
                mMsgText.setVisibility(GONE);
            }
        }
    }

    /**
     * Does anything only when Platform.isLangGuo() is true, the same case in which loadUrl calls
     * netSDKInit.
     */
    private void netSDKRelease() {
        if (Platform.isLangGuo()) {
            synchronized (NetSDKLib.getInstance()) {
                NetSDKLib.getInstance().logout();
                NetSDKLib.getInstance().cleanup();
            }
        }
    }

    private void showView() {
        if (mWebView != null && mWebView.getVisibility() != VISIBLE) {
            mWebView.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs on each MSG_AUDIO_START and reuses the same receiver object. On API 33 and later the
     * receiver is registered as exported so broadcasts sent by other processes can reach it.
     */
    private void registerHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver == null) {
            mHeadsetPlugReceiver = new HeadsetPlugReceiver(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction("android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED");
        filter.addAction("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mHeadsetPlugReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(mHeadsetPlugReceiver, filter);
        }
    }

    /**
     * Clearing the field makes a second call a no-op, so the audio-stop message and destroy can
     * both call this.
     */
    private void unregisterHeadsetPlugReceiver() {
        if (mHeadsetPlugReceiver != null) {
            getContext().unregisterReceiver(mHeadsetPlugReceiver);
            mHeadsetPlugReceiver = null;
        }
    }

    private void registerDebugReceiver() {
        if (mDebugReceiver == null) {
            mDebugReceiver = new DebugReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("debug");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(mDebugReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            getContext().registerReceiver(mDebugReceiver, filter);
        }
    }

    private void unregisterDebugReceiver() {
        if (mDebugReceiver != null) {
            getContext().unregisterReceiver(mDebugReceiver);
            mDebugReceiver = null;
        }
    }

    /**
     * The listener is created even when there is no telephony service. In that case it is never
     * attached, but destroy's null checks still hold.
     */
    private void registerPhoneStateReceiver() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (mWeldenorPhoneStateListener == null) {
            mWeldenorPhoneStateListener = new WeldenorPhoneStateListener(this);
        }
        if (telephonyManager == null) {
            MLog.e("telephonyManager is null");
            return;
        }
        // Only call state changes are delivered to the listener.
        telephonyManager.listen(mWeldenorPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Receives this app's local broadcasts only, on the given action. It is skipped without an
     * Activity, and destroy then finds mWechatReceiver null.
     */
    private void registerWechatReceiver() {
        if (mLocalActivity == null) {
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mLocalActivity);

        mWechatReceiver = new WechatReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weldenor.conferencesystem.LOCAL_BROADCAST");
        localBroadcastManager.registerReceiver(mWechatReceiver, intentFilter);
    }

    /**
     * Reads an optional video_resolution.json at the root of external storage as a JSON array of
     * StreamLevel and passes it to mConference.updateConfig. Any exception, whether from reading
     * or from parsing, is printed and ignored, and the stream is still closed in finally.
     */
    private void initStreamConfig() {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/video_resolution.json");
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] bytes = new byte[1024];
                StringBuilder stringBuilder = new StringBuilder();
                int len = 0;
                // Reads in 1024-byte chunks until read returns a count that is not positive,
                // appending each chunk as it arrives.
                while ((len = fileInputStream.read(bytes)) > 0) {
                    stringBuilder.append(new String(bytes, 0, len));
                }
                String content = stringBuilder.toString();
                Gson gson = new Gson();
                ArrayList<StreamLevel> streamLevelArrayList = gson.fromJson(content, new TypeToken<ArrayList<StreamLevel>>() {
                }.getType());
                if (mConference != null) {
                    mConference.updateConfig(streamLevelArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Always stores the URL. On isLangGuo devices loading waits for netSDKInit, which may load it
     * only after login or after retries.
     */
    public void loadUrl(String url) {
        LogUtil.d(TAG, "loadUrl:" + url);
        this.loadUrl = url;
        if (Platform.isLangGuo()) {
            netSDKInit();
        } else {
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }

    }

    /**
     * Does nothing when there is no history to go back to, so the host can fall back to its own
     * back handling.
     */
    public void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    public void setWebViewConnectListener(OnConnectionListener onConnectionListener) {
        this.onConnectionListener = onConnectionListener;
    }

    public HiWebView getWebView() {
        return mWebView;
    }

    /**
     * Tears down in a fixed order: the hardware event handler, the floating window, the WebView,
     * the conference, the listeners and receivers, the retry, and last the SDK. After this
     * mWebView is null, so pushEvent becomes a no-op.
     */
    public void destroy() {
        if (Platform.isHISI3798() && mEvent != null) {
            mEvent.release();
        }
        if (util != null) util.stop();
        if (mWebView != null) {
            // The view is detached from this layout before it is stopped and destroyed.
            removeView(mWebView);
            mWebView.stopLoading();
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (mConference != null) {
            mConference.release();
            mConference = null;
        }

        // The phone state listener and the local broadcast receiver registered in init are
        // removed here.
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && mWeldenorPhoneStateListener != null) {
            telephonyManager.listen(mWeldenorPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (mWechatReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mWechatReceiver);
            mWechatReceiver = null;
        }
        unregisterHeadsetPlugReceiver();
        unregisterDebugReceiver();
        mUIHandler.removeCallbacks(mNetSDKRetry);
        netSDKRelease();
    }

    /**
     * Logs by default, which is the same as pushEvent(js, true).
     */
    @Override
    public void pushEvent(final String js) {
        pushEvent(js, true);
    }

    /**
     * May be called from any thread. Off the main thread the script is posted to mUIHandler, and
     * mWebView is checked again inside the runnable because destroy may null it before the post
     * runs.
     */
    @Override
    public void pushEvent(final String event, final boolean isLog) {
        if (mWebView != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                //UI线程
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.runJavaScript(event, isLog);
                        }
                    }
                });
            } else {
                if (mWebView != null) {
                    mWebView.runJavaScript(event, isLog);
                }
            }
        }
    }


    public void setWebOperator(WebInterface.WebOperator listener) {
        mWebInterface.setWebOperator(listener);
    }

    public void addWebClass(String tag, BaseModule object) {
        mWebInterface.addWebClass(tag, object);
    }

    /**
     * Wraps each known engine event in a named method for the page. eventMsg is inserted as is, so
     * for the first two cases it must already be valid JSON. Unknown codes are ignored.
     */
    @Override
    public void onEventNotify(int eventCode, String eventMsg) {
        switch (eventCode) {
            case RakNet.EVENT_NETBANDWIDTH:
                pushEvent("{\n" +
                        "    \"method\": \"notify.media.netBandwidthChange\",\n" +
                        "    \"params\": " + eventMsg +
                        "}");
                break;
            case RakNet.EVENT_EMIDSWITCHTO:
                pushEvent("{\n" +
                        "    \"method\": \"notify.media.streamContentChange\",\n" +
                        "    \"params\": " + eventMsg +
                        "}");
                break;
            case RakNet.EVENT_BANDWIDTHINFO:
                // A message starting with "[" is parsed as a list of per-stream stats. Any other
                // message, including null, is passed through as params without logging.
                if (eventMsg != null && eventMsg.startsWith("[")) {
                    if (bandwidthChanged == null) {
                        bandwidthChanged = new BandwidthChanged();
                        BandwidthChangedParam bandwidthChangedParam = new BandwidthChangedParam();
                        bandwidthChangedParam.setUp(new BandwidthChangedDir(new BandwidthChangedGroup(), new BandwidthChangedGroup()));
                        bandwidthChangedParam.setDown(new BandwidthChangedDir(new BandwidthChangedGroup(), new BandwidthChangedGroup()));
                        bandwidthChanged.setParams(bandwidthChangedParam);
                    }
                    BandwidthChangedParam params = bandwidthChanged.getParams();
                    BandWidthParam[] bandWidthParams = gson.fromJson(eventMsg, BandWidthParam[].class);
                    if (bandWidthParams != null) {
                        // Each entry overwrites one of four groups. For example, an entry with
                        // direction "send" and type "video" sets up.video. Any direction other
                        // than "send" counts as down, and any type other than "video" counts as
                        // audio.
                        for (BandWidthParam item : bandWidthParams) {
                            if ("send".equals(item.getDirection())) {
                                if ("video".equals(item.getType())) {
                                    params.getUp().getVideo().setLost(item.getLost());
                                    params.getUp().getVideo().setRtt(item.getRtt());
                                    params.getUp().getVideo().setJitter(item.getJitter());
                                } else {
                                    params.getUp().getAudio().setLost(item.getLost());
                                    params.getUp().getAudio().setRtt(item.getRtt());
                                    params.getUp().getAudio().setJitter(item.getJitter());
                                }
                            } else {
                                if ("video".equals(item.getType())) {
                                    params.getDown().getVideo().setLost(item.getLost());
                                    params.getDown().getVideo().setRtt(item.getRtt());
                                    params.getDown().getVideo().setJitter(item.getJitter());
                                } else {
                                    params.getDown().getAudio().setLost(item.getLost());
                                    params.getDown().getAudio().setRtt(item.getRtt());
                                    params.getDown().getAudio().setJitter(item.getJitter());
                                }
                            }
                        }
                        // Sends the whole accumulated object, all four groups, after each report,
                        // without logging.
                        pushEvent(gson.toJson(bandwidthChanged),false);
                    }
                } else {
                    pushEvent("{\n" +
                            "    \"method\": \"notify.media.bandwidthChanged\",\n" +
                            "    \"params\": " + eventMsg + "}", false);
                }
                break;
            case RakNet.EVENT_CMD:
                pushEvent("{\n" +
                        "  \"method\":\"event.media.receiveHMRCmd\",\n" +
                        "  \"params\":{\n" +
                        "    \"content\": " + gson.toJson(eventMsg) + " \n" +
                        "}}", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTalkingDetect(int state) {
        // Forwards the detected voice state number unchanged, for example state 1 gives "state":1.
        String event = "{\n" +
                "\"method\": \"event.mic.voiceStateChange\",\n" +
                "\"params\":{\n" +
                "    \"state\":" + state + "\n" +
                "   }" +
                "}";
        pushEvent(event,true);
    }

    /**
     * Needs a hosting Activity and API 21 or later. The user's answer comes back through
     * onActivityResult with the same requestCode.
     */
    public void requestScreenCapture(int requestCode) {
        if (mLocalActivity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) mLocalActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            if (projectionManager != null) {
                Intent captureIntent = projectionManager.createScreenCaptureIntent();
                mLocalActivity.startActivityForResult(captureIntent, requestCode);
            }
        }
    }
    /**
     * The two request codes tell the two capture flows apart in onActivityResult: 201 is the
     * share-screen flow and 301 is the flow that starts pushing the stream right away.
     */
    private static final int RECORD_REQUEST_CODE = 201;
    private static final int RECORD_REQUEST_CODE_WELDENOR = 301;

    /**
     * The hosting Activity must forward its results here. The floating-window permission result
     * continues to the share-screen request when permission is granted, and otherwise tells the
     * page status 0 and shows a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FloatWindowManager.REQUEST_CODE) {

            if (FloatWindowManager.getInstance().isAllowed(getContext())) {
                requestScreenCapture(RECORD_REQUEST_CODE);
            } else {
                mWebView.runJavaScript("{\n" +
                        "  \"method\":\"event.media.shareScreenStatusChange\",\n" +
                        "  \"params\":{\n" +
                        "    \"status\":0\n" +
                        "  }\n" +
                        "}");
                Toast.makeText(getContext(), R.string.permission_floatbutton_tips, Toast.LENGTH_SHORT).show();
            }
        }
        // A result code of -1 means the capture was accepted and 0 means it was cancelled. For
        // RECORD_REQUEST_CODE_WELDENOR, capture starts at once with the params saved in
        // onRequestScreenCapture; for RECORD_REQUEST_CODE, the result is only stored and the page
        // is told status 1.
        if (requestCode == RECORD_REQUEST_CODE_WELDENOR && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mConference != null) {
                    if (projectionManager != null) {
                        MediaProjectionHelper.getInstance().setResultIntent(data);
                        // Uses the mUpVideoParam saved by onRequestScreenCapture(UpVideoParam)
                        // before the request was made.
                        MediaProjectionHelper.getInstance().startMediaProjection(getContext(), mConference,mUpVideoParam);
                    }
                }
            }
        } else if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mConference != null) {
                    if (projectionManager != null) {
                        MediaProjectionHelper.getInstance().setResultIntent(data);
                    }
                }
                mWebView.runJavaScript("{\n" +
                        "  \"method\":\"event.media.shareScreenStatusChange\",\n" +
                        "  \"params\":{\n" +
                        "    \"status\":1\n" +
                        "  }\n" +
                        "}");
            }
        } else if (requestCode == RECORD_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            // Clears the stored result so that a later onStartPushStream does not use an old
            // grant.
            MediaProjectionHelper.getInstance().setResultIntent(null);
            mWebView.runJavaScript("{\n" +
                    "  \"method\":\"event.media.shareScreenStatusChange\",\n" +
                    "  \"params\":{\n" +
                    "    \"status\":0\n" +
                    "  }\n" +
                    "}");
        }
    }

    /**
     * Calls mWebView directly, so it must not be called after destroy.
     */
    public void onStop() {
        isBackGround = true;
        mWebView.runJavaScript("{\n" +
                "  \"method\":\"event.sys.willResignActive\"\n" +
                "}");
    }

    /**
     * Back in the foreground the floating window is stopped and dropped, so onShowFloatView will
     * build a new one next time.
     */
    public void onStart() {
        isBackGround = false;
        if(util!=null) util.stop();
        util = null;
        mWebView.runJavaScript("{\n" +
                "  \"method\":\"event.sys.didBecomeActive\"\n" +
                "}");
    }


    /**
     * Set by onRequestScreenCapture(UpVideoParam) and onStartPushStream, and read when a
     * RECORD_REQUEST_CODE_WELDENOR result arrives.
     */
    private UpVideoParam mUpVideoParam;
    @Override
    public void onRequestScreenCapture(UpVideoParam param) {
        mUpVideoParam = param;
        requestScreenCapture(RECORD_REQUEST_CODE_WELDENOR);
    }

    /**
     * The floating-window permission is asked for first, which needs getContext() to be an
     * Activity. The flow then resumes in onActivityResult under FloatWindowManager.REQUEST_CODE.
     */
    @Override
    public void onRequestScreenCapture() {
        if (!FloatWindowManager.getInstance().isAllowed(getContext())) {
            FloatWindowManager.getInstance().requestAllowed((Activity) getContext());
            return;
        }


        requestScreenCapture(RECORD_REQUEST_CODE);
    }

    /**
     * Starts projection at once with whatever result intent MediaProjectionHelper already holds,
     * normally one stored by an earlier RECORD_REQUEST_CODE result.
     */
    @Override
    public void onStartPushStream(UpVideoParam param) {
        mUpVideoParam = param;
        if (mConference != null) {
            MediaProjectionHelper.getInstance().startMediaProjection(getContext(), mConference,param);
        }

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onStopRecord() {
        isInRecordScreenState=false;
        MediaProjectionHelper.getInstance().stopMediaProjection(getContext());
        if(util!=null) util.stop();
    }

    /**
     * A false state also stops projection. A true state only records the flag.
     */
    @Override
    public void onRecordState(boolean state) {
        this.isInRecordScreenState=state;
        if(!state) {
            MediaProjectionHelper.getInstance().stopMediaProjection(getContext());
        }
    }


/**
 * Created on demand in onShowFloatView. It is stopped on audio stop, onStopRecord, onStart and
 * destroy.
 */
FloatUtil util;
/**
 * Assigned only on HISI3798 devices, which is why destroy checks both the platform and null.
 */
private HiTS2000Event mEvent;
    @Override
    public void onShowFloatView(final long mid,final String name) {
        if(!isBackGround) return;
     mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (FloatWindowManager.getInstance().isAllowed(getContext())) {//为true说明有权限
                    Log.d(TAG, "isAllowed");
                    if(util==null) util = new FloatUtil(getContext());
                    util.start(mid,mConference,name,mWebView);
                } else {
                    Toast.makeText(getContext(), R.string.no_floating_permission, Toast.LENGTH_LONG).show();
                }
            }

     });


    }

    @Override
    public void onNetConnectState(boolean state) {
        // The boolean is sent as a number, for example true gives "state":1.
        pushEvent("{\"method\":\"event.media.netConnectState\",\"params\":{\"state\":" + (state ? 1 : 0) + "}}");
    }

    public void setMeetCallback(MeetingCallback meetCallback) {
        this.mMeetCallback = meetCallback;
    }

    /**
     * Reports page load results from the WebView client callbacks set in init.
     */
    public interface OnConnectionListener {
        void onSuccess();
        void onFailed(String url, String reason);
    }

    /**
     * Maps meeting result codes to the callback. Code 0 calls onJoinMeetSuccess, -1 calls
     * onHangup, and any other code calls onError. onMessage then receives every code. For example,
     * code 0 calls onJoinMeetSuccess, then onMessage(0, message), then starts NotificationService.
     */
    private void handleMeetCallbackMsg(Message msg) {
        Bundle data = msg.getData();
        int code = data.getInt("code");
        String message = data.getString("message");
        Log.d(TAG, "code:" + code + " message: " + message);

        if (mMeetCallback != null) {
            switch (code) {

                case 0:
                    mMeetCallback.onJoinMeetSuccess();
                    break;
                case -1:
                    mMeetCallback.onHangup();
                    break;
                default:
                    mMeetCallback.onError(code, message);
                    break;
            }
            mMeetCallback.onMessage(code, message);
        }

        //会议连接成功之后启动前台服务
        Intent startIntent = new Intent(getContext(), NotificationService.class);
        // The service is started on code 0 even when no MeetingCallback is set.
        if (code == 0) {

            // From API 26 a service that must keep running is started with startForegroundService,
            // and the service then has to call startForeground itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().startForegroundService(startIntent);
            } else {
                getContext().startService(startIntent);
            }

        }
    }

    /**
     * 处理横竖屏
     */
    public void handleOrientation() {

        // Adds a one-shot listener before asking the conference to handle orientation, so the next
        // layout of the stream view reports its new width and height to the page. The listener
        // then removes itself.
        mStreamLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.d(TAG, "web_layout left"+left+" oldLeft"+oldLeft+" w="+v.getWidth()+" h="+v.getHeight());
                pushEvent("{\n" +
                        "    method:\"event.monitor.onScreenRotation\",\n" +
                        "    params:{\n" +
                        "        \"resolution\":\n" +
                        "        {\n" +
                        "            \"new_width\":"+v.getWidth()+",\n"+
                        "            \"new_height\":"+v.getHeight()+"\n" +
                        "        }\n" +
                        "    }\n" +
                        "}\n");
                mStreamLayout.removeOnLayoutChangeListener(this);
            }
        });

        if (mConference != null) {
            mConference.handleOrientation();
        }

    }

}
