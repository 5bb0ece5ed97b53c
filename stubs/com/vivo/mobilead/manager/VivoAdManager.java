package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;

/**
 * Stand-in for the vivo ad SDK: starting it always succeeds.
 */
public class VivoAdManager {
    public static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        // Calls back before returning; the config is ignored.
        callback.suceess();
    }
}
