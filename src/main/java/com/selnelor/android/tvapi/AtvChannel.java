/*
 * Declares the contract for analog TV tuning and channel management: reading the tuning range,
 * automatic and manual scans with pause, resume and exit, fine tuning and AFT, walking and editing
 * the program list, and colour, audio, MTS and tuner settings. It holds no state and runs no code,
 * since every method is abstract. All results, including what each returned int means, are set by
 * the implementing subclass.
 */
package com.selnelor.android.tvapi;

import com.selnelor.android.tvapi.vo.TvProgram;

import java.util.ArrayList;

/**
 * Reached through HitvManager.getAtvChannel, which returns the AtvChannelImpl instance.
 */
public abstract class AtvChannel {

    public abstract int getMaxTuneFreq();

    public abstract int getMinTuneFreq();

    public abstract int autoScan();

    /**
     * Overload of autoScan that takes an explicit frequency window as long values, though
     * getMinTuneFreq and getMaxTuneFreq report their bounds as int.
     */
    public abstract int autoScan(long startFreq, long endFreq);

    /**
     * Two manualScan overloads: this one takes a frequency window plus the Forward flag, and the
     * next takes only the flag.
     */
    public abstract int manualScan(long startFreq, long endFreq, boolean Forward);

    public abstract int manualScan(boolean Forward);

    public abstract int pauseScan();

    public abstract int resumeScan();

    public abstract int getScanStatus();

    public abstract int getCurrentFrequency();

    public abstract int endManualScan();

    public abstract int exitScan();

    public abstract int fineTune(long frep);

    public abstract int enableAFT(boolean enable);

    public abstract boolean isAFTEnable();

    /**
     * Returns the whole program list as TvProgram objects, while getProgInfo fetches a single
     * entry by program number.
     */
    public abstract ArrayList<TvProgram> getProgList();

    public abstract int getCurProgNumber();

    public abstract TvProgram getProgInfo(int ProgNumber);

    public abstract int getAvailProgCount();

    public abstract int enableChangeMode(boolean bChangeMode);

    public abstract boolean isChangeModeEnable();

    public abstract int setChnSwitchMode(int nMode);

    public abstract int getChnSwitchMode();

    /**
     * Overloads: one selects by explicit number, and the other takes no argument.
     */
    public abstract int selectProg(int number);

    public abstract int selectProg();

    public abstract int progReturn();

    public abstract int progUp();

    public abstract int progDown();

    public abstract int setColorSystem(int colorSystem);

    public abstract int getColorSystem();

    public abstract int setAudioSystem(int audioSystem);

    public abstract int getAudioSystem();

    public abstract int getCurBand(long freq);

    public abstract int getVolOffset(int programNumber);

    public abstract int setVolOffset(int programNumber, int offset);

    /**
     * The editing calls favorite, delete, skip, enableLock, rename and swap address programs by
     * int number, and each returns an int.
     */
    public abstract int favorite(int number, boolean Flag);

    public abstract int getFavoriteCount();

    public abstract TvProgram getSelFavoriteInfo(int selNo);

    public abstract int delete(int number);

    public abstract int skip(int number, boolean Flag);

    public abstract int getUnSkipCount();

    public abstract TvProgram getUnSkipInfo(int usNo);

    public abstract int enableLock(int number, boolean Flag);

    public abstract boolean isLockEnable(int number);

    public abstract int rename(int number, String name);

    public abstract int swap(int number1, int number2);

    public abstract int clearAll();

    public abstract int setMtsMode(int mtsMode);

    public abstract int getMtsMode();

    /**
     * Returns the MTS modes as a list of Integer values, while setMtsMode and getMtsMode use a
     * single int.
     */
    public abstract ArrayList<Integer> getMtsModeList();

    /**
     * Tuner mode is a single boolean, passed here as Antenna and read back by getTunerMode.
     */
    public abstract int setTunerMode(boolean Antenna);

    public abstract boolean getTunerMode();
}
