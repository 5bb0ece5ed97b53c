/*
 * Shows a full-screen ad at most once by building a reward video adapter from the ad data on the
 * first successful showFullScreenAd call. The adapter's show, close, complete, click and error
 * callbacks are passed on to the full-screen interaction listener. Volume and the price recorded
 * by biddingSuccess are stored first and copied into the adapter at show time, so both must be set
 * before showing to have any effect. A null context falls back to the application context of the
 * tracked current activity. If none is found, the failure is reported as an event and to the
 * listener.
 */
package misadex.sdk.core.impl.ads;

import android.content.Context;
import android.util.Log;

import com.garlaren.dsp.ad.DspFullScreenAd;
import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.internal.platform.ads.express.RewardVideoAdapter;
import adsdk.core.engine.impl.errors.AdError;
import ads.network.sdk.impl.events.AdEventReporter;
import app.ad.net.impl.lifecycle.ActivityTracker;

public class AdPreloader implements DspFullScreenAd {
    public final d data;
    public InteractionListener listener;
    /**
     * Stays null until the first show with a usable context, then keeps the adapter built there.
     */
    public RewardVideoAdapter adapter;

    public boolean volumeOn = true;
    public int bidEcpm;
    /**
     * Cleared after the first show, so later calls get an already-shown error instead of a second
     * adapter.
     */
    public boolean canShow = true;

    public AdPreloader(d data) {
        this.data = data;
    }

    @Override
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenAd(Context context) {
        // Any throwable from the tracker is swallowed, leaving context null so the error branch
        // below handles it.
        if (context == null) {
            try {
                Context ctx = ActivityTracker.getInstance().getCurrentActivity();
                if (ctx != null) {
                    context = ctx.getApplicationContext();
                }
            } catch (Throwable e) {
                //ignore
            }
        }
        if (context != null) {
            // After a first show, adapter is non-null, so this fails even if adapter.show threw
            // before canShow was cleared.
            if (adapter == null && canShow) {
                adapter = new RewardVideoAdapter(data);
                adapter.setClickType(bidEcpm);
                adapter.setVolumeOn(volumeOn);
                // The callbacks read the field listener when they fire, so a listener set after
                // showing still receives later events; each one is skipped while listener is null.
                adapter.setInteractionListener(new DspRewardVideoAd.InteractionListener() {

                    @Override
                    public void onRewardVideoVerify() {

                    }

                    @Override
                    public void onRewardVideoShow() {
                        if (listener != null) {
                            listener.onFullScreenAdShow();
                        }
                    }


                    @Override
                    public void onRewardVideoClose() {
                        if (listener != null) {
                            listener.onFullScreenAdClose();
                        }
                    }


                    @Override
                    public void onRewardVideoComplete() {
                        if (listener != null) {
                            listener.onFullScreenAdComplete();
                        }
                    }


                    @Override
                    public void onRewardVideoClick() {
                        if (listener != null) {
                            listener.onFullScreenAdClick();
                        }
                    }

                    @Override
                    public void onRewardVideoError(int errorCode, String message) {
                        if (listener != null) {
                            listener.onFullScreenAdError(errorCode, message);
                        }
                    }
                });
                adapter.show(context);
                // the ad can only be shown once
                canShow = false;
            } else if (listener != null) {
                AdError error = AdError.alreadyShownError();
                listener.onFullScreenAdError(error.code, error.message);
            }
        } else {
            // The error event is reported even when no listener is set.
            AdEventReporter.reportVisible(data, "EVENT_ERROR");
            AdError error = AdError.contextError();
            if (listener != null) {
                listener.onFullScreenAdError(error.code, error.message);
            }
        }
    }

    @Override
    public int getEcpm() {
        // Returns data.q, or 0 when data is null.
        return data == null ? 0 : data.q;
    }

    @Override
    public void biddingSuccess(int ecpm) {
        // Only stored; it reaches the ad solely through the adapter built on the next show.
        bidEcpm = ecpm;
    }

    @Override
    public void biddingFail(int status, int code) {
        Log.d("IPDDsp", "biddingFail:" + status + "-" + code);
    }
}
