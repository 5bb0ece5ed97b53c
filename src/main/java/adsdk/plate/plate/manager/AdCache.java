/*
 * Holds one process-wide instance, which both static getters return, with a map of preloaded ad
 * objects keyed by luck id and a single WindMill splash listener. A put under an id that is
 * already present replaces the earlier ad.
 */
package adsdk.plate.plate.manager;

import java.util.HashMap;
import java.util.Map;

import adsdk.plate.plate.splash.WindMillSplashListener;

/**
 * The preloaded ad objects of this process, by luck id, and the listener of the preloaded WindMill
 * splash.
 */
public class AdCache {
    public static final AdCache INSTANCE = new AdCache();
    /**
     * Keys come from AdUtils, which gives "" for every placement missing from the config, so all
     * such placements share one entry. get returns null for an id that was never put.
     */
    public final Map<String, Object> ads = new HashMap<>();
    public WindMillSplashListener splashListener;

    public static AdCache getInstance() {
        return INSTANCE;
    }

    public static AdCache getCache() {
        return INSTANCE;
    }

    public Object get(String luckId) {
        return ads.get(luckId);
    }

    public Object getAd(String luckId) {
        return get(luckId);
    }

    public void put(String luckId, Object ad) {
        ads.put(luckId, ad);
    }

    public void putAd(String luckId, Object ad) {
        put(luckId, ad);
    }

    public void putCache(String luckId, Object ad) {
        put(luckId, ad);
    }

    public void removeAd(String luckId, Object ad) {
        put(luckId, ad);
    }

    public void setSplashListener(WindMillSplashListener listener) {
        splashListener = listener;
    }

    public WindMillSplashListener getAdManager() {
        return splashListener;
    }
}
