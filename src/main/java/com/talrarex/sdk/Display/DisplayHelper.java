/*
 * Wraps the display calls of a middleware service interface. The constructor asks ApiApplication
 * for the service and stores the interface when the listener's onConnected runs. Every method
 * reads that one field, forwards through getDisplayAPI(), and returns the remote result. If the
 * field is still null or the call throws RemoteException, a fixed fallback comes back instead:
 * INVALID for int results, null for descriptors, and true or false for boolean calls depending on
 * the method. Color temperature and preset values cross by ordinal, so the local enums must list
 * their constants in the same order as the middleware ones.
 */
package com.talrarex.sdk.Display;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.callback.IBackLightListener;
import xbh.platform.middleware.enums.EnumDisplayColorTempItem;
import xbh.platform.middleware.enums.EnumDisplayPresetItem;

public class DisplayHelper {
    /**
     * Fallback for int results when the service is absent or the call fails; for example,
     * getBrightness returns -1 before onConnected has run.
     */
    private static final int INVALID = -1;

    /**
     * Set only from the connection callback and null until then; each method checks it first, so
     * no remote call is attempted while it is null.
     */
    private IMiddleWareAidlInterface mSDKManager;

    /**
     * Only registers the connection listener, so a helper used before the listener fires answers
     * with fallbacks rather than real display values.
     */
    public DisplayHelper(Context context) {
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface middleWareAidlInterface) {
                // Each onConnected call replaces the stored interface with the one it is given.
                mSDKManager = middleWareAidlInterface;
            }
        });
    }

    /**
     * Passes the service's value through unchanged and returns -1 when nothing comes back.
     */
    public int getBrightness() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getBrightness();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * Returns the service's answer when connected, but true when not connected or after a
     * RemoteException, so true alone does not prove the value was applied.
     */
    public boolean setBrightness(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setBrightness(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same -1 fallback as getBrightness.
     */
    public int getSharpness() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getSharpness();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * Same true fallback as setBrightness.
     */
    public boolean setSharpness(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setSharpness(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取背光亮度
     */
    public int getBacklightLevel() {
        // Follows the getBrightness pattern: -1 when the service is absent or the remote call
        // throws.
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getBacklightLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * 设置背光亮度
     */
    public boolean setBacklightLevel(int level) {
        // Reports true even when nothing reached the service, matching the other picture setters.
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setBacklightLevel(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 注册背光回调
     */
    public void registerBackLightListener(IBackLightListener backLightListener) {
        // The listener is handed straight to the service and not kept here, so a call made before
        // the connection exists has no later effect.
        try {
            if (null != mSDKManager)
                mSDKManager.getDisplayAPI().registerBackLightListener(backLightListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }



    public int getContrast() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getContrast();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * Contrast, hue and saturation setters below also fall back to true, and their getters to -1.
     */
    public boolean setContrast(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setContrast(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getHue() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getHue();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setHue(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setHue(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getSaturation() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getSaturation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setSaturation(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setSaturation(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Night mode is never forwarded to the service; these four methods return constants, false or
     * 0 for the level, whatever the input.
     */
    public boolean getNightMode() {
        //UnSupport
        return false;
    }

    public boolean setNightMode(boolean enable) {
        //UnSupport
        return false;
    }

    public int getNightModeLevel() {
        //UnSupport
        return 0;
    }

    public boolean setNightModeLevel(int value) {
        //UnSupport
        return false;
    }

    /**
     * Unlike the picture setters, both energy star methods fall back to false when not connected
     * or on RemoteException.
     */
    public boolean getEnergyStarMode() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getEnergyStarMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }


    public boolean setEnergyStarMode(boolean enable) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setEnergyStarMode(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public DisplayColorTempItem getColorTemp() {
        // USER is the answer whenever no value comes back from the service.
        DisplayColorTempItem mDisplayColorTempItem = DisplayColorTempItem.USER;
        try {
            // The remote enum's ordinal indexes the local values, so ordinal 2 yields WARM; an
            // ordinal of 4 or more throws ArrayIndexOutOfBoundsException, which this catch does
            // not cover.
            if (null != mSDKManager)
                return DisplayColorTempItem.values()[(mSDKManager.getDisplayAPI().getColorTemp())
                        .ordinal()];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mDisplayColorTempItem;//默认值
    }

    public boolean setColorTemp(DisplayColorTempItem item) {
        try {
            // Indexes the middleware enum by this item's ordinal, so NATURE (1) selects its second
            // constant; when connected, a null item throws NullPointerException before the remote
            // call.
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setColorTemp(EnumDisplayColorTempItem.values()[item.ordinal()]);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public DisplayPresetItem getPreset() {
        DisplayPresetItem mPresetItem = DisplayPresetItem.USER;
        try {
            // Same ordinal mapping as getColorTemp over five local constants, so remote ordinal 2
            // yields VIVID; an ordinal of 5 or more throws uncaught.
            if (null != mSDKManager)
                return DisplayPresetItem.values()[(mSDKManager.getDisplayAPI().getPreset())
                        .ordinal()];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mPresetItem;
    }

    public boolean setPreset(DisplayPresetItem item) {
        try {
            // SOFTSOFT (ordinal 3) selects the fourth middleware preset constant.
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setPreset(EnumDisplayPresetItem.values()[item.ordinal()]);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The graphic brightness, contrast and saturation pairs follow the picture pattern: -1 from
     * getters and true from setters when no result comes back.
     */
    public int getGraphicBrightness() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getGraphicBrightness();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setGraphicBrightness(int value) {


        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setGraphicBrightness(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getGraphicContrast() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getGraphicContrast();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setGraphicContrast(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setGraphicContrast(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    public int getGraphicSaturation() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getGraphicSaturation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean setGraphicSaturation(int value) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setGraphicSaturation(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the service's int status unchanged, or -1 when not connected or the call throws.
     */
    public int enableDCR(boolean enable) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().enableDCR(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * This and the display offset calls below fall back to false, so false can mean either
     * disabled or unreachable.
     */
    public boolean isDCREnable() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().isDCREnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both offsets are passed through unchecked; any range limits are applied by the service.
     */
    public boolean setDisplayOffset(int x, int y) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setDisplayOffset(x, y);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean enableDisplayOffset(boolean enable) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().enableDisplayOffset(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isDisplayOffsetEnable() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().isDisplayOffsetEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean setDisplayOffsetInterval(int interval) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setDisplayOffsetInterval(interval);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 when no interval comes back from the service.
     */
    public int getDisplayOffsetInterval() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getDisplayOffsetInterval();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * Null means the service was not connected or the call threw, so callers must check it before
     * reading the descriptor.
     */
    public ParcelFileDescriptor getScreenCaptureParcelFileDescriptor() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getScreenCaptureParcelFileDescriptor();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same null fallback as the screen capture descriptor.
     */
    public ParcelFileDescriptor getScreenShotParcelFileDescriptor() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getScreenShotParcelFileDescriptor();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the service's int status, or -1 when not connected or on RemoteException.
     */
    public int enableBacklight(boolean enable) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().enableBacklight(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    public boolean isBacklightEnable() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().isBacklightEnable();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The mode is passed as a raw int with no validation here; false when no answer comes back.
     */
    public boolean setAspectMode(int mode) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().setAspectMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns -1 when no mode comes back from the service.
     */
    public int getAspectMode() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().getAspectMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return INVALID;
    }

    /**
     * The int argument goes to the service unchanged; false when not connected or on
     * RemoteException.
     */
    public boolean prepareScreenRecorder(int enable) {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().prepareScreenRecorder(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Start and stop return nothing, so a missing connection or a RemoteException shows only in
     * the printed stack trace.
     */
    public void startScreenRecorder() {
        try {
            if (null != mSDKManager)
                mSDKManager.getDisplayAPI().startScreenRecorder();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopScreenRecorder() {
        try {
            if (null != mSDKManager)
                mSDKManager.getDisplayAPI().stopScreenRecorder();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the service's answer, or false when not connected or on failure.
     */
    public boolean startLocalScreenRecorder() {
        try {
            if (null != mSDKManager)
                return mSDKManager.getDisplayAPI().startLocalScreenRecorder();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
