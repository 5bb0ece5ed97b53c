// Stand-in for Umeng's MobclickAgent (not served; an analytics service is not rebuilt): accepts the page mode and events.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Events are dropped here; nothing is recorded.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
