/*
 * Abstract contract for system-wide TV settings, reached through HitvManager.getSystemSetting. It
 * covers country, power states, wake-on-LAN, restores, key and panel switches, parental locks,
 * EDID type and EEPROM access. Values mostly come as int setter and getter pairs or as boolean
 * enable and is pairs. Several locks are keyed by an input source or a lock id.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.Wakeup;

import java.util.ArrayList;

public abstract class SystemSetting {
    public abstract boolean isCapabilitySupport(int inputSource);

    public abstract int setCountry(int countryNo);

    public abstract int getCountry();

    public abstract int suspend();

    /**
     * resume takes the source to boot into; setResumeTimer and setNoSignalSuspend each take a time
     * count as an int.
     */
    public abstract int resume(int bootsrc);

    public abstract int getPCState();

    public abstract int setResumeTimer(int second);

    public abstract int shutdown();

    public abstract int setNoSignalSuspend(int sec);

    public abstract Wakeup getWakeup();

    public abstract int getWOLMode();

    /**
     * The wake-on-LAN setters return a boolean, unlike the int returned by most setters here.
     */
    public abstract boolean setWOLMode(int mode);

    public abstract boolean getWOLStatus();

    public abstract boolean setWOLStatus(boolean status);

    /**
     * Restores are split into one full reset and separate system, picture and audio resets.
     */
    public abstract int restoreDefault();

    public abstract int restoreSys();

    public abstract int restorePic();

    public abstract int restoreAud();

    public abstract String getBootVersion();

    public abstract int enableLSADCKey(boolean status);

    public abstract int setDispFixOutRate(int timingId);

    public abstract boolean isLSADCKeyEnable();

    public abstract boolean isScreenBlueEnable();

    public abstract int enableScreenBlue(boolean status);

    public abstract boolean isPowerOnPanelEnable();

    public abstract int enablePowerOnPanel(boolean status);

    /* APStandby */
    public abstract boolean isAPStandbyEnable();

    public abstract int enableAPStandby(boolean status);

    public abstract boolean setTouchState(int touchType, boolean isStart);

    public abstract boolean getTouchState(int touchType);

    public abstract boolean setUSBSource(int usbSource);

    public abstract int getUSBSource();

    /* Parental Rating */
    public abstract int setParentLock(int config, ArrayList<Integer> lockInfo);

    public abstract ArrayList<Integer> getParentLock(int config);

    public abstract int setParentUnRating(boolean block);

    public abstract boolean getParentUnRating();

    public abstract int setPwdStatus(int value, boolean enable);

    public abstract boolean getPwdStatus(int value);

    public abstract boolean getLockEnable(int lock);

    public abstract int setLockEnable(int lock, boolean isLock);

    /**
     * The source lock and wakeup flags take the id of the input source to act on.
     */
    public abstract boolean getSrcLockEnable(int inputsource);

    public abstract int setSrcLockEnable(int inputsource, boolean isLock);

    public abstract boolean getSrcWakeupEnable(int inputsource);

    public abstract int setSrcWakeupEnable(int inputsource, boolean isLock);

    /* HdmirxEdidType */
    public abstract int setHdmirxEdidType(int edidVersion);

    public abstract int getHdmirxEdidType();

    /* Parental Rating */
    public abstract ArrayList<Integer> isCurrentLocked();

    /**
     * EEPROM access writes or reads one int at position pos.
     */
    public abstract int setEepromData(int pos, int data);

    public abstract int getEepromData(int pos);
}
