/*
 * Adapts the Qumeng ad SDK to the AnyThink interstitial slot. A load reads the slot id from server
 * extras, waits for SDK initialisation through QMATInitManager, then sends an ad request and keeps
 * the loaded object in adObject. Normal loads and bidding loads take the same path, and
 * biddingRequested tells the shared loaded-callback handler which listener to use. show hands
 * adObject to the SDK and forwards its interaction events to the impression listener, while
 * destory clears the object so isAdReady turns false.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Starts empty and is only filled by a load; getNetworkPlacementId returns whatever the last
     * load stored.
     */
    public String adSlotId = "";
    /**
     * Only startBiddingRequest sets this and nothing here resets it, so later loads on the same
     * instance are also passed to the handler as bidding results.
     */
    public boolean biddingRequested;

    /**
     * Rebuilt from local extras on each load and passed unchanged into the ad request.
     */
    public Bundle extraBundle;
    /**
     * Stays null until the SDK reports a loaded ad; isAdReady, show and getNetworkInfoMap all
     * check it.
     */
    public IMultiAdObject adObject;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // A missing or empty "adslot_id" fails the load at once, before the SDK is initialised.
        adSlotId = ATInitMediation.getStringFromMap(serviceExtras, "adslot_id");
        if (TextUtils.isEmpty(adSlotId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }
        QMATInitManager.getInstance();
        extraBundle = QMATInitManager.createExtraBundle(localExtras);
        // The request is only sent from the init success callback, so an init failure becomes a
        // load failure and no request is made.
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
        biddingRequested = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startAdRequest() {

        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(adSlotId)
                .adType(2) //设置要展示的广告样式
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // Stored before the handler runs, so isAdReady already returns true when
                        // listeners hear of the load.
                        QMATInterstitialAdapter.this.adObject = adObject;
                        QMATInitManager.getInstance().handleAdLoadedCallback(biddingRequested, adObject, mBiddingListener, mLoadListener);
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        notifyATLoadFail("", reason);
                    }
                })
                .build();
        // If the SDK hands back no request object, nothing is sent and no failure is reported.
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
    public void show(Activity activity) {
        // A call without an activity, or before any ad has loaded, is ignored without notifying
        // anyone.
        if (activity == null || adObject == null) {
            return;
        }
        adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onAdFailed(String msg) {
                // Each SDK callback below is dropped when no impression listener is attached.
                if (mImpressListener != null) {
                    //播放失败
                    mImpressListener.onInterstitialAdVideoError("", "Callback VideoError");
                }
            }

            @Override
            public void onADExposed() {
                if (mImpressListener != null) {
                    //曝光事件
                    mImpressListener.onInterstitialAdShow();
                }

            }

            @Override
            public void onAdClose(Bundle bundle) {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }
        });


    }

    @Override
    public void destory() {
        // Clearing the reference makes isAdReady false and getNetworkInfoMap return null.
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
        // Extra info comes from the loaded ad, so it is null before a load and after destory.
        return adObject != null ? adObject.getExtraInfo() : null;
    }
}
