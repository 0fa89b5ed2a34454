/*
 * Exposes device system controls (firmware and APK installs, screenshots, touch, RS232, power,
 * locks, sensors, boot media, sleep and temperature settings) by forwarding calls to a remote
 * middleware interface obtained from ApiApplication. The constructor registers a connect listener
 * that stores that interface in mSDKManager. Until that happens, nearly every method skips the
 * remote call and returns its starting default: false, 0, an empty string, null or a fixed enum
 * value. Most calls go through getSystemAPI(), a few through getAudioAPI(), getCustomFunctionAPI()
 * or the interface itself, and SDK enum values are first translated into the middleware's own enum
 * types. A RemoteException is caught, its stack trace printed and the same default returned, so
 * callers cannot tell a disconnected service or a failed call from a genuine false or zero.
 */
package com.talrarex.sdk.System;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.RemoteException;

import com.talrarex.sdk.client.ApiApplication;
import com.talrarex.sdk.client.ServiceConnectListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import xbh.platform.middleware.IMiddleWareAidlInterface;
import xbh.platform.middleware.callback.IListenAloneStateListener;
import xbh.platform.middleware.callback.IMICStateChangeListener;
import xbh.platform.middleware.entity.EntitySystemInformation;
import xbh.platform.middleware.entity.EntitySystemRS232Event;
import xbh.platform.middleware.enums.EnumSystemActivePenChargingMode;
import xbh.platform.middleware.enums.EnumSystemPowerLossItem;
import xbh.platform.middleware.enums.EnumSystemRS232Item;
import xbh.platform.middleware.enums.EnumSystemTouchItem;
import xbh.platform.middleware.enums.EnumSystemUpgradeItem;

/**
 * An instance can make remote calls only after its own connect callback has stored the interface.
 * Methods called earlier behave exactly as if the remote call had failed.
 */
public class SystemHelper {
    /**
     * Null until onConnected stores the interface. Every method that talks to the service checks
     * it first, and nothing in this class clears it again.
     */
    private IMiddleWareAidlInterface mSDKManager;
    /**
     * 构造函数
     * 例：
     * try{
     * SystemHelper systemHelper = new SystemHelper(MainActivity.this);
     * }catch(Exception ex){
     * ex.printStackTrace();
     * }
     *
     * @param context app的Context
     */
    public SystemHelper(Context context) {
        // Registers this instance with ApiApplication. The context argument is not used here, and
        // the instance learns of the service only through the callback below.
        ApiApplication.getApi(new ServiceConnectListener() {
            @Override
            public void onConnected(IMiddleWareAidlInterface manager) {
                // The only write to mSDKManager. From here on, the guarded calls reach the service
                // instead of returning their defaults.
                mSDKManager = manager;
            }
        });
    }

    /**
     * 配合Root权限调用adb shell命令，输出错误信息
     *
     * @param command shell命令
     * @return 命令执行的输出信息，未连接服务时返回空字符串
     * @hide
     */
    public String executeCommandWithRoot(String command) {
        // Starting value, kept when the service is not connected or when the remote call throws.
        String result = "";
        try {
            // Guards against calls made before the connect callback, which would otherwise throw
            // NullPointerException on the null field.
            if (mSDKManager != null) {
                // getSystemAPI() is fetched on every call rather than stored, so each method reads
                // it from the current interface.
                result = mSDKManager.getSystemAPI().executeCommandWithRoot(command);
            }
        } catch (RemoteException e) {
            // The exception is only logged, so the command's output is lost and the caller gets
            // the initial result back.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 执行Shell命令，输出错误信息
     *
     * @param command shell命令
     * @return 命令执行的输出信息，未连接服务时返回空字符串
     * @hide
     */
    public String executeCommandWithUser(String command) {
        String result = "";
        try {
            if (mSDKManager != null) {
                // Same flow as executeCommandWithRoot, but sent to the service's user-level
                // command entry instead of the root one.
                result = mSDKManager.getSystemAPI().executeCommandWithUser(command);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 更新系统
     *
     * @param systemUpgradeItem 要升级的项
     * @param updateFilePath    更新文件的路径
     * @return 升级是否成功
     */
    public boolean updateSystem(SystemUpgradeItem systemUpgradeItem, String updateFilePath) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The SDK's SystemUpgradeItem is mapped name for name onto the middleware enum.
                // Any constant not listed falls through to the default branch below.
                EnumSystemUpgradeItem upgradeItem;
                // A null systemUpgradeItem makes this switch throw NullPointerException. The
                // RemoteException handler does not catch it, so it reaches the caller, and this
                // happens only once connected.
                switch (systemUpgradeItem) {
                    case MCU:
                        upgradeItem = EnumSystemUpgradeItem.MCU;
                        break;
                    case TOUCH:
                        upgradeItem = EnumSystemUpgradeItem.TOUCH;
                        break;
                    case SCALER:
                        upgradeItem = EnumSystemUpgradeItem.SCALER;
                        break;
                    case OVERLAYCHIP:
                        upgradeItem = EnumSystemUpgradeItem.OVERLAYCHIP;
                        break;
                    case ANDROID_OTA:
                        upgradeItem = EnumSystemUpgradeItem.ANDROID_OTA;
                        break;
                    case ANDROID_FULL:
                        upgradeItem = EnumSystemUpgradeItem.ANDROID_FULL;
                        break;
                    case USB_UPDATE:
                        upgradeItem = EnumSystemUpgradeItem.USB_UPDATE;
                        break;
                    // An unlisted constant is sent as an MCU upgrade rather than rejected, so the
                    // file at updateFilePath would be handed to the MCU path.
                    default:
                        upgradeItem = EnumSystemUpgradeItem.MCU;
                        break;
                }
                // The path is forwarded without any local check, and the boolean comes straight
                // from the service.
                result = mSDKManager.getSystemAPI().updateSystem(upgradeItem, updateFilePath);

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 安装APK
     *
     * @param isUSBUpdate  是否从USB更新
     * @param apkFilePath apk 文件路径
     * @return 静默安装成功或失败
     * @hide
     */
    public boolean installAPK(boolean isUSBUpdate,  String apkFilePath) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // isUSBUpdate and apkFilePath go to the service unchanged. False is returned when
                // disconnected or when the remote call throws.
                result = mSDKManager.getSystemAPI().installAPK(isUSBUpdate, apkFilePath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 卸载APK
     *
     * @param packageName 包名
     * @return 返回卸载是否成功
     * @hide
     */
    public boolean uninstallApk(String packageName) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The package name is forwarded as is, with no local check that such a package is
                // installed.
                result = mSDKManager.getSystemAPI().uninstallApk(packageName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches raw screenshot bytes from the service and decodes them. It then re-encodes the image
     * as PNG or JPEG at quality 100 and decodes that result again, so the returned Bitmap carries
     * whatever changes the chosen encoding makes. Returns null when disconnected, when the call
     * throws, or when the first decode fails.
     */
    public Bitmap getScreenShot(SystemScreenshotEncoding encoding) {
        byte[] imageBytes;
        Bitmap bmp = null;

        try {
            if (mSDKManager != null) {
                // The service is called only once mSDKManager is set.
                imageBytes = mSDKManager.getSystemAPI().getScreenShot();
                // decodeByteArray returns null for bytes it cannot decode. That skips the
                // re-encode below and ends in the null return.
                bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (bmp != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Any value other than PNG, including null, takes the JPEG branch, because the check
            // is a plain reference comparison.
            if (encoding == SystemScreenshotEncoding.PNG) {
                // Android's PNG encoder is lossless and ignores the quality value of 100.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            } else {
                // JPEG has no alpha channel and is lossy even at quality 100. Transparency in the
                // capture is not kept, and pixels may differ slightly from the service's image.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // The bitmap returned is a fresh decode of the encoded bytes, not bmp itself.
            return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return null;
    }

    public MediaRecorder.VideoSource startVideoStream(int videoSourceType, int screen) {
        return null;
    }

    public boolean stopVideoStream() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The service's answer is returned as is, and false is returned when disconnected
                // or on a RemoteException.
                result = mSDKManager.getSystemAPI().stopVideoStream();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取老化模式状态
     *
     * @return true：开           false：关
     */
    public boolean getBurnInModeState() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // False serves both as the burn-in mode being off and as the result of a
                // disconnected or failed call.
                result = mSDKManager.getSystemAPI().getBurnInModeState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置老化模式开关
     *
     * @param state false：关         true：开
     * @return 设置是否成功
     */
    public boolean setBurnInModeState(boolean state) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The requested state is forwarded, and the return value is the service's success
                // flag, not the resulting mode.
                result = mSDKManager.getSystemAPI().setBurnInModeState(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取Freeze控制能力
     *
     * @return 是否OK
     */
    public boolean getFreezeControl() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The control flag is separate from the freeze state handled by getFreezeState and
                // setFreezeState. This class does not make one depend on the other.
                result = mSDKManager.getSystemAPI().getFreezeControl();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置Freeze控制能力，默认无
     *
     * @param control 是否有
     * @return 设置是否成功
     * @hide
     */
    public boolean setFreezeControl(boolean control) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setFreezeControl(control);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取系统Freeze状态
     *
     * @return 是否开启
     * @hide
     */
    public boolean getFreezeState() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // False here may mean freeze is off, the service is not connected, or the call
                // threw.
                result = mSDKManager.getSystemAPI().getFreezeState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置系统Freeze状态
     *
     * @param enable 是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setFreezeState(boolean enable) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setFreezeState(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取触摸控制能力，默认无
     *
     * @return 是否OK
     */
    public boolean getTouchControl() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // Touch control is a single overall flag, distinct from the per-device state read
                // and written by getTouchState and setTouchState.
                result = mSDKManager.getSystemAPI().getTouchControl();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置触摸控制能力
     *
     * @param control 是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setTouchControl(boolean control) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setTouchControl(control);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取触摸状态
     *
     * @param systemTouchItem 触摸设备
     * @return 是否开启
     * @hide
     */
    public boolean getTouchState(SystemTouchItem systemTouchItem) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                EnumSystemTouchItem touchItem;
                // Same null and default rules as in updateSystem: a null item throws
                // NullPointerException once connected, and an unlisted constant is queried as
                // ACTIVE_PEN.
                switch (systemTouchItem) {
                    case ACTIVE_PEN:
                        touchItem = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                    case ALL:
                        touchItem = EnumSystemTouchItem.ALL;
                        break;
                    case EMR_PEN:
                        touchItem = EnumSystemTouchItem.EMR_PEN;
                        break;
                    case IR:
                        touchItem = EnumSystemTouchItem.IR;
                        break;
                    case PC:
                        touchItem = EnumSystemTouchItem.PC;
                        break;
                    default:
                        touchItem = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                }
                // The result is the state of the mapped device only. For example, passing ALL asks
                // the service about its ALL item, not about each device in turn.
                result = mSDKManager.getSystemAPI().getTouchState(touchItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置触摸状态
     *
     * @param systemTouchItem 触摸设备
     * @param enable          是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setTouchState(SystemTouchItem systemTouchItem, boolean enable) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                EnumSystemTouchItem touchItem;
                // A null item throws NullPointerException once connected, and an unlisted constant
                // enables or disables ACTIVE_PEN instead.
                switch (systemTouchItem) {
                    case ACTIVE_PEN:
                        touchItem = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                    case ALL:
                        touchItem = EnumSystemTouchItem.ALL;
                        break;
                    case EMR_PEN:
                        touchItem = EnumSystemTouchItem.EMR_PEN;
                        break;
                    case IR:
                        touchItem = EnumSystemTouchItem.IR;
                        break;
                    case PC:
                        touchItem = EnumSystemTouchItem.PC;
                        break;
                    default:
                        touchItem = EnumSystemTouchItem.ACTIVE_PEN;
                        break;
                }
                result = mSDKManager.getSystemAPI().setTouchState(touchItem, enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取RS232数据传输控制能力
     *
     * @return 是否OK
     */
    public boolean getRS232Control() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The RS232 control flag is kept apart from the RS232 status read by
                // getRS232Status and set by setRS232Status.
                result = mSDKManager.getSystemAPI().getRS232Control();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置RS232数据传输控制能力，默认无
     *
     * @param control 是否OK
     * @return 设置是否成功
     * @hide
     */
    public boolean setRS232Control(boolean control) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setRS232Control(control);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取系统RS232状态
     *
     * @return 是否开启
     * @hide
     */
    public boolean getRS232Status() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().getRS232Status();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 系统设置RS232状态
     *
     * @param status 是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setRS232Status(boolean status) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The status flag goes to the service unchanged, and false comes back when
                // disconnected or on a RemoteException.
                result = mSDKManager.getSystemAPI().setRS232Status(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取WOL功能状态
     *
     * @return 是否开启
     * @hide
     */
    public boolean getWOLStatus() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // Only the boolean wake-on-LAN status is read here. False covers both the off
                // state and a failed call.
                result = mSDKManager.getSystemAPI().getWOLStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置WOL功能状态
     *
     * @param status 是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setWOLStatus(boolean status) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setWOLStatus(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取信号源热插拔检测状态
     *
     * @return 是否开启
     * @hide
     */
    public boolean getSourcOnHotPlugDetection() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The getter and the setter below call differently spelled service methods, so
                // each must match the service interface exactly as named.
                result = mSDKManager.getSystemAPI().getSourcOnHotPlugDetection();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置信号源热插拔检测，默认关闭
     *
     * @param status 是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setSourceHotPlugDetection(boolean status) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setSourceHotPlugDetection(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取信号源自动切换状态，默认无
     *
     * @return 是否开启
     */
    public boolean getAutoSourceSwitch() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // False is the default both for a switch that is off and for a call that never
                // reached the service.
                result = mSDKManager.getSystemAPI().getAutoSourceSwitch();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置信号源自动切换能力
     *
     * @param mode 是否开启
     * @return 设置是否成功
     * @hide
     */
    public boolean setAutoSourceSwitch(boolean mode) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setAutoSourceSwitch(mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取IR锁定状态
     *
     * @return 是否开启
     * @hide
     */
    public boolean getIRLockState() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The IR lock state is independent of the key lock state read by getKeyLockState.
                result = mSDKManager.getSystemAPI().getIRLockState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置IR锁定状态
     *
     * @param state 机器外IR遥控器时候锁定
     * @return 设置是否成功
     * @hide
     */
    public boolean setIRLockState(boolean state) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setIRLockState(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取按键锁定状态
     *
     * @return 是否开启
     * @hide
     */
    public boolean getKeyLockState() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().getKeyLockState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置按键锁定状态
     *
     * @param state 是否锁定按键
     * @return 设置是否成功
     * @hide
     */
    public boolean setKeyLockState(boolean state) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The lock flag is forwarded unchanged, and the result is the service's success
                // flag.
                result = mSDKManager.getSystemAPI().setKeyLockState(state);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取系统各项软件版本号
     *
     * @return 平台相关系统版本信息
     */
    public SystemInformation getSystemInformation() {
        try {
            if (mSDKManager != null) {
                // Once connected, thirteen fields of the service entity are copied into a new
                // SystemInformationObj, which is returned as a SystemInformation.
                EntitySystemInformation entity = mSDKManager.getSystemAPI().getSystemInformation();
                SystemInformationObj systemInformationObj = new SystemInformationObj();
                systemInformationObj.serialNumber = entity.serialNumber;
                systemInformationObj.productVersion = entity.productVersion;
                systemInformationObj.panelVersion = entity.panelVersion;
                systemInformationObj.androidVersion = entity.androidVersion;
                systemInformationObj.mainCodeVersion = entity.mainCodeVersion;
                systemInformationObj.mcuVersion = entity.mcuVersion;
                systemInformationObj.touchVersion = entity.touchVersion;
                systemInformationObj.scalerVersion = entity.scalerVersion;
                systemInformationObj.overlayVersion = entity.overlayVersion;
                systemInformationObj.otherItems = entity.otherItems;
                systemInformationObj.softwareVersion = entity.softwareVersion;
                systemInformationObj.systemVersion = entity.systemVersion;
                systemInformationObj.firmwareVersion = entity.firmwareVersion;
                // Returned only on the connected path. Disconnection or a RemoteException leads to
                // the null return below, so callers must check for null.
                return systemInformationObj;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置序列号
     *
     * @param serialNumber 序列号
     */
    public boolean setSerialNumber(String serialNumber) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The serial number string is passed through without local validation.
                result = mSDKManager.getSystemAPI().setSerialNumber(serialNumber);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 恢复代理商设置
     */
    public boolean restoreDistributorMenuSettigns() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The service's boolean is returned directly, and false is the disconnected and
                // failure default.
                result = mSDKManager.getSystemAPI().restoreDistributorMenuSettigns();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 延迟关机
     * @param delaySeconds 延迟时间, 单位毫秒
     */
    public void powerOff(int delaySeconds) {
        try {
            if (mSDKManager != null) {
                // delaySeconds is passed unchanged. The doc above gives its unit as milliseconds,
                // consistent with powerOffLater multiplying seconds by 1000 before calling the
                // same service method.
                mSDKManager.getSystemAPI().powerOff(delaySeconds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟关机
     * @param afterSeconds 延迟时间, 单位秒
     */
    public void powerOffLater(int afterSeconds) {
        try {
            if (mSDKManager != null) {
                // Converts seconds to milliseconds, so 30 becomes 30000. The multiplication is int
                // arithmetic, so values above 2147483 seconds wrap around before reaching the
                // service.
                mSDKManager.getSystemAPI().powerOff(afterSeconds * 1000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟开机
     * @param afterSeconds 延迟时间
     */
    public void powerOnLater(int afterSeconds) {
        try {
            if (mSDKManager != null) {
                // Unlike the power-off and reboot calls, this goes to the interface itself rather
                // than getSystemAPI(). afterSeconds is passed without the ×1000 conversion that
                // powerOffLater applies.
                mSDKManager.powerOnLater(afterSeconds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟重启
     * @param delaySeconds 延迟时间
     */
    public void reboot(int delaySeconds) {
        try {
            if (mSDKManager != null) {
                // delaySeconds is forwarded without conversion, unlike powerOffLater's
                // seconds-to-milliseconds step.
                mSDKManager.getSystemAPI().reboot(delaySeconds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取触摸笔充电模式
     */
    public SystemActivePenChargingMode getActivePenChargingMode() {
        // ON is the fallback when disconnected, after a RemoteException, and for any remote value
        // other than ON or STANDBY. A returned ON therefore does not prove the service reported
        // it.
        SystemActivePenChargingMode systemActivePenChargingMode = SystemActivePenChargingMode.ON;
        try {
            if (mSDKManager != null) {
                EnumSystemActivePenChargingMode result = mSDKManager.getSystemAPI().getActivePenChargingMode();
                switch (result) {
                    case ON:
                        systemActivePenChargingMode = SystemActivePenChargingMode.ON;
                        break;
                    case STANDBY:
                        systemActivePenChargingMode = SystemActivePenChargingMode.STANDBY;
                        break;
                    default:
                        systemActivePenChargingMode = SystemActivePenChargingMode.ON;
                        break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return systemActivePenChargingMode;
    }

    /**
     * 设置触摸笔充电模式
     * @param systemActivePenChargingMode 触摸笔充电模式
     */
    public boolean setActivePenChargingMode(SystemActivePenChargingMode systemActivePenChargingMode) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                EnumSystemActivePenChargingMode activePenChargingMode = EnumSystemActivePenChargingMode.ON;
                // A null mode throws NullPointerException here once connected, and any unlisted
                // constant is sent as ON.
                switch (systemActivePenChargingMode) {
                    case ON:
                        activePenChargingMode = EnumSystemActivePenChargingMode.ON;
                        break;
                    case STANDBY:
                        activePenChargingMode = EnumSystemActivePenChargingMode.STANDBY;
                        break;
                    default:
                        activePenChargingMode = EnumSystemActivePenChargingMode.ON;
                        break;
                }
                result = mSDKManager.getSystemAPI().setActivePenChargingMode(activePenChargingMode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取触摸笔是否处于充电状态
     * @return 是否正在充电
     */
    public boolean getIsActivePenCharging() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // False doubles as the result when the service is not connected.
                result = mSDKManager.getSystemAPI().getIsActivePenCharging();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取触摸笔电量百分比
     * @return 电量百分比 0 ~ 100
     */
    public int getActivePenCharge() {
        // 0 is both the failure value and a valid reading in the 0 to 100 range. A returned 0
        // cannot be told apart from a call that never reached the service.
        int result = 0;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().getActivePenCharge();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 发数据到PC
     * @param data 字节数据
     */
    public void sendDataToPC(ByteBuffer data) {
        try {
            if (mSDKManager != null) {
                // ByteBuffer.array() hands over the whole backing array, ignoring position and
                // limit. It throws UnsupportedOperationException for buffers without an accessible
                // array and ReadOnlyBufferException for read-only ones. A null buffer throws
                // NullPointerException, but only once connected, since the check comes first.
                mSDKManager.getSystemAPI().sendDataToPC(data.array());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发数据到RS232
     * @param systemRS232Event systemRS232Event
     */
    public void sendDataToRS232(SystemRS232Event systemRS232Event) {
        try {
            if (mSDKManager != null) {
                EntitySystemRS232Event param = new EntitySystemRS232Event();
                // Maps by position: the SDK constant's ordinal indexes the middleware enum's
                // values(), so both enums must declare their constants in the same order. An
                // ordinal past the middleware enum's end throws ArrayIndexOutOfBoundsException,
                // which is not caught here.
                param.systemRS232Item = EnumSystemRS232Item.values()[systemRS232Event.systemRS232Item.ordinal()];
                // All four payload fields are copied whatever the item, so the unused ones travel
                // with the event too.
                param.booleanPayload = systemRS232Event.BooleanPayload;
                param.intPayload = systemRS232Event.IntPayload;
                param.floatPayload = systemRS232Event.FloatPayload;
                param.stringPayload = systemRS232Event.StringPayload;
                mSDKManager.getSystemAPI().sendDataToRS232(param);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取断电状态
     * @return 各种模式
     */
    public SystemPowerLossItem getOnPowerLossState() {
        // LAST_STATE is returned when disconnected, after a RemoteException, and for any
        // unexpected remote value.
        SystemPowerLossItem systemPowerLossItem = SystemPowerLossItem.LAST_STATE;
        try {
            if (mSDKManager != null) {
                EnumSystemPowerLossItem result = mSDKManager.getSystemAPI().getOnPowerLossState();
                switch (result) {
                    case LAST_STATE:
                        systemPowerLossItem = SystemPowerLossItem.LAST_STATE;
                        break;
                    case ON:
                        systemPowerLossItem = SystemPowerLossItem.ON;
                        break;
                    case OFF:
                        systemPowerLossItem = SystemPowerLossItem.OFF;
                        break;
                    default:
                        systemPowerLossItem = SystemPowerLossItem.LAST_STATE;
                        break;
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return systemPowerLossItem;
    }

    /**
     * 设置断电状态
     * @param systemPowerLossItem 需要设置的模式
     */
    public boolean setOnPowerLossState(SystemPowerLossItem systemPowerLossItem) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                EnumSystemPowerLossItem remoteItem = EnumSystemPowerLossItem.LAST_STATE;
                // A null item throws NullPointerException once connected, and any unlisted
                // constant is sent as LAST_STATE.
                switch (systemPowerLossItem) {
                    case LAST_STATE:
                        remoteItem = EnumSystemPowerLossItem.LAST_STATE;
                        break;
                    case ON:
                        remoteItem = EnumSystemPowerLossItem.ON;
                        break;
                    case OFF:
                        remoteItem = EnumSystemPowerLossItem.OFF;
                        break;
                    default:
                        remoteItem = EnumSystemPowerLossItem.LAST_STATE;
                        break;
                }
                result = mSDKManager.getSystemAPI().setOnPowerLossState(remoteItem);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 注册系统事件监听接收
     * @param listener 监听器
     * @return 是否成功
     */
    public boolean registerNotifyListener(SystemNotifyListener listener) {
        // Does not depend on mSDKManager, so it is not skipped before the service connects. The
        // true result is constant and says nothing about whether registration took effect.
        ApiApplication.registerSystemListener(listener);
        return true;
    }

    /**
     * 反注册系统事件监听接收
     * @param listener 监听器
     * @return 是否成功
     */
    public boolean unregisterNotifyListener(SystemNotifyListener listener) {
        // Returns true unconditionally, like registerNotifyListener.
        ApiApplication.unregisterSystemListener(listener);
        return true;
    }

    /**
     * 获取MIC开关状态
     *
     * @return true --开启 false --关闭
     */
    public boolean getMICEnable() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // Reads the current switch state once. Change notifications come through
                // registerIMICStateChangeListener instead.
                result = mSDKManager.getSystemAPI().getMICEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 开启或关闭MIC
     *
     * @param enable true --开启 false --关闭
     * @return 设置是否成功
     */
    public boolean setMICEnable(boolean enable) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setMICEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取LightSensor开关状态
     *
     * @return true --开启 false --关闭
     */
    public boolean getLightSensorEnable() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // False covers a sensor switched off as well as a disconnected or failed call.
                result = mSDKManager.getSystemAPI().getLightSensorEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 开启或关闭LightSensor
     *
     * @param enable true --开启    false --关闭
     * @return 设置是否成功
     */
    public boolean setLightSensorEnable(boolean enable) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().setLightSensorEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 进入待机模式：黑屏并静音
     */
    public void goToDormancy() {
        try {
            if (mSDKManager != null) {
                // Blanks the screen first, then mutes through the audio API. If the first call
                // throws, the catch skips the mute, and nothing in this method undoes the first
                // step.
                mSDKManager.getSystemAPI().setBlankScreenState(true);
                mSDKManager.getAudioAPI().setMuteState(true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置开机Logo
     */
    public void setBootLogo(String filePath) {
        try {
            if (mSDKManager != null) {
                // The path is handed over unchecked and nothing is returned, so a rejected file is
                // visible only as a printed stack trace if the call throws.
                mSDKManager.getSystemAPI().setBootLogo(filePath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置开机动画
     */
    public void setBootAnimation(String filePath) {
        try {
            if (mSDKManager != null) {
                // Same pattern as setBootLogo: no result, and the path is forwarded as given.
                mSDKManager.getSystemAPI().setBootAnimation(filePath);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取屏幕截图并保存到指定路径
     *
     * @return 是否OK
     */
    public boolean getScreenShotByPath(String path) {
        // The image is written by the service to path, and only a success flag comes back to this
        // class.
        boolean result = false;
        try {
            // Before the service connects, this returns false.
            if (mSDKManager != null) {
                result = mSDKManager.getSystemAPI().getScreenShotByPath(path);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置按键左右反向.
     *
     * @param enable 是否反向
     */
    public void setKepadLeftRightReverse(boolean enable) {
        try {
            if (mSDKManager != null) {
                // No result is returned, so the caller cannot confirm the reversal took effect.
                mSDKManager.getSystemAPI().setKepadLeftRightReverse(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置无操作休眠的时间
     * @param timeInMilliseconds 休眠时间;
     * @return 是否OK
     */
    public boolean setNoActiveSleepTime(int timeInMilliseconds) {
        try {
            // A call before connection returns false.
            if (mSDKManager != null) {
                // Returns the service's answer directly rather than through a result variable.
                // timeInMilliseconds is forwarded unscaled.
                return mSDKManager.getSystemAPI().setNoActiveSleepTime(timeInMilliseconds);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 注册监听单独侦听状态的监听器.
     * @param listener 监听器
     */
    public void registerListenAloneStateListener(IListenAloneStateListener.Stub listener) {
        try {
            // Uses the custom-function API, not the system API. The call is skipped when not
            // connected.
            if (mSDKManager != null) {
                mSDKManager.getCustomFunctionAPI().registerListenAloneStateListener(listener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前是否在单独侦听状态.
     * @return 是否在单独侦听状态
     */
    public boolean isListenAloneState() {
        try {
            if (mSDKManager != null) {
                // Also uses the custom-function API, and false doubles as the disconnected value.
                return mSDKManager.getCustomFunctionAPI().isListenAloneState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置当前休眠模式.
     * @param mode 休眠模式
     */
    public void setSleepMode(int mode) {
        try {
            // The call is skipped when not connected. The mode value is passed through without range checks.
            if (mSDKManager != null) {
                mSDKManager.getSystemAPI().setSleepMode(mode);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前休眠模式.
     * @return 成功返回当前休眠模式;失败 返回0
     */
    public int getSleepMode() {
        try {
            if (mSDKManager != null) {
                // 0 is returned on failure, so a real mode of 0 cannot be distinguished from a
                // failed read.
                return mSDKManager.getSystemAPI().getSleepMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 从SD卡安装应用包.
     * @param apkFile apk文件路径
     */
    public void installPackageWithSdcard(String apkFile) {
        try {
            // Skipped when not connected, and no result. Failure is visible only in the printed stack trace.
            if (mSDKManager != null) {
                mSDKManager.getSystemAPI().installPackageWithSdcard(apkFile);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复出厂设置
     */
    public void restoreFactorySettings() {
        try {
            if (mSDKManager != null) {
                // Goes to the interface's restoreSystemSettings rather than the system API, like
                // powerOnLater.
                mSDKManager.restoreSystemSettings();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerIMICStateChangeListener(IMICStateChangeListener micStateListener) {
        try {
            // The call is skipped when not connected.
            if (mSDKManager != null) {
                mSDKManager.getSystemAPI().registerIMICStateChangeListener(micStateListener);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置 CEC的开关状态
     * @param enable 是否开启
     * @return 是否成功开启
     */
    public boolean setCecEnable(boolean enable) {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The result is the service's success flag, and false also covers the disconnected
                // and exception cases.
                result = mSDKManager.getSystemAPI().setCecEnable(enable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取 CEC的开关状态
     *
     * @return cec的开关状态
     */
    public boolean getCecEnable() {
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // Reads the CEC switch. False means off, disconnected or failed.
                result = mSDKManager.getSystemAPI().getCecEnable();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 禁止用户安装应用
     * @param forbid 是否禁用
     */
    public void setForbidInstallApps(boolean forbid){
        try {
            // The call is skipped when not connected, as getForbidInstallAppsStatus returns false
            // then.
            if (mSDKManager != null) {
                mSDKManager.getSystemAPI().setForbidInstallApps(forbid);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是否禁止用户安装App的状态.
     * @return 返回true 代表禁止,false代表 不禁止用户安装App
     */
    public boolean getForbidInstallAppsStatus(){
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // True means installs are forbidden. False also comes back when the service was
                // never reached.
                result = mSDKManager.getSystemAPI().getForbidInstallAppsStatus();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取OTA测试的模式.
     * @return OTA测试模式
     */
    public int getOtaTestMode() {
        int result = 0;
        try {
            if (mSDKManager != null) {
                // 0 is returned either as a real mode or when no answer came back.
                result = mSDKManager.getSystemAPI().getOtaTestMode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取系统当前运行时间.
     * @return 运行时间，失败返回0
     */
    public long getDeviceRunningTime() {
        long result = 0;
        try {
            if (mSDKManager != null) {
                // A long is returned, with 0 on failure. The time unit is whatever the service
                // reports.
                result = mSDKManager.getSystemAPI().getDeviceRunningTime();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置HDMI RX EDID类型
     * @param type EDID类型
     * @return 服务返回值，失败返回0
     */
    public int setHdmirxEdidType(int type) {
        int result = 0;
        try {
            if (mSDKManager != null) {
                // The service's int reply is returned rather than a boolean, and 0 stands for both
                // a zero reply and a failure.
                result = mSDKManager.getSystemAPI().setHdmirxEdidType(type);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取hdmi edid type
     * @return EDID类型，失败返回0
     */
    public int getHdmirxEdidType() {
        int result = 0;
        try {
            if (mSDKManager != null) {
                // The EDID type as reported by the service, or 0 when disconnected or on a
                // RemoteException.
                result = mSDKManager.getSystemAPI().getHdmirxEdidType();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取环境温度.
     * @return 返回环境温度值; 失败则返回 0
     */
    public int getEnvironmentTemperature(){
        int result = 0;
        try {
            if (mSDKManager != null) {
                // A reading of 0 and a failure share the value 0, so a genuine reading of 0 is
                // ambiguous.
                result = mSDKManager.getSystemAPI().getEnvironmentTemperature();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置环境温度
     * @return true 设置成功; false 失败
     */
    public boolean setEnvironmentTemperature(int temperature){
        boolean result = false;
        try {
            if (mSDKManager != null) {
                // The given temperature is sent as is, with no range check here.
                result = mSDKManager.getSystemAPI().setEnvironmentTemperature(temperature);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }


    //_______________________________________________方法占位_______________________________________________
    public SystemWOLItem getWOLMode() {
        return null;
    }

    public boolean setWOLMode(SystemWOLItem systemWOLItem) {
        return false;
    }

}
