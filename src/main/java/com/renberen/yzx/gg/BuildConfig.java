package com.renberen.yzx.gg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bdmx.yzx.dorrevik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dangle";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.0";
}
