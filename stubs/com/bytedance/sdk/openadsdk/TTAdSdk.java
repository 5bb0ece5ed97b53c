// Stand-in for the CSJ (Pangle) ad SDK's entry point (the SDK is not rebuilt): start succeeds once
// init was given an app id, and fails without one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {
    public static final String SDK_VERSION = "6.1.0.5";
    public static TTAdConfig config;
    public static int initCount;
    public static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        initCount++;
    }

    public static void start(Callback callback) {
        if (config == null || TextUtils.isEmpty(config.appId)) {
            callback.fail(4000, "app id is empty");
            return;
        }
        ready = true;
        callback.success();
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }

    public static class AdManager {
        public String getSDKVersion() {
            return SDK_VERSION;
        }
    }
}
