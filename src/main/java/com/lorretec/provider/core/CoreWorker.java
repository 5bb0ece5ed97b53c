package com.lorretec.provider.core;

import android.content.Context;

import engine.core.core.worker.WorkerInitializer;
import engine.core.core.plate.PlateLoader;

/**
 * Static entry points for engine worker setup and plate preloading.
 */
public class CoreWorker {

    /**
     * 初始化
     */
    public static void init(Context activity) {
        WorkerInitializer.init(activity);
    }

    /**
     * Starts a plate preload through PlateLoader.
     */
    public static void pre(Context activity) {
        PlateLoader.preload(activity);
    }


}
