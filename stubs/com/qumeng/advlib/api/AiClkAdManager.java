// Stand-in for the Qumeng ad SDK's entry point (the SDK is not rebuilt): it has no ads, so each
// request it is given is kept and answered "no fill" through its listener, on the main thread.
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.ArrayList;
import java.util.List;

public final class AiClkAdManager implements IMultiAdRequest {
    public static final AiClkAdManager INSTANCE = new AiClkAdManager();
    public final List<AdRequestParam> requests = new ArrayList<>();

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public IMultiAdRequest createAdRequest() {
        return this;
    }

    @Override
    public void invokeADV(final AdRequestParam param) {
        // Every request is kept in the list and never removed, and the listener gets onAdFailed,
        // never onADLoaded.
        requests.add(param);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                param.adLoadListener.onAdFailed("no fill");
            }
        });
    }
}
