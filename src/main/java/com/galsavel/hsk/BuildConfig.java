package com.galsavel.hsk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galsavel.hsk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "2.1.3";
  // Fields from build type: release
  public static final String HSK_Url = "https://203.0.113.1:81/api/";
  public static final boolean LOG_DEBUG = false;
}
