package com.zallevan.meetinglib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zallevan.meetinglib";
  public static final String BUILD_TYPE = "release";
  public static final boolean ENABLE_365 = false;
  public static final boolean ENABLE_FACE = false;
}
