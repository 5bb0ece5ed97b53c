/*
 * Bridges the Qumeng SDK's reward-video ads into AnyThink's rewarded-video adapter.
 * loadCustomNetworkAd validates the slot id and builds the extra bundle, then defers the request
 * until QMATInitManager reports the SDK ready. startBiddingRequest reuses that path after setting
 * biddingRequested. The loaded IMultiAdObject is kept in adObject, which isAdReady, show and
 * getNetworkInfoMap depend on, and destory clears it. During show each SDK playback callback maps
 * to one impression-listener event, and a skip is recorded only as a dismiss type.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATRewardedVideoAdapter extends CustomRewardVideoAdapter {

    /**
     * Empty until a load reads it from server extras; also reported as the network placement id.
     */
    public String adSlotId = "";
    /**
     * Set only by startBiddingRequest and never cleared here, so once it is set every later loaded
     * callback on this instance is handed over as a bidding result.
     */
    public boolean biddingRequested;

    /**
     * Rebuilt from local extras on each load and attached to the ad request as is.
     */
    public Bundle extraBundle;
    /**
     * Non-null only after the SDK delivers an ad and before destory.
     */
    public IMultiAdObject adObject;

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        // An absent or empty "adslot_id" ends the load with a failure before any SDK call.
        adSlotId = ATInitMediation.getStringFromMap(serviceExtras, "adslot_id");
        if (TextUtils.isEmpty(adSlotId)) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }
        QMATInitManager.getInstance();
        extraBundle = QMATInitManager.createExtraBundle(localExtras);

        // The ad request waits for the init success callback; an init failure is forwarded as the
        // load failure and no request goes out.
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
        // Marks the load as a bid and runs the normal load; true is returned immediately and the
        // result comes later through the loaded callback.
        biddingRequested = true;
        loadCustomNetworkAd(context, serviceExtras, localExtras);
        return true;
    }

    private void startAdRequest() {

        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(adSlotId)
                .adType(4) //设置要展示的广告样式
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        // Saved before the shared handler runs, so the adapter already reports
                        // ready when listeners are notified.
                        QMATRewardedVideoAdapter.this.adObject = adObject;
                        QMATInitManager.getInstance().handleAdLoadedCallback(biddingRequested, adObject, mBiddingListener, mLoadListener);
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        notifyATLoadFail("", reason);
                    }
                })
                .build();
        // When the SDK returns no request object, nothing is sent and the load neither succeeds
        // nor fails here.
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
        // Showing without an activity or before a load is silently ignored.
        if (activity == null || adObject == null) {
            return;
        }
        // Each callback is dropped when no impression listener is attached.
        adObject.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdShow(Bundle extraData) {
                //展示事件
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            // The reward and the end of the video are separate SDK callbacks and map to separate
            // listener events.
            @Override
            public void onReward(Bundle extraData) {
                //奖励事件
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onAdClose(Bundle extraData) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onAdClick(Bundle extraData) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onVideoComplete(Bundle extraData) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            // Playback errors are reported with a fixed message instead of the SDK's extra data.
            @Override
            public void onVideoError(Bundle extraData) {
                if (mImpressionListener != null) {
                    //播放失败
                    mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback onVideoError");
                }
            }

            @Override
            public void onSkippedVideo(Bundle extraData) {
                // Skips only record the dismiss type, so it is already stored by the time
                // onAdClose notifies the listener.
                mDismissType = 2;
                //skip事件不做透出，通过close事件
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
        // Null before any load and after destory.
        return adObject != null ? adObject.getExtraInfo() : null;
    }
}
