/*
 * Runs a task on the main thread.
 */
package com.lorretec.utils;

import android.os.Handler;
import android.os.Looper;

public class PlateThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task now on the main thread, or posts it there from another thread. */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs before this returns; from any other thread it runs
        // later, in the main queue's order.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else MAIN.post(task);
    }
}
