package de.solvaren.tracker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "de.solvaren.tracker";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUGGER = false;
  public static final String SDK_VERSION_NAME = "6.1.1";
  public static final int SDK_VERSION_CODE = 210060101;
}
