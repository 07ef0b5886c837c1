package com.priralio.ucare;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.priralio.ucare";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 35;
  public static final String VERSION_NAME = "01.00.37";
  public static final Boolean DEBUG_MODE = false;
  public static final String TARGET = "prd";
}
