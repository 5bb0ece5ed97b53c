// Stand-in for the TopOn (AnyThink) ad SDK's base of a custom network's init manager (the SDK is
// not rebuilt): map readers and the two threads an init may use.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ATInitMediation {
    public static final ExecutorService POOL = Executors.newCachedThreadPool();

    public abstract void initSDK(android.content.Context context, Map<String, Object> serviceExtras,
                                 MediationInitCallback callback);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public List getProviderStatus() {
        return null;
    }

    public String getNetworkSDKClass() {
        return "";
    }

    public static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }

    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        try {
            return Integer.parseInt(getStringFromMap(map, key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }
}
