// Stand-in for Tencent MMKV (com.tencent:mmkv), whose store is native-only: the default instance keeps
// its values in one SharedPreferences file. Only the members the app calls. As MMKV does, an empty key
// is refused: nothing is written under it and reading it gives the default.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context context;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        MMKV.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultInstance = null;
        return MMKV.context.getFilesDir() + "/mmkv";
    }

    public static synchronized MMKV defaultMMKV() {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        // Values go to the private SharedPreferences file mmkv.default, not into files under the
        // directory initialize returns, as they would in MMKV.
        if (defaultInstance == null) defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        if (key == null || key.isEmpty()) return false;
        // commit writes to disk before returning, unlike MMKV, which writes into memory-mapped
        // files.
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        if (key == null || key.isEmpty()) return false;
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        if (key == null || key.isEmpty()) return false;
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        if (key == null || key.isEmpty()) return false;
        return prefs.edit().putBoolean(key, value).commit();
    }

    public String decodeString(String key, String defaultValue) {
        Object v = key == null || key.isEmpty() ? null : prefs.getAll().get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = key == null || key.isEmpty() ? null : prefs.getAll().get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = key == null || key.isEmpty() ? null : prefs.getAll().get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = key == null || key.isEmpty() ? null : prefs.getAll().get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }
}
