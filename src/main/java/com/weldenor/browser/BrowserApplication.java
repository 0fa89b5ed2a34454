/*
 * Runs process-wide setup when the application starts and can also be called directly with any
 * Context through init. Setup calls initWebRtc, installs a WebView provider when the process runs
 * as the system uid, applies one platform-specific step and records the device UI mode type in a
 * static field. release calls only releaseWebRtc. getUiMode and isTVUiMode read the recorded mode,
 * so their answers are meaningful only after init has run.
 */
package com.weldenor.browser;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;

import com.weldenor.browser.platform.Platform;
import com.weldenor.common.Logger.LogUtil;
import com.weldenor.media.MediaApplication;
import com.weldenor.sdk.Weldenor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BrowserApplication extends MediaApplication {

    /**
     * Written by init and read by getUiMode and isTVUiMode; before init runs it holds the int
     * default 0.
     */
    public static int MODE_TYPE;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d("Browser", "Browser version="+ BuildConfig.BUILD_TIME);
        init(this);
    }

    public static void init(Context context) {
        initWebRtc(context);
        // The WebView hook runs only in a process with the system uid; other processes skip it
        // entirely.
        if (Process.myUid() == Process.SYSTEM_UID) {
            hookWebView();
        }
        // At most one platform branch runs, and HISI3798 is checked before LangGuo. When neither
        // matches, no platform setup happens.
        if (Platform.isHISI3798()) {
            initWeldenor();
            if (!Platform.isTS1500()) {
                Weldenor.getIVideoControl().setVIFormat(2, 1920, 1080, 30);
            }
        } else if (Platform.isLangGuo()) {
            initLangGuo(context);
        }
        // The mode is reset to normal first, so an unavailable UiModeManager yields
        // UI_MODE_TYPE_NORMAL rather than a value left by an earlier call.
        MODE_TYPE = Configuration.UI_MODE_TYPE_NORMAL;
        UiModeManager uiModeManager = (UiModeManager)context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null) {
            MODE_TYPE = uiModeManager.getCurrentModeType();
            LogUtil.d("Browser", "Browser MODE_TYPE=" + MODE_TYPE);
        }
    }

    public static void release() {
        releaseWebRtc();
    }

    public static int getUiMode() {
        return MODE_TYPE;
    }

    public static boolean isTVUiMode() {
        return MODE_TYPE == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Installs a WebView provider instance so that WebView can be used from the system uid.
     */
    @SuppressLint("PrivateApi")
    private static void hookWebView() {
        // Any reflection failure is caught and printed, leaving WebViewFactory unchanged. SDK
        // levels other than LOLLIPOP, LOLLIPOP_MR1 and M leave the provider null, so nothing is
        // stored.
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Object sProviderInstance = null;
            // M and LOLLIPOP_MR1 differ only in the accessor name, getProviderClass versus
            // getFactoryClass. Both build the provider around a WebViewDelegate made through
            // getDeclaredConstructor with access forced on. LOLLIPOP instead uses the provider
            // class's no-argument constructor.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                Method getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
                getProviderClassMethod.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    Object o = declaredConstructor.newInstance();
                    sProviderInstance = providerConstructor.newInstance(o);
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                Method getFactoryClass = factoryClass.getDeclaredMethod("getFactoryClass");
                getFactoryClass.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getFactoryClass.invoke(factoryClass);
                Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                    declaredConstructor.setAccessible(true);
                    Object o = declaredConstructor.newInstance();
                    sProviderInstance = providerConstructor.newInstance(o);
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                Method getFactoryClass = factoryClass.getDeclaredMethod("getFactoryClass");
                getFactoryClass.setAccessible(true);
                Class<?> factoryProviderClass = (Class<?>) getFactoryClass.invoke(factoryClass);
                sProviderInstance = factoryProviderClass.newInstance();
            }
            if (sProviderInstance != null) {
                Field field = factoryClass.getDeclaredField("sProviderInstance");
                field.setAccessible(true);
                // Field.set ignores its first argument for a static field, so the string passed
                // here has no effect and the provider is stored at class level.
                field.set("sProviderInstance", sProviderInstance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
