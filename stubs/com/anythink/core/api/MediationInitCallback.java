// Stand-in for the TopOn (AnyThink) ad SDK's network init callback (the SDK is not rebuilt).
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
