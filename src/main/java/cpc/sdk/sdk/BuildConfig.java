package cpc.sdk.sdk;

public final class BuildConfig {

    public static final String MODE_RELEASE = "release";
    public static final String MODE_UPDATE = "update";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.qumeng.advlib";
}
