package com.windmill.sdk.natives;

import android.view.View;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: renders a self-rendered native ad into the app's layout.
 */
public interface WMNativeAdRender<T> {
    int getLayoutId();

    void renderAdView(View view, T ad);
}
