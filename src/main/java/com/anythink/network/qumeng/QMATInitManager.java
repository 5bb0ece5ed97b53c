/*
 * Connects TopOn mediation to the Qumeng SDK through one shared instance. initSDK starts the SDK
 * through SdkLoader and answers TopOn's callback. createExtraBundle turns TopOn's local extras
 * into a Bundle for Qumeng requests. handleAdLoadedCallback sends a loaded ad either to the
 * bidding listener or to the load listener.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Map;

import cpc.sdk.loader.SdkLoader;

/**
 * Starts the Qumeng SDK once for the Qumeng adapters and reports their loaded ads to TopOn.
 */
public class QMATInitManager extends ATInitMediation {
    public static final QMATInitManager INSTANCE = new QMATInitManager();

    public static QMATInitManager getInstance() {
        return INSTANCE;
    }

    /**
     * The local extras TopOn passes, as the Qumeng request's extra bundle.
     */
    public static Bundle createExtraBundle(Map<String, Object> localExtras) {
        // A null localExtras yields an empty bundle.
        Bundle bundle = new Bundle();
        if (localExtras != null) {
            for (Map.Entry<String, Object> entry : localExtras.entrySet()) {
                if (entry.getValue() != null) {
                    // Entries with a null value are skipped; every other value is stored as its
                    // toString text, so an Integer 3 arrives as "3".
                    bundle.putString(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        return bundle;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {
        // Short-circuit: init is only called when isReady returns false.
        if (SdkLoader.isReady() || SdkLoader.init(context)) {
            callback.onSuccess();
        } else {
            // Any false from init reaches TopOn as this fixed message.
            callback.onFail("Qumeng SDK init failed");
        }
    }

    /**
     * A bidding load bids the ad's price; a plain load tells TopOn the ad is cached.
     */
    public void handleAdLoadedCallback(boolean bidding, IMultiAdObject adObject,
                                       ATBiddingListener biddingListener, ATCustomLoadListener loadListener) {
        if (bidding) {
            if (biddingListener != null) {
                // The ad's eCPM is the bid price; with a null listener nothing is reported.
                biddingListener.onC2SBidResult(adObject.getECPM());
            }
        } else if (loadListener != null) {
            loadListener.onAdCacheLoaded();
        }
    }

    @Override
    public String getNetworkName() {
        return "Qumeng";
    }

    @Override
    public String getNetworkVersion() {
        // Reports whatever SDK_VERSION SdkLoader declares.
        return SdkLoader.SDK_VERSION;
    }
}
