/*
 * init hands the Context to MediationInitHelper.init, and pre calls AdUtils.preloadAds; both are
 * static and keep no state.
 */
package com.lorretec.provider.core;

import android.content.Context;

import bridemex.sdk.core.init.MediationInitHelper;
import renbezo.core.core.preload.AdUtils;

public class CoreWorker {

    /**
     * 初始化
     */
    public static void init(Context activity) {
        MediationInitHelper.init(activity);
    }

    /**
     * Starts a plate preload through AdUtils.
     */
    public static void pre(Context activity) {
        AdUtils.preloadAds(activity);
    }


}
