package com.ixlevia.skqili;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.ixlevia.skqili";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 11;
    public static final String VERSION_NAME = "1.0.0";
    public static final String BUGLY_ID = "BUGLY_ID";
}
