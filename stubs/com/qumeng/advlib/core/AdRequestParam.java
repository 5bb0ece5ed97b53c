// Stand-in for the Qumeng ad SDK's ad request (the SDK is not rebuilt).
package com.qumeng.advlib.core;

import android.os.Bundle;

public class AdRequestParam {
    public String adslotID;
    public int adType;
    public Bundle extraBundle;
    public ADLoadListener adLoadListener;

    public static class Builder {
        public final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String slotId) {
            param.adslotID = slotId;
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder extraBundle(Bundle extras) {
            param.extraBundle = extras;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.adLoadListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String reason);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle extras);

        void onAdFailed(String reason);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle extras);

        void onAdClick(Bundle extras);

        void onAdClose(Bundle extras);

        void onReward(Bundle extras);

        void onVideoComplete(Bundle extras);

        void onVideoError(Bundle extras);

        void onSkippedVideo(Bundle extras);
    }
}
