/*
 * Wraps one DSP splash ad for bidding and display. The price from getPrice or getEcpm feeds the
 * auction, and biddingSuccess stores the winning price for the adapter. show resolves a context,
 * builds a SplashAdapter on first use, and adds its view to the caller's container. Every failure
 * goes to the listener's onSplashAdShowError, so a listener must be set first or show does
 * nothing.
 */
package adsdk.dsp.core.ads.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.dsp.core.ads.bidding.PricedAd;
import adsdk.core.engine.impl.errors.AdError;
import adsdk.dsp.core.ads.presenter.SplashAdapter;
import ads.network.sdk.impl.events.AdEventReporter;
import adsdk.internal.platform.ads.core.SdkCore;

public class SplashAdImpl implements DspSplashAd, PricedAd {
    /**
     * Price set by {@code biddingSuccess}, passed to the adapter in {@code show}
     */
    public int bidPrice;
    /**
     * Created lazily on the first show that has both a context and a container, then reused by
     * later calls.
     */
    public SplashAdapter adapter;
    public InteractionListener interactionListener;
    public final d dspData;

    public SplashAdImpl(d dspData) {
        this.dspData = dspData;
    }

    @Override
    public int getPrice() {
        if (dspData != null) {
            return dspData.q;
        } else {
            return 0;
        }
    }

    @Override
    public void biddingFail(int winEcmpm, int winAdnId) {
        // Only logs; a lost auction changes no state.
        Log.d("IPDDsp", "biddingFail:"+winEcmpm+"-"+winAdnId);
    }

    @Override
    public void biddingSuccess(int highestLossEcmpm) {
        // Example: biddingSuccess(80) makes the adapter later receive setClickType(80).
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
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void show(Context context, ViewGroup container) {
        // Without a listener the whole call is skipped: no view is added and no event is reported.
        if (interactionListener != null) {
            // Same fallback as the reward video: the SDK's application context is used when none
            // is given.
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
            AdError error;
            if (context == null) {
                // Only a missing context reports an error event; a missing container only notifies
                // the listener.
                AdEventReporter.reportVisible(dspData, "EVENT_ERROR");
                error = AdError.contextError();
            } else if (container != null) {
                if (adapter == null) {
                    adapter = new SplashAdapter(dspData);
                    adapter.setClickType(bidPrice);
                    adapter.setInteractionListener(interactionListener);
                    adapter.createView(context);
                }
                container.addView(adapter.getView());
                // Returning here skips the shared error callback below.
                return;
            } else {
                error = AdError.containerError();
            }
            // Both failure branches reach this single callback with the error chosen above.
            interactionListener.onSplashAdShowError(error.code, error.message);
        }
    }
}
