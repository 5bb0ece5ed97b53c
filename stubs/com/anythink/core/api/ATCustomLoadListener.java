// Stand-in for the TopOn (AnyThink) ad SDK's custom adapter load callback (the SDK is not rebuilt).
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String code, String message);
}
