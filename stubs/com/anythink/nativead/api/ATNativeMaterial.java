package com.anythink.nativead.api;

import android.view.View;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: the texts and images of a native ad.
 */
public interface ATNativeMaterial {
    String getTitle();

    String getDescriptionText();

    View getAdIconView();

    String getIconImageUrl();

    String getCallToActionText();

    View getAdMediaView(Object... args);

    int getMainImageWidth();

    int getMainImageHeight();

    String getMainImageUrl();

    View getShakeView(int width, int height, Object listener);
}
