package com.talvanor.easycartting;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.talvanor.easycartting";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 20241118;
    public static final String VERSION_NAME = "3.0.3.20241118";
}
