/*
 * Loads a rewarded video through the RewardedVideoAd class on the main thread and hands it to the
 * caller as a PreloadedAd. loadAd2 builds the SDK ad and an ExpressVideoAdAdapter that receives
 * its callbacks. On load, the adapter works out the ecpm, builds a PreloadedAd that takes the ad
 * object from the preloader and attaches itself to the adapter, then reports it through
 * notifyLoaded. Later show, click, reward and close events go to that PreloadedAd. After the first
 * load or failure the adapter drops its preloader reference, so any later load or failure callback
 * does nothing.
 */
package app.ad.net.impl.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adsdk.core.engine.impl.errors.AdError;
import app.ad.net.impl.lifecycle.ActivityTracker;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.internal.d1.i;
import com.octopus.group.RewardedVideoAd;
import com.octopus.group.RewardedVideoAdListener;

import java.util.List;

public class AdPreloader extends BaseRewardAd {
    public ExpressVideoAdAdapter listener;
    public RewardedVideoAd rewardVideoAd;

    public AdPreloader(i request, app.ad.load.AdPreloader.DisplayUtils<List<DspRewardVideoAd>> callback) {
        super(request, callback);
    }

    @Override
    public void loadAd2() {
        // The SDK ad is built on the main looper, and the current activity is looked up when the
        // runnable runs, not when loadAd2 is called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                if (activity != null) {
                    try {
                        // The adapter is stored in listener before loading, because the
                        // PreloadedAd constructor reaches it through preloader.listener to attach
                        // itself.
                        rewardVideoAd = new RewardedVideoAd(activity, request.v,
                                listener = new ExpressVideoAdAdapter(AdPreloader.this), 3500L);
                        rewardVideoAd.loadAd();
                    } catch (Throwable e) {
                        // Any exception while building or starting the load is reported as a load
                        // failure.
                        fail();
                    }
                } else {
                    fail();
                }
            }
        });
    }

    public static class PreloadedAd extends BaseRewardAd.Callback {
        public RewardedVideoAd loadedAd;

        // Takes over the loaded ad from the preloader and binds its listener to this callback.
        public PreloadedAd(AdPreloader preloader, int ecpm) {
            super(preloader.request, ecpm);
            loadedAd = preloader.rewardVideoAd;
            // The ad object moves to this callback, so the preloader no longer holds it.
            preloader.rewardVideoAd = null;
            // This must happen here, because onAdLoaded clears the preloader's listener right
            // after this constructor returns.
            preloader.listener.attachAd(this);
        }

        @Override
        public boolean isValid() {
            return loadedAd != null && loadedAd.isLoaded();
        }

        @Override
        public void showRewardVideo(Context context) {
            try {
                // Fall back to the current activity when the given context cannot show the ad.
                if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                        || ((Activity) context).isDestroyed()) {
                    context = ActivityTracker.getInstance().getCurrentActivity();
                    if (context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        AdError be = AdError.contextError();
                        reportError(be.code, be.message);
                        return;
                    }
                }
                loadedAd.showAd((Activity) context);
            } catch (Throwable e) {
                AdError be = AdError.showFailed(e.getClass().getSimpleName());
                reportError(be.code, be.message);
                // Clearing loadedAd through fail makes isValid return false, so a failed ad is not
                // shown again.
                fail();
            }
        }

        @Override
        public void fail() {
            loadedAd = null;
            super.fail();
        }
    }

    public static class ExpressVideoAdAdapter implements RewardedVideoAdListener {
        public PreloadedAd ad;
        public AdPreloader listener;

        public ExpressVideoAdAdapter(AdPreloader listener) {
            this.listener = listener;
        }

        public final void attachAd(PreloadedAd ad) {
            this.ad = ad;
        }

        public void onAdClosed() {
            if (ad != null) {
                ad.onAdClose();
            }
            // Closing also fails and detaches the callback, so each PreloadedAd is shown at most
            // once.
            clearAd();
        }

        public final void clearAd() {
            if (ad != null) {
                ad.fail();
            }
            ad = null;
        }

        public void onAdClicked() {
            if (ad != null) {
                ad.onAdClick();
            }
        }

        public void onAdLoaded() {
            if (listener == null) {
                return;
            }
            try {
                // If request.w is true the SDK's ecpm is used; otherwise the fixed value request.x
                // is used.
                int ecpm = listener.request.w ? listener.rewardVideoAd.getECPM() : listener.request.x;
                PreloadedAd ad = new PreloadedAd(listener, ecpm);
                listener.notifyLoaded(ad, ecpm);
            } catch (Throwable e) {
                // If reading the ecpm or building the PreloadedAd throws, the load is reported as
                // failed.
                listener.fail();
            }
            // Both links are cut, so a repeated onAdLoaded returns early.
            listener.listener = null;
            listener = null;
        }

        public void onAdShow() {
            if (ad != null) {
                ad.onAdShow();
            }
        }

        public void onAdReward() {
            if (ad != null) {
                ad.onReward();
            }
        }

        /**
         * Once the ad has loaded, listener is already null, so a later failure leaves the attached
         * PreloadedAd as it is.
         */
        public void onAdFailed(int errorCode) {
            if (listener != null) {
                listener.fail();
                listener.listener = null;
            }
            listener = null;
        }
    }
}
