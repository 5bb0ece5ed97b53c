// Stand-in for Umeng's MobclickAgent (not served; an analytics service is not rebuilt): accepts the page mode.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
