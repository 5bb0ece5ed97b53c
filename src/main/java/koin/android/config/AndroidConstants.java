/*
 * Fixed values for this package: its name string, empty default name and tag, -1 as the invalid
 * marker, and release, non-debug flags.
 */
package koin.android.config;

public final class AndroidConstants {

    public static final String packageName = "org.koin.android";
    public static final String defaultName = "";
    public static final int invalidValue = -1;
    public static final String defaultTag = "";
    public static final String buildType = "release";
    public static final boolean isDebugMode = false;

}
