/*
 * Holds fixed build metadata as compile-time constants: version name and code, channel, build type
 * and package name, along with a debug flag set to false.
 */
package app.main.core.core;

/**
 * Centralized constants for build-time metadata and debug switches.
 */
public final class ActionCallback {
    public static final String VERSION_NAME = "1.0.1";
    public static final int VERSION_CODE = 2;
    public static final String CHANNEL = "baidu";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.rh.calculator.dmijk";
}
