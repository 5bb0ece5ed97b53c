/*
 * Static typed reads and writes over MMKV.defaultMMKV(); each getter has an overload that takes an
 * explicit default.
 */
package com.lorretec.utils;

import com.tencent.mmkv.MMKV;

/**
 * The app's one key-value store: every store name of the app (ChannelConfig, PrefsUtil, PrefUtils,
 * SharedPrefUtils, SpHelper, AppSettings) reads and writes this MMKV default instance, because keys
 * written under one name are read under another.
 */
public class PlateMmkvUtils {

    public static void set(String key, Object value) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Boolean, Integer and Long keep their type. Anything else, including Float or Double, is
        // stored as String.valueOf text and must be read back with getString. A null value is
        // written as a null string.
        if (value instanceof Boolean) mmkv.encode(key, (Boolean) value);
        else if (value instanceof Integer) mmkv.encode(key, (Integer) value);
        else if (value instanceof Long) mmkv.encode(key, (Long) value);
        else mmkv.encode(key, value == null ? null : String.valueOf(value));
    }

    public static String getString(String key) {
        // A missing key reads as empty text, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static int getInt(String key) {
        // A missing key reads as 0.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return MMKV.defaultMMKV().decodeInt(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }
}
