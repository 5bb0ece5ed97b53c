package app.plate.core.log;

import android.util.Log;

public class LogUtils {
    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
