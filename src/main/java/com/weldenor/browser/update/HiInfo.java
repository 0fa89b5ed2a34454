/*
 * Builds a WeldenorInfo in the constructor that describes the device and the versions of its
 * update modules, and serializes it with Gson when asked. The constructor chooses one of three
 * profiles from Platform checks. HISI3798 devices report a model, the device id, and system and
 * app modules, and the overall version is the higher of the firmware and app version numbers.
 * TS1500WHD devices report a fixed system version, and all other devices are reported as a mobile
 * platform that supports local web content. Every version string is MODEL_VERSION followed by a
 * number.
 */
package com.weldenor.browser.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.weldenor.browser.data.WeldenorInfo;
import com.weldenor.browser.data.Module;
import com.weldenor.browser.data.Version;
import com.weldenor.browser.data.VersionMode;
import com.weldenor.browser.platform.Platform;
import com.weldenor.sdk.Weldenor;

import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HiInfo {

    /**
     * Updater.update dispatches on these module names.
     */
    public static final String MODULE_SYS = "system";
    public static final String MODULE_APP = "app";
    public static final String MODULE_WEB = "web";

    private static final String MODEL_TS2000 = "android.TS2000";
    private static final String MODEL_TS2000_3X = "android.TS2000-3X";
    private static final String MODEL_TS2000_10X_B = "android.TS2000-10X-B";
    private static final String MODEL_TS3000 = "android.TS3000";
    private static final String MODEL_TS1500 = "android.TS1500";
    private static final String MODEL_TS3100 = "android.TS3100";

    /**
     * Prefix for every reported version: with version code 57 the result is 3.5.2.57.
     */
    private static final String MODEL_VERSION = "3.5.2.";

    private WeldenorInfo mWeldenorInfo;
    private Gson mGson;

    public HiInfo(Context context) {
        mGson = new Gson();
        mWeldenorInfo = new WeldenorInfo();
        mWeldenorInfo.setBom(2);
        Version version = new Version();
        ArrayList<Module> modules = new ArrayList<>();
        // The checks run in order, so a device that matches HISI3798 never reaches the TS1500WHD
        // branch.
        if (Platform.isHISI3798()) {
            mWeldenorInfo.setPlatform("dev");
            // The first matching model check decides the model, and a HISI3798 device that matches
            // none of them is reported with the TS2000 model string.
            if (Platform.isTS2000()) {
                mWeldenorInfo.setModel(MODEL_TS2000);
            } else if (Platform.isTS2000X3()) {
                mWeldenorInfo.setModel(MODEL_TS2000_3X);
            } else if (Platform.isTS3000()) {
                mWeldenorInfo.setModel(MODEL_TS3000);
            } else if (Platform.isTS1500()) {
                mWeldenorInfo.setModel(MODEL_TS1500);
            } else if (Platform.isTS4000()) {
                mWeldenorInfo.setModel(MODEL_TS3100);
            } else if (Platform.isTS2000X10B()){
                mWeldenorInfo.setModel(MODEL_TS2000_10X_B);
            } else {
                // MODE default
                mWeldenorInfo.setModel(MODEL_TS2000);
            }
            mWeldenorInfo.setSn(Weldenor.getISystem().getDeviceId());
            // Read before the version comparison below. When the firmware file is missing or
            // cannot be read, an empty VersionMode comes back.
            VersionMode sysVersionModel = readSysVersion();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Build.TIME is the system build time in milliseconds; it is formatted in the device's
            // default locale and used as the system module's upload time.
            String sysUploadTime = dateFormat.format(new Date(Build.TIME));
            modules.add(new Module(MODULE_SYS, MODEL_VERSION + sysVersionModel.getOsVersion(),
                    sysUploadTime));
            modules.add(new Module(MODULE_APP, MODEL_VERSION + getVersionCode(context), "2022-04-01 08:22:59"));

            // Without the firmware's version file the system version is unknown: the app's own wins.
            Integer version_sys = sysVersionModel.getOsVersion() == null ? 0 : Integer.parseInt(sysVersionModel.getOsVersion());
            version.setVersion(MODEL_VERSION + (version_sys > getVersionCode(context) ? version_sys : getVersionCode(context)));
        } else if(Platform.isTS1500WHD()){
            mWeldenorInfo.setPlatform("dev");
            mWeldenorInfo.setModel("android.ts1500");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String sysUploadTime = dateFormat.format(new Date(Build.TIME));
            // The TS1500WHD profile does not read a firmware version; its system module always
            // reports the same number.
            modules.add(new Module(MODULE_SYS, MODEL_VERSION + "120111", sysUploadTime));
            Module appModule = new Module(MODULE_APP, MODEL_VERSION + getVersionCode(context), "2022-04-01 08:22:59");
            modules.add(appModule);
            version.setVersion(appModule.getVersion());
        } else {
            mWeldenorInfo.setPlatform("mobile");
            mWeldenorInfo.setModel("android");
            mWeldenorInfo.setSupportLocalWeb(true);
            // On mobile the app module reports a fixed number instead of the installed version
            // code; the real code is sent separately through setVersionCode.
            Module appModule = new Module(MODULE_APP, MODEL_VERSION+241566, "2022-04-01 08:22:59");
            modules.add(appModule);
            version.setAgent("17Q60");
            version.setCustom("01");
            int vcode = getVersionCode(context)  ;
            version.setVersionCode(vcode);
            version.setVersion(appModule.getVersion());
        }
        version.setModules(modules);
        mWeldenorInfo.setVersion(version);
    }

    public WeldenorInfo getWeldenorInfo() {
        return mWeldenorInfo;
    }

    /**
     * getWeldenorInfo returns this same object, so changes made through it appear in the JSON.
     */
    public String getWeldenorInfoJson() {
        return mGson.toJson(mWeldenorInfo);
    }

    /**
     * Returns an empty VersionMode when the file cannot be read and on any platform other than
     * HISI3798. A parse exception is printed and falls through to the last return.
     */
    private VersionMode readSysVersion() {
        if (Platform.isHISI3798()) {
            String readStr = null;
            try {
                FileInputStream mFileInputStream = new FileInputStream(
                        "/system/lib/modules/version.json");
                byte[] byte_data = new byte[mFileInputStream.available()];
                mFileInputStream.read(byte_data);
                readStr = new String(byte_data, "UTF-8");
                mFileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (readStr == null) {
                return new VersionMode();
            }
            try {
                return mGson.fromJson(readStr, VersionMode.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(Platform.isTS1500WHD()){
            //TS1500 don't need check system
            return new VersionMode();
        }
        return new VersionMode();
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        // Null-safe: returns null for a null context or when the package lookup fails.
        PackageInfo packageInfo = null;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        }
        return null;
    }

    /**
     * 获取应用版本号
     */
    public static int getVersionCode(Context context) {
        // Unlike getVersionName, this needs a non-null context. It returns 0 when the package
        // lookup fails.
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 0;
    }
}
