package com.telvorix.aiwriter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.telvorix.aiwriter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.1.2";
  // Fields from the variant
  public static final String SHANYAN_APP_ID = "YOUR_SHANYAN_APP_ID";
  public static final String SHANYAN_APP_KEY = "YOUR_SHANYAN_APP_KEY";
}
