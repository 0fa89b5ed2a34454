package com.weldenor.browser;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weldenor.browser";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 241566;
  public static final String VERSION_NAME = "1.0.241566";
  public static final String BUILD_VERSIONCODE = "241566";
  public static final String BUILD_TIME = "2022-04-01 08:22:59";
}
