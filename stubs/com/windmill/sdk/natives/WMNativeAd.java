package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a native placement; it never holds an ad, a load answers no fill.
 */
public class WMNativeAd {
    public final WMNativeAdRequest request;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        // The listener always gets onError here, and the ad list stays empty.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new WindMillError("no fill"), request.placementId));
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return new ArrayList<>();
    }

    public List<AdInfo> checkValidAdCaches() {
        return new ArrayList<>();
    }

    public void destroy() {
    }

    public interface NativeAdLoadListener {
        void onError(WindMillError error, String placementId);

        void onFeedAdLoad(String placementId);
    }
}
