package com.dalsaria.euthenia;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dalsaria.euthenia";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 54;
    public static final String VERSION_NAME = "3.5.1";
    public static final boolean LOG_ENABLED = true;
    public static final boolean MOCK_ENABLED = false;
}
