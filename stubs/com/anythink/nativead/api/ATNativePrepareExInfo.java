package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: prepare info with creative click views.
 */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    public List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViewList = views;
    }
}
