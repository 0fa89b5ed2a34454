/*
 * Wraps the middleware audio service behind simple getters and setters for balance, bass, treble,
 * volume, mute, preset, line-out and output routing. The constructor asks ApiApplication for the
 * service and stores it only when onConnected fires. Calls made before that connection find
 * mSDKManager null and fall back to a default. Each call goes through getAudioAPI() and catches
 * RemoteException, printing it and returning the same fallback. Enum arguments and results are
 * converted between this package's enums and the middleware enums by ordinal position, so both
 * sides must declare their constants in the same order.
 */
package com.talrarex.sdk.Audio;

import android.content.Context;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.enums.EnumAudioLineOutItem;
import xbh.platform.middleware.enums.EnumAudioOutputItem;
import xbh.platform.middleware.enums.EnumAudioPresetItem;

public class AudioHelper {
    /**
     * Returned by the integer getters when the service is not yet connected or the remote call
     * throws; for example, getVolume() before onConnected yields -1.
     */
    private static final int INVALID = -1;
    /**
     * Null until the connection callback runs; every method checks it before use.
     */
    private IMiddleWareAidlInterface   mSDKManager;

    public AudioHelper(Context context) {
        // Connection is asynchronous: the constructor can return before this callback runs, so a
        // helper used right after construction may still see a null service.
        ApiApplication.getApi(new ServiceConnectListener() {

            @Override
            public void onConnected(IMiddleWareAidlInterface mSDKManager) {

                // Qualified with AudioHelper.this because the parameter shadows the field; without
                // it the assignment would hit the parameter and the field would stay null.
                AudioHelper.this.mSDKManager = mSDKManager;
            }
        });

    }

    public boolean setBalance(int balance) {
        boolean bSetResult = true;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setBalance(balance);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bSetResult;
    }

    public int getBalance() {
        int nBalance = INVALID;
        try {
            if (mSDKManager != null) {
                nBalance = mSDKManager.getAudioAPI().getBalance();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return nBalance;
    }

    public boolean setBass(int bass) {
        // Stays false when not connected or when the call throws; otherwise the service's own
        // answer is returned directly.
        boolean bResult = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setBass(bass);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bResult;
    }

    public int getBass() {
        int nDBass = INVALID;
        try {
            if (mSDKManager != null) {
                nDBass = mSDKManager.getAudioAPI().getBass();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return nDBass;
    }

    public boolean setTreble(int treble) {
        boolean bResult = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setTreble(treble);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bResult;
    }

    public int getTreble() {
        int treble = INVALID;
        try {
            if (mSDKManager != null) {
                treble = mSDKManager.getAudioAPI().getTreble();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return treble;
    }

    public boolean setMuteState(boolean mute) {
        boolean bSetResult = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setMuteState(mute);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bSetResult;
    }

    public boolean getMuteState() {
        // A false result is ambiguous: it means either unmuted or that the service could not be
        // asked.
        boolean bMuteState = false;
        try {
            if (mSDKManager != null) {
                bMuteState = mSDKManager.getAudioAPI().getMuteState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bMuteState;
    }

    public boolean setPreset(AudioPresetItem audioPresetItem) {
        boolean bSetResult = false;
        try {
            if (mSDKManager != null) {
                // Looks up the middleware constant at the same index as the argument, so STANDARD
                // (index 3) selects the fourth EnumAudioPresetItem. A null argument throws
                // NullPointerException, and an index past the middleware array throws
                // ArrayIndexOutOfBoundsException; neither is caught here.
                EnumAudioPresetItem objType[] = EnumAudioPresetItem.values();
                return mSDKManager.getAudioAPI().setPreset(objType[audioPresetItem.ordinal() ]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bSetResult;
    }

    public AudioPresetItem getPreset() {
        // STANDARD is reported when the service cannot be reached.
        AudioPresetItem audioPresetItem = AudioPresetItem.STANDARD;
        try {
            if (mSDKManager != null) {
                EnumAudioPresetItem objType = mSDKManager.getAudioAPI().getPreset();
                AudioPresetItem audioPresetItems[] = AudioPresetItem.values();
                // Reverse of setPreset's mapping: the middleware ordinal indexes this package's
                // values().
                return audioPresetItems[objType.ordinal() ];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return audioPresetItem;
    }

    public boolean setVolume(int volume) {
        boolean bResult = false;
        try {
            if (mSDKManager != null) {
                return mSDKManager.getAudioAPI().setVolume(volume);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bResult;
    }

    public int getVolume() {
        int volume = INVALID;
        try {
            if (mSDKManager != null) {
                volume = mSDKManager.getAudioAPI().getVolume();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return volume;
    }

    public boolean setLineOutState(AudioLineOutItem audioLineOutItem) {
        boolean bSetResult = false;
        try {
            if (mSDKManager != null) {
                EnumAudioLineOutItem objType[] = EnumAudioLineOutItem.values();
                return mSDKManager.getAudioAPI().setLineOutState(objType[audioLineOutItem.ordinal() ]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bSetResult;
    }

    public AudioLineOutItem getLineOutState() {
        // EARPHONE is the fallback when disconnected or on RemoteException.
        AudioLineOutItem audioLineOutItem = AudioLineOutItem.EARPHONE;
        try {
            if (mSDKManager != null) {
                EnumAudioLineOutItem objType = mSDKManager.getAudioAPI().getLineOutState();
                AudioLineOutItem audioLineOutItems[] = AudioLineOutItem.values();
                return audioLineOutItems[objType.ordinal() ];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return audioLineOutItem;
    }

    /**
     * Delegates to ApiApplication's static registry, so it does not depend on mSDKManager and
     * works before the service connects; the result is always true.
     */
    public boolean registerNotifyListener(AudioNotifyListener audioNotifyListener) {

        ApiApplication.registerAudioListener(audioNotifyListener);
        return true;

    }
    /**
     * Mirror of registerNotifyListener; also returns true unconditionally.
     */
    public boolean unregisterNotifyListener(AudioNotifyListener audioNotifyListener) {

        ApiApplication.unregisterAudioListener(audioNotifyListener);
        return true;

    }

    public boolean setAudioOutputState(AudioOutputItem audioOutputItem) {
        boolean bSetResult = false;
        try {
            if (mSDKManager != null) {
                EnumAudioOutputItem objType[] = EnumAudioOutputItem.values();
                // Ordinal mapping again: BOTH, EXTERNAL and INTERNAL must line up with the order
                // of EnumAudioOutputItem.
                return mSDKManager.getAudioAPI().setAudioOutputState(objType[audioOutputItem.ordinal() ]);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return bSetResult;
    }

    public AudioOutputItem getAudioOutputState() {
        // BOTH is the fallback result when the service is unavailable.
        AudioOutputItem audioOutputItem = AudioOutputItem.BOTH;
        try {
            if (mSDKManager != null) {
                EnumAudioOutputItem objType = mSDKManager.getAudioAPI().getAudioOutputState();
                AudioOutputItem audioOutputItems[] = AudioOutputItem.values();
                return audioOutputItems[objType.ordinal() ];
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return audioOutputItem;
    }
}
