package com.weldenor.conferencesystem.utils;

import android.content.Context;
import android.content.ContextWrapper;

import com.weldenor.langguo.SystemPropertiesProxy;

/**
 * System property reads for callers without a Context; the reading itself is
 * SystemPropertiesProxy's.
 */
public class ReflectUtils {
    // SystemPropertiesProxy only asks its Context for the class loader.
    private static final Context CLASS_LOADER_CONTEXT = new ContextWrapper(null) {
        @Override
        public ClassLoader getClassLoader() {
            // The wrapper has a null base, so any other Context call on it would throw a
            // NullPointerException. Only the class loader is served.
            return ReflectUtils.class.getClassLoader();
        }
    };

    public static String getProperty(String key, String def) {
        // Needs no Context from the caller, so it works before any activity exists.
        return SystemPropertiesProxy.get(CLASS_LOADER_CONTEXT, key, def);
    }
}
