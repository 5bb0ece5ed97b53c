/*
 * Shows an interstitial ad built from the ad data, at most once per instance. The first
 * showInterstitialAd call with a usable activity creates the interstitial view, passes it the
 * price from biddingSuccess and the current listener, and shows it. A null activity falls back to
 * the tracked current activity. A missing or finishing activity is reported as an error event and
 * to the listener.
 */
package misadex.sdk.core.impl.ads;

import android.app.Activity;
import android.util.Log;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.internal.platform.ads.express.InterstitialView;
import adsdk.core.engine.impl.errors.AdError;
import ads.network.sdk.impl.events.AdEventReporter;
import app.ad.net.impl.lifecycle.ActivityTracker;

public class DisplayUtils implements DspInterstitialAd {
    public final d data;
    public InterstitialView interstitialView;
    public int bidEcpm;
    public InteractionListener listener;

    public DisplayUtils(d data) {
        this.data = data;
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {

    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInterstitialAd(Activity activity) {
        if (activity == null) {
            try {
                Activity viewActivity = ActivityTracker.getInstance().getCurrentActivity();
                if (viewActivity != null) {
                    activity = viewActivity;
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        // A finishing activity is handled like a missing one; no view is created, so a later call
        // with a live activity can still show.
        if (activity == null || activity.isFinishing()) {
            AdEventReporter.reportVisible(data, "EVENT_ERROR");
            AdError error = AdError.contextError();
            if (listener != null) {
                listener.onInterstitialAdError(error.code, error.message);
            }
            return;
        }
        // Once the view exists, later calls neither show again nor report anything.
        if (interstitialView == null) {
            interstitialView = new InterstitialView(data);
            interstitialView.setClickType(bidEcpm);
            // The view gets the listener held at this moment; replacing the field afterwards does
            // not hand the new one to this view.
            interstitialView.setInteractionListener(listener);
            interstitialView.show(activity);
        }
    }

    @Override
    public int getEcpm() {
        // Returns data.q, or 0 when data is null.
        return data == null ? 0 : data.q;
    }

    @Override
    public void biddingSuccess(int ecpm) {
        this.bidEcpm = ecpm;
    }

    @Override
    public void biddingFail(int status, int code) {
        Log.d("IPDDsp", "biddingFail:" + status + "-" + code);
    }
}
