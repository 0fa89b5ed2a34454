/*
 * Routes device audio among a Bluetooth headset over SCO, Bluetooth A2DP, a wired headset, the
 * earpiece and the loudspeaker, and reports each choice to the web side as an
 * "event.media.speakerSelected" JSON message through IWebEvent. Public methods either apply a
 * requested output or pick one from connection state, falling back from Bluetooth to wired headset
 * to built-in output. autoAudioModeStrategy requests music focus with one shared static listener
 * that reruns the automatic choice whenever focus is gained, and dispose abandons that focus and
 * resets SCO and mode. Automatic Bluetooth routing runs in a profile-proxy callback, so it may
 * finish after autoSwitchAudioMode returns.
 */
package com.weldenor.browser.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.weldenor.browser.ui.IWebEvent;
import com.weldenor.common.Logger.LogUtil;

public class AudioUtils {
    private static final String TAG = "AudioUtils";
    /**
     * Shared by all calls. It is built on the first autoAudioModeStrategy call with that call's
     * context and IWebEvent and kept until dispose sets it to null, so later strategy calls reuse
     * that first pair.
     */
    private static MyOnAudioFocusChangeListener myOnAudioFocusChangeListener;


    /**
     * Moves output off the loudspeaker. A connected Bluetooth headset gets an SCO link; otherwise
     * a wired headset or the earpiece is used. The event type sent matches the choice:
     * "bluetooth", "headphones" or "receiver". The system service is taken from the application
     * context.
     */
    public static void closeSpeaker(Context context, IWebEvent iWebEvent) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "AudioManager can't be null");
            return;
        }
        // Communication mode comes first in every branch, since SCO and earpiece output are routes
        // for call-style audio, which this mode selects.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (isBluetoothHeadsetConnected()) {
            //蓝牙
            LogUtil.i(TAG, "need start BluetoothSco");
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            sendSpeakerEvent(iWebEvent, "bluetooth");
        } else if (audioManager.isWiredHeadsetOn()) {
            //有线耳机
            sendSpeakerEvent(iWebEvent, "headphones");
        } else {
            //手机
            sendSpeakerEvent(iWebEvent, "receiver");
        }

        // Speakerphone is turned off in all three branches, after the event has already been
        // pushed.
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Inverse of closeSpeaker. Any SCO link is dropped when the headset profile is connected,
     * speakerphone is enabled and the mode goes back to MODE_NORMAL. "speaker" is always reported,
     * even if a wired headset is plugged in.
     */
    public static void openSpeaker(Context context, IWebEvent iWebEvent) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "AudioManager can't be null");
            return;
        }
        if (isBluetoothHeadsetConnected()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(true);


        audioManager.setMode(AudioManager.MODE_NORMAL);
        sendSpeakerEvent(iWebEvent, "speaker");
    }

    /**
     * True only when the default adapter reports the HEADSET profile as connected. A device with
     * no Bluetooth adapter gives false, so callers fall through to wired or built-in output.
     */
    @SuppressLint("MissingPermission")
    private static boolean isBluetoothHeadsetConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        return BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET);
    }

    /**
     * Same test as isBluetoothHeadsetConnected, applied to the A2DP profile.
     */
    @SuppressLint("MissingPermission")
    private static boolean isBluetoothA2dpConnected() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }

        return BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
    }


    /**
     * The JSON is assembled by concatenation with type inserted unescaped, which works because
     * every caller passes one of four fixed words: bluetooth, headphones, receiver or speaker.
     * With a null iWebEvent the routing still happens but nothing is reported.
     */
    private static void sendSpeakerEvent(IWebEvent iWebEvent, String type) {
        String event = "{\n" +
                "            \"method\":\"event.media.speakerSelected\",\n" +
                "                \"params\":{\n" +
                "            \"type\":\"" + type + "\"\n" +
                "        }\n" +
                "        }";
        if (iWebEvent != null) {
            iWebEvent.pushEvent(event,true);
        }
    }


    /**
     * Takes lasting focus on the music stream, then routes at once instead of waiting for a focus
     * callback. Later regains of focus route again through the listener.
     */
    @SuppressLint("MissingPermission")
    public static void autoAudioModeStrategy(Context context, IWebEvent iWebEvent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }

        // Created once so repeated calls register the same instance, which is the instance dispose
        // must pass to abandonAudioFocus to release the request.
        if (myOnAudioFocusChangeListener == null) {
            myOnAudioFocusChangeListener = new MyOnAudioFocusChangeListener(context, iWebEvent);
        }

        //2.设置媒体的播放流为：AudioManager.STREAM_MUSIC

        audioManager.requestAudioFocus(myOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        autoSwitchAudioMode(context, iWebEvent);
    }

    /**
     * Focus is released with the same listener instance it was requested with, and clearing the
     * field lets the next autoAudioModeStrategy build a listener for its own context. SCO and mode
     * are then reset unconditionally, while speakerphone is left as it was.
     */
    public static void dispose(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        //放弃焦点
        if (myOnAudioFocusChangeListener != null) {
            audioManager.abandonAudioFocus(myOnAudioFocusChangeListener);
            myOnAudioFocusChangeListener = null;
        }
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }


    /**
     * Same routing as the public closeSpeaker, but no event is reported and a null manager returns
     * quietly.
     */
    private static void closeSpeaker(AudioManager audioManager) {
        if (audioManager == null) {
            return;
        }

        LogUtil.i(TAG, "isBluetoothSco 2:" + audioManager.isBluetoothScoOn());
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (isBluetoothHeadsetConnected()) {
            LogUtil.i(TAG, "need start BluetoothSco");
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Same routing as the public openSpeaker, but no event is reported and a null manager is only
     * logged.
     */
    private static void openSpeaker(AudioManager audioManager) {
        if (audioManager == null) {
            LogUtil.e(TAG, "openSpeaker");
            return;
        }
        if (isBluetoothHeadsetConnected()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * Forces earpiece output with communication mode and speakerphone off, then reports
     * "receiver". Bluetooth SCO state is left untouched.
     */
    public static void changeToRecevier(Context context, IWebEvent iWebEvent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        sendSpeakerEvent(iWebEvent, "receiver");
    }


    /**
     * Tries a Bluetooth headset over SCO, then Bluetooth A2DP, then a wired headset. When none is
     * present nothing is changed and no event is sent, so the web side keeps its last reported
     * output.
     */
    public static void changeToHeadSet(Context context, IWebEvent iWebEvent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        if (isBluetoothHeadsetConnected()) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
            sendSpeakerEvent(iWebEvent, "bluetooth");
            LogUtil.d(TAG, "use bluetooth sco speaker");
        } else if (audioManager.isBluetoothA2dpOn()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setSpeakerphoneOn(false);
            LogUtil.d(TAG, "use bluetooth a2dp speaker");
            //首选蓝牙耳机
            sendSpeakerEvent(iWebEvent, "bluetooth");
        } else if (audioManager.isWiredHeadsetOn()) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            // 有线耳机
            sendSpeakerEvent(iWebEvent, "headphones");
            LogUtil.d(TAG, "use wire headset speaker");
        }
    }

    /**
     * 根据连接状态，自动选择播放设备，没有耳机时使用扬声器
     */
    public static void autoSwitchAudioMode(final Context context, final IWebEvent iWebEvent) {
        LogUtil.d(TAG, "autoSwitchAudioMode");
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the method returns here, before the wired-headset and
        // loudspeaker checks below, so no route is set and no event is sent.
        if (mBluetoothAdapter == null) {
            LogUtil.d(TAG, "BluetoothAdapter is null");
            return;
        }

        // HEADSET is tested before A2DP, so a device connected on both profiles is routed over
        // SCO. The proxy arrives through the listener later, and the route is chosen only there.
        if (BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET)) {
            //蓝牙
            LogUtil.d(TAG, "bluetooth type is HEADSET");
            mBluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                    LogUtil.d(TAG, "HEADSET onServiceConnected");
                    // A proxy of any other type is ignored, which leaves routing unchanged and
                    // sends no event.
                    if (proxy instanceof BluetoothHeadset) {
                        final BluetoothHeadset headset = (BluetoothHeadset) proxy;

                        try {
                            // getActiveDevice is looked up and invoked by reflection. Any failure
                            // in lookup or invocation, and a failed cast, lands in the catch
                            // below.
                            final BluetoothDevice mDevice = (BluetoothDevice) Class.forName("android.bluetooth.BluetoothHeadset").getMethod("getActiveDevice").invoke(headset);
                            // 判断mDevice是否为空，不为空则表示有蓝牙耳机连接
                            if (mDevice != null) {
                                LogUtil.d(TAG, "device != null");
                                toBluetoothHeadset(context);
                                sendSpeakerEvent(iWebEvent, "bluetooth");
                                LogUtil.d(TAG, "use bluetooth sco");
                            } else {
                                // The profile is connected but no device is active, so Bluetooth
                                // is skipped and the wired headset or loudspeaker is used.
                                LogUtil.d(TAG, "device is null");
                                if (audioManager.isWiredHeadsetOn()) {
                                    //有线耳机
                                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    audioManager.setSpeakerphoneOn(false);
                                    sendSpeakerEvent(iWebEvent, "headphones");
                                    LogUtil.d(TAG, "use wire headset speaker");
                                } else {
                                    //手机
                                    audioManager.setSpeakerphoneOn(true);
                                    audioManager.setMode(AudioManager.MODE_NORMAL);
                                    sendSpeakerEvent(iWebEvent, "speaker");
                                    LogUtil.d(TAG, "use build in speaker");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Falls back to changeToSpeaker, which re-checks the headset profile.
                            // Since that profile was connected to reach this branch, the call
                            // normally starts SCO and reports "bluetooth" anyway.
                            changeToSpeaker(context, iWebEvent);
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    LogUtil.d(TAG, "onServiceDisconnected");
                }
            }, BluetoothProfile.HEADSET);
        } else if (BluetoothProfile.STATE_CONNECTED == mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)) {
            //蓝牙A2DP

            LogUtil.d(TAG, "bluetooth type is A2DP");
            // Mirrors the HEADSET branch for A2DP, routing through toBluetoothA2dp so media stays
            // in MODE_NORMAL.
            mBluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                @Override
                public void onServiceConnected(int profile, final BluetoothProfile proxy) {
                    LogUtil.e(TAG, "A2DP onServiceConnected");
                    if (proxy instanceof BluetoothA2dp) {
                        final BluetoothA2dp headset = (BluetoothA2dp) proxy;
                        try {
                            final BluetoothDevice mDevice = (BluetoothDevice) Class.forName("android.bluetooth.BluetoothA2dp").getMethod("getActiveDevice").invoke(headset);
                            // 判断mDevice是否为空，不为空则表示有蓝牙耳机连接
                            if (mDevice != null) {
                                LogUtil.d(TAG, "device != null");
                                toBluetoothA2dp(context);
                                sendSpeakerEvent(iWebEvent, "bluetooth");
                                LogUtil.d(TAG, "use bluetooth a2dp");
                            } else {
                                LogUtil.d(TAG, "device is null");
                                if (audioManager.isWiredHeadsetOn()) {
                                    //有线耳机
                                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                    audioManager.setSpeakerphoneOn(false);
                                    sendSpeakerEvent(iWebEvent, "headphones");
                                    LogUtil.d(TAG, "use wire headset speaker");
                                } else {
                                    //手机
                                    audioManager.setSpeakerphoneOn(true);
                                    audioManager.setMode(AudioManager.MODE_NORMAL);
                                    sendSpeakerEvent(iWebEvent, "speaker");
                                    LogUtil.d(TAG, "use build in speaker");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Here the HEADSET profile was not connected, so changeToSpeaker moves
                            // on to its A2DP, wired and loudspeaker checks.
                            changeToSpeaker(context, iWebEvent);
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                    LogUtil.d(TAG, "onServiceDisconnected");
                }
            }, BluetoothProfile.A2DP);

        } else if (audioManager.isWiredHeadsetOn()) {

            // 有线耳机
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // No proxy is needed for a wired headset, so this branch and the loudspeaker branch
            // route and report synchronously.
            audioManager.setSpeakerphoneOn(false);
            sendSpeakerEvent(iWebEvent, "headphones");
            LogUtil.d(TAG, "use wire headset speaker");
        } else {
            //手机
            audioManager.setSpeakerphoneOn(true);
            // Speakerphone goes on before the mode returns to MODE_NORMAL, the same order
            // openSpeaker uses.
            audioManager.setMode(AudioManager.MODE_NORMAL);
            sendSpeakerEvent(iWebEvent, "speaker");
            LogUtil.d(TAG, "use build in speaker");
        }
    }

    /**
     * Routing step of the SCO branch without the event. The proxy callback sends "bluetooth"
     * itself after calling this.
     */
    private static void toBluetoothHeadset(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
        LogUtil.d(TAG, "use bluetooth sco speaker");
    }

    /**
     * Routing step of the A2DP branch without the event. SCO is stopped only when it is already
     * on.
     */
    private static void toBluetoothA2dp(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        LogUtil.d(TAG, "toBluetoothA2dp");

        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (audioManager.isBluetoothScoOn()) {
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        audioManager.setSpeakerphoneOn(false);
        LogUtil.d(TAG, "use bluetooth a2dp speaker");

    }

    /**
     * Wired-headset routing without an event, using the same steps as the wired branches elsewhere
     * in this class.
     */
    private static void toWireHeadset(Context context) {

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        LogUtil.d(TAG, "use wire headset speaker");
    }


    /**
     * Despite the name, the loudspeaker is used only when no Bluetooth headset, A2DP output or
     * wired headset is present. Otherwise it follows the same order and reports as
     * changeToHeadSet. For example, with only a wired headset plugged in, the result is
     * communication mode, speakerphone off and "headphones".
     */
    public static void changeToSpeaker(Context context, IWebEvent iWebEvent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            LogUtil.e(TAG, "audioManager can't be null");
            return;
        }
        if (isBluetoothHeadsetConnected()) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
            audioManager.setSpeakerphoneOn(false);
            sendSpeakerEvent(iWebEvent, "bluetooth");
            LogUtil.d(TAG, "use bluetooth sco speaker");
        } else if (audioManager.isBluetoothA2dpOn()) {
            LogUtil.d(TAG, "isBluetoothA2dpOn true");
            audioManager.setMode(AudioManager.MODE_NORMAL);
            if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
            }
            audioManager.setSpeakerphoneOn(false);
            sendSpeakerEvent(iWebEvent, "bluetooth");
            LogUtil.d(TAG, "use bluetooth a2dp speaker");
        } else if (audioManager.isWiredHeadsetOn()) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            sendSpeakerEvent(iWebEvent, "headphones");
            LogUtil.d(TAG, "use wire headset speaker");
        } else {
            audioManager.setSpeakerphoneOn(true);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            sendSpeakerEvent(iWebEvent, "speaker");
            LogUtil.d(TAG, "use build in speaker");

        }
    }


    /**
     * Static nested class, so it holds no reference to the outer class, only the context and
     * IWebEvent it was built with.
     */
    static class MyOnAudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        Context context;
        IWebEvent iWebEvent;

        MyOnAudioFocusChangeListener(Context context, IWebEvent iWebEvent) {
            this.context = context;
            this.iWebEvent = iWebEvent;
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.d(TAG, "onAudioFocusChange focusChange: " + focusChange);
            // Only a full gain reruns autoSwitchAudioMode. Losses, transient or not, are only
            // logged and leave the current route in place.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //说明已经获取到焦点
                autoSwitchAudioMode(context, iWebEvent);
            }
        }
    }


}
