package com.belmedor.custom;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belmedor.custom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jinan";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
