package com.ys.ysm;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ys.ysm";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "2022-01-06 16:05:14";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "3.0";
}
