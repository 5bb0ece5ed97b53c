// Stand-in for the Qumeng ad SDK's version holder (the SDK is not rebuilt).
package com.qumeng.advlib.common;

public final class d {
    public static String c;
    public static String d_3;
}
