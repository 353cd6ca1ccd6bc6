package com.zenrania.changers.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.zenrania.changers.data";

  public static final String BUILD_TYPE = "release";

  public static final String FITBIT_CLIENT_SECRET = "YOUR_FITBIT_CLIENT_SECRET";

  public static final String FITBIT_OAUTH2_CLIENT_ID = "YOUR_FITBIT_OAUTH2_CLIENT_ID";

  public static final String MISFIT_CLIENT_ID = "YOUR_MISFIT_CLIENT_ID";

  public static final String MISFIT_SECRET = "YOUR_MISFIT_SECRET";
}
