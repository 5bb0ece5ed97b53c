package com.anythink.nativead.api;

import android.view.View;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: a loaded native ad (the stand-in never loads one).
 */
public interface NativeAd {
    void setNativeEventListener(ATNativeEventListener listener);

    void setDislikeCallbackListener(ATNativeDislikeListener listener);

    boolean isNativeExpress();

    void renderAdContainer(ATNativeAdView view, View customView);

    ATNativeMaterial getAdMaterial();

    void prepare(ATNativeAdView view, ATNativePrepareInfo info);
}
