package com.anythink.nativead.api;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: an image of a native ad; it fetches nothing.
 */
public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
    }
}
