package com.windmill.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: the view a native ad is connected to.
 */
public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
