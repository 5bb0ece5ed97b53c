/*
 * Bridges Qumeng splash ads into AnyThink's splash adapter. A load checks the slot id, builds the
 * extra bundle from local extras and adds a countdown value from server extras. It then
 * initialises the SDK through QMATInitManager and sends the ad request, keeping the result in
 * adObject. show renders the ad into the caller's container and maps the SDK's show, click,
 * time-out and skip callbacks onto the impression listener. Both time-out and skip end in a
 * dismiss.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATSplashAdapter extends CustomSplashAdapter {

    /**
     * Empty until a load reads it from server extras; returned as the placement id.
     */
    public String adSlotId = "";
    /**
     * Only startBiddingRequest sets it and nothing here resets it, so it keeps routing results as
     * bids for the life of the instance.
     */
    public boolean biddingRequested;

    public Bundle extraBundle;
    /**
     * Set by the loaded callback and cleared by destory; readiness and showing depend on it.
     */
    public IMultiAdObject adObject;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // A missing or empty "adslot_id" fails the load immediately, before the SDK is
        // initialised.
        adSlotId = ATInitMediation.getStringFromMap(serviceExtras, "adslot_id");
        if (TextUtils.isEmpty(adSlotId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }
        QMATInitManager.getInstance();
        extraBundle = QMATInitManager.createExtraBundle(localExtras);
        // The server "countdown" value, with 5 passed as the fallback, is put in the bundle under
        // "countdown_time" so it travels with the ad request.
        int countdown = ATInitMediation.getIntFromMap(serviceExtras, "countdown", 5);
        extraBundle.putInt("countdown_time", countdown);

        // The request is only sent after a successful init; an init failure is reported as the
        // load failure.
        QMATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                startAdRequest();
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });

    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, final ATBiddingListener biddingListener) {
        // Flags the load as a bid and reuses the normal load; returns true before any result
        // arrives through the loaded callback.
        biddingRequested = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startAdRequest() {

        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(adSlotId)
                .adType(6) //设置要展示的广告样式
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // Kept before the handler runs, so isAdReady is already true when the
                        // listeners are told.
                        QMATSplashAdapter.this.adObject = adObject;
                        QMATInitManager.getInstance().handleAdLoadedCallback(biddingRequested, adObject, mBiddingListener, mLoadListener);
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        notifyATLoadFail("", reason);
                    }
                })
                .build();
        // With no request object from the SDK nothing is sent and no failure is reported.
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        if (request != null) {
            request.invokeADV(adParam);
        }
    }

    @Override
    public boolean isAdReady() {
        return adObject != null;
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // Here the container view is what must be present; the activity argument is never read.
        if (viewGroup == null || adObject == null) {
            return;
        }

        // Each callback below is dropped when no impression listener is attached.
        adObject.showSplashView(viewGroup, new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onObTimeOver() {
                // A natural time-out dismisses without touching mDismissType.
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }

            }

            @Override
            public void onObSkip() {
                // Set before the dismiss notification, so a skip differs from a time-out only by
                // this value.
                mDismissType = 2;
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }

            }

            @Override
            public void onObClicked() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }

            }
        });

    }

    @Override
    public void destory() {
        // Dropping the ad makes isAdReady false and show a no-op.
        adObject = null;
    }

    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().getNetworkName();
    }

    @Override
    public String getNetworkPlacementId() {
        return adSlotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        // Without a loaded ad the superclass's info map is returned instead of null.
        return adObject != null ? adObject.getExtraInfo() : super.getNetworkInfoMap();
    }
}
