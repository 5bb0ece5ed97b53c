// Stand-in for the DSP ad SDK's base of its third-party reward video loaders (the SDK is not
// rebuilt), shaped like the splash loaders' base: one load result, then the ad reports its events.
package app.ad.net.impl.reward;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.internal.d1.i;

import java.util.ArrayList;
import java.util.List;

import ads.network.sdk.impl.events.AdEventReporter;
import app.ad.load.AdPreloader.DisplayUtils;

public abstract class BaseRewardAd {
    public i request;
    public DisplayUtils<List<DspRewardVideoAd>> callback;

    public BaseRewardAd(i request, DisplayUtils<List<DspRewardVideoAd>> callback) {
        this.request = request;
        this.callback = callback;
    }

    public abstract void loadAd2();

    public void notifyLoaded(Callback ad, int ecpm) {
        if (callback != null) {
            List<DspRewardVideoAd> list = new ArrayList<>();
            list.add(ad);
            callback.onResult(list, ecpm);
        }
    }

    public void fail() {
        if (callback != null) {
            callback.onResult(null, 0);
        }
    }

    public abstract static class Callback implements DspRewardVideoAd {
        public i request;
        public InteractionListener listener;
        public final int ecpm;

        public Callback(i request, int ecpm) {
            this.request = request;
            this.ecpm = ecpm;
        }

        @Override
        public void setVolumeOn(boolean on) {}

        @Override
        public void setInteractionListener(InteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getEcpm() {
            return request != null ? request.q : 0;
        }

        @Override
        public void biddingSuccess(int ecpm) {}

        @Override
        public void biddingFail(int winEcpm, int reason) {}

        public void fail() {
            request = null;
            listener = null;
        }

        public void reportError(int code, String message) {
            if (request != null) {
                AdEventReporter.reportVisible(request, AdEventReporter.EVENT_ERROR);
            }
            if (listener != null) {
                listener.onRewardVideoError(code, message);
            }
        }

        public void onAdShow() {
            if (request != null) {
                AdEventReporter.reportExpose(request, ecpm, AdEventReporter.ON_VISIBLE);
            }
            if (listener != null) {
                listener.onRewardVideoShow();
            }
        }

        public void onAdClick() {
            if (request != null) {
                AdEventReporter.reportClick(request, AdEventReporter.EVENT_CLICK, null, ecpm, null);
            }
            if (listener != null) {
                listener.onRewardVideoClick();
            }
        }

        public void onReward() {
            if (listener != null) {
                listener.onRewardVideoVerify();
            }
        }

        public void onAdClose() {
            if (listener != null) {
                listener.onRewardVideoClose();
            }
        }
    }
}
