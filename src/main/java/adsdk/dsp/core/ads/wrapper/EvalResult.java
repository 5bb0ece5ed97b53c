/*
 * Wraps one DSP reward video ad so it can take part in bidding and then be shown. The price from
 * getPrice or getEcpm feeds the auction, and biddingSuccess records the winning price.
 * showRewardVideo then builds a RewardVideoAdapter once, hands it that price, the volume setting
 * and the listener, and shows it. Listener and volume are read only when the adapter is built, so
 * they must be set before showRewardVideo.
 */
package adsdk.dsp.core.ads.wrapper;

import android.content.Context;
import android.util.Log;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.dsp.core.ads.bidding.PricedAd;
import adsdk.core.engine.impl.errors.AdError;
import adsdk.internal.platform.ads.express.RewardVideoAdapter;
import ads.network.sdk.impl.events.AdEventReporter;
import adsdk.internal.platform.ads.core.SdkCore;

public class EvalResult implements DspRewardVideoAd, PricedAd {
    /**
     * Price set by {@code biddingSuccess}, passed to the adapter in {@code showRewardVideo}
     */
    public int bidPrice;
    public InteractionListener interactionListener;
    public final d dspData;
    public RewardVideoAdapter adapter;

    /**
     * Defaults to on; it is read only when the adapter is built inside showRewardVideo.
     */
    public boolean volumeOn = true;

    /**
     * Starts true and is cleared after the first successful show, so the ad can be shown at most
     * once.
     */
    public boolean valid = true;

    public EvalResult(d dspData) {
        this.dspData = dspData;
    }

    @Override
    public int getPrice() {
        // Both price getters return the same value, and 0 when the wrapper was built with null
        // data.
        if (dspData != null) {
            return dspData.q;
        } else {
            return 0;
        }
    }

    @Override
    public void biddingFail(int winEcmpm, int winAdnId) {
        // Only logs; a lost auction leaves bidPrice and validity unchanged.
        Log.d("IPDDsp", "biddingFail:"+winEcmpm+"-"+winAdnId);
    }

    @Override
    public void biddingSuccess(int highestLossEcmpm) {
        // For example, biddingSuccess(120) stores 120, which is later passed to
        // adapter.setClickType(120).
        bidPrice = highestLossEcmpm;
    }

    @Override
    public int getEcpm() {
        if (dspData != null) {
            return dspData.q;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    @Override
    public void showRewardVideo(Context context) {
        // With no caller context, falls back to the SDK's application context; any Throwable from
        // that lookup leaves context null.
        if (context == null) {
            try {
                // fall back to the context held by the SDK
                Context heldContext = SdkCore.getInstance().getContext();
                if (heldContext != null) {
                    context = heldContext.getApplicationContext();
                }
            } catch (Throwable throwable) {
            }
        }
        if (context == null) {
            // The error event is reported even when no listener is set, but only a listener learns
            // of the error.
            AdEventReporter.reportVisible(dspData, "EVENT_ERROR");
            AdError error = AdError.contextError();
            if (interactionListener != null) {
                interactionListener.onRewardVideoError(error.code, error.message);
            }
            return;
        }
        // Both conditions are needed: an existing adapter or a cleared valid flag means the ad was
        // already used, and the else branch reports alreadyShownError.
        if (adapter == null && valid) {
            adapter = new RewardVideoAdapter(dspData);
            adapter.setClickType(bidPrice);
            adapter.setVolumeOn(volumeOn);
            adapter.setInteractionListener(interactionListener);
            adapter.show(context);
            // Cleared after show so that a second call takes the already-shown branch.
            valid = false;
        } else {
            if (interactionListener != null) {
                AdError error = AdError.alreadyShownError();
                interactionListener.onRewardVideoError(error.code, error.message);
            }
        }
    }
}
