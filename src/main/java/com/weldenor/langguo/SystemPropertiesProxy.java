/*
 * Reaches android.os.SystemProperties by reflection, loading it through the caller's context and
 * invoking its static getters and setter by name. Each getter passes the key and default straight
 * through; any failure other than IllegalArgumentException yields the default, or an empty string
 * for the one-argument get. DeviceType reads its USB status through getInt.
 */
package com.weldenor.langguo;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.lang.reflect.Method;

public class SystemPropertiesProxy {

	public static String get(Context context, String key) throws IllegalArgumentException {
		// Unlike the other getters, this one gives no stack trace on failure and returns an empty
		// string rather than a caller default.
		String ret = "";
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型Parameter types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[1];
			paramTypes[0] = String.class;
			Method get = SystemProperties.getMethod("get", paramTypes);
			//参数Parameter
			Object[] params = new Object[1];
			params[0] = key;
			// The class object is passed as receiver only to satisfy invoke; for a static method
			// Java ignores it.
			ret = (String) get.invoke(SystemProperties, params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = "";
		}	
		return ret;
	}
	
	public static String get(Context context, String key, String def) throws IllegalArgumentException {
		// Seeding ret with def means any failure returns the caller's default, e.g. get(ctx, key,
		// "x") gives "x" if the class cannot be loaded.
		String ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型Parameter types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = String.class;
			Method get = SystemProperties.getMethod("get", paramTypes);
			//参数Parameter
			Object[] params = new Object[2];
			params[0] = key;
			params[1] = def;
			ret = (String) get.invoke(SystemProperties, params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = def;
			e.printStackTrace();
		}	
		return ret;
	}
	
	public static Integer getInt(Context context, String key, int def) throws IllegalArgumentException {
		Integer ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型Parameter types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = int.class;
			Method get = SystemProperties.getMethod("getInt", paramTypes);
			//参数Parameter
			Object[] params = new Object[2];
			params[0] = key;
			// invoke unboxes this to match the int parameter, and the int result comes back boxed,
			// which the cast to Integer relies on.
			params[1] = new Integer(def);
			ret = (Integer) get.invoke(SystemProperties, params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			// For DeviceType's call with default 0, a failure here returns 0, which DeviceType
			// treats like a zero USB status.
			ret = def;
			e.printStackTrace();
		}	
		return ret;
	}
	
	public static Long getLong(Context context, String key, long def) throws IllegalArgumentException {
		Long ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型Parameter types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = long.class;
			Method get = SystemProperties.getMethod("getLong", paramTypes);
			//参数Parameter
			Object[] params = new Object[2];
			params[0] = key;
			params[1] = new Long(def);
			ret = (Long) get.invoke(SystemProperties, params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = def;
			e.printStackTrace();
		}	
		return ret;
	}
	
	public static Boolean getBoolean(Context context, String key, boolean def) throws IllegalArgumentException{
		Boolean ret = def;
		try {
			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			//参数类型Parameter types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[2];
			paramTypes[0] = String.class;
			paramTypes[1] = boolean.class;
			Method get = SystemProperties.getMethod("getBoolean", paramTypes);
			//参数Parameter
			Object[] params = new Object[2];
			params[0] = key;
			params[1] = new Boolean(def);
			ret = (Boolean) get.invoke(SystemProperties,params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			ret = def;
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Writes a property through SystemProperties.set; failures other than IllegalArgumentException
	 * are only printed, so the caller gets no sign that the write did not happen.
	 */
	public static void set(Context context,String key ,String val) throws IllegalArgumentException{
		try {
  			try {
  				DexFile dexFile = new DexFile(new File("/system/app/Settings.apk"));
  			} catch(Exception dexE) {
  				dexE.printStackTrace();
  			}
  			ClassLoader cl = context.getClassLoader();
			@SuppressWarnings("rawtypes")
			Class SystemProperties = Class.forName("android.os.SystemProperties");
			//参数类型Parameter types
			@SuppressWarnings("rawtypes")
			Class[] paramTypes= new Class[2];
			paramTypes[0]= String.class;
			paramTypes[1]= String.class;
			Method set = SystemProperties.getMethod("set",paramTypes);
			//参数
			Object[] params = new Object[2];
			params[0] = key;
			params[1] = val;
			set.invoke(SystemProperties, params);
		} catch(IllegalArgumentException iAE) {
			throw iAE;
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
