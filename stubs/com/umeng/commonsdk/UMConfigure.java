// Stand-in for Umeng's analytics SDK (com.umeng.commonsdk.UMConfigure), which is not served: an analytics
// service is not rebuilt. It accepts the calls the app makes.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Nothing starts here; all arguments are ignored.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setProcessEvent(boolean enable) {
    }
}
