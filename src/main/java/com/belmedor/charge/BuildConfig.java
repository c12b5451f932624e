package com.belmedor.charge;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.belmedor.charge";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jinan";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
