/*
 * Four static wrappers, each of which builds a LuckRequestManager request for a plate and calls
 * show() at once. They differ only in the builder options set: requestN sets container, flag and
 * request type, and requestRN adds an observer. requestS sets container, flag and observer without
 * a request type, while requestV sets only flag and observer, with no container.
 */
package com.lorretec.provider.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.lorretec.plate.user.PlateBean;
import com.lorretec.provider.observer.LuckStatusObserver;

import zalnoto.sdk.core.request.LuckRequestManager;

public class CoreLuck {

    /**
     * 焕量请求
     */
    public static void requestN(Activity activity, PlateBean plateBean,ViewGroup viewGroup, boolean isIntercept, int requestType) {
        // isIntercept goes to setFlag; every call makes a new builder, so requests share no state.
        new LuckRequestManager.LuckRequestBuilder(activity, plateBean).setContainer(viewGroup).setFlag(isIntercept)
                .setRequestType(requestType).build().show();
    }

    public static void requestRN(Activity activity, PlateBean plateBean,ViewGroup viewGroup, boolean isIntercept, int requestType, LuckStatusObserver observer) {
        new LuckRequestManager.LuckRequestBuilder(activity, plateBean).setContainer(viewGroup).setFlag(isIntercept)
                .setRequestType(requestType).setObserver(observer).build().show();
    }

    public static void requestS(Activity activity, PlateBean plateBean,ViewGroup viewGroup, boolean isIntercept, LuckStatusObserver observer) {
        new LuckRequestManager.LuckRequestBuilder(activity, plateBean).setContainer(viewGroup)
                .setFlag(isIntercept).setObserver(observer).build().show();
    }

    public static void requestV(Activity activity, PlateBean plateBean, boolean isIntercept, LuckStatusObserver observer) {
        new LuckRequestManager.LuckRequestBuilder(activity, plateBean)
                .setFlag(isIntercept)
                .setObserver(observer).build().show();
    }

}
