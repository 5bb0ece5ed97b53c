/*
 * Static entry points that pass a Context straight on: preS calls AdUtils.preloadFirstSplash, and
 * scene forwards a plate number and an IScene to ActionCallback.loadByType.
 */
package com.lorretec.provider.core;

import android.content.Context;

import com.lorretec.provider.observer.IScene;

import ads.core.core.callback.ActionCallback;
import renbezo.core.core.preload.AdUtils;

public class CoreInside {

    /**
     * 初始化
     */
    public static void preS(Context activity) {
        AdUtils.preloadFirstSplash(activity);
    }

    public static void scene(Context activity, int plate, IScene scene) {
        ActionCallback.loadByType(activity, plate, scene);
    }



}
