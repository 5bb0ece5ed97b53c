/*
 * Wraps one ad data object as a banner ad. getBannerView resolves a context, builds a BannerView
 * once and caches it, then returns its view on this and every later call. The listener and the
 * ecpm recorded by biddingSuccess are copied into the view only when it is first built, so both
 * must be set before the first getBannerView call to take effect.
 */
package ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.core.engine.impl.errors.AdError;
import adsdk.internal.platform.ads.core.SdkCore;
import ads.network.sdk.impl.events.AdEventReporter;
import adsdk.internal.platform.ads.express.BannerView;

public class ActionCallback implements DspBannerAd {
    public final d adData;
    public InteractionListener interactionListener;
    public int ecpm;

    public BannerView bannerView;

    public ActionCallback(d adData) {
        this.adData = adData;
    }


    @Override
    public View getBannerView(final Context context) {
        Context cxt = context;
        // Fall back to the application context when none is given
        try {
            // Any Throwable while reaching SdkCore is swallowed, which leaves cxt null so the
            // error branch below handles it.
            if (cxt == null) {
                Context holderCxt = SdkCore.getInstance().getContext();
                if (holderCxt != null) {
                    cxt = holderCxt.getApplicationContext();
                }
            }
        } catch (Throwable ignored) {
        }
        // With no context at all, an error event is reported and the listener, if set, receives
        // the context error. Null is returned and no view is cached, so a later call can still
        // build one.
        if (cxt == null) {
            AdEventReporter.reportVisible(adData, "EVENT_ERROR");
            AdError error = AdError.contextError();
            if (interactionListener != null) {
                interactionListener.onBannerAdShowError(error.code, error.message);
            }
            return null;
        }
        if (bannerView == null) {
            bannerView = new BannerView(adData);
            bannerView.setClickType(ecpm);
            bannerView.setInteractionListener(interactionListener);
            bannerView.createView(cxt);
        }
        return bannerView.getView();
    }

    @Override
    public void setInteractionListener(InteractionListener l) {
        interactionListener = l;
    }

    @Override
    public int getEcpm() {
        // Returns 0 when adData is null. The ecpm saved by biddingSuccess is not used here.
        return adData != null ? adData.q : 0;
    }

    @Override
    public void biddingSuccess(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void biddingFail(int winEcpm, int reason) {
        Log.d("IPDDsp", "biddingFail:" + winEcpm + "-" + reason);
    }
}
