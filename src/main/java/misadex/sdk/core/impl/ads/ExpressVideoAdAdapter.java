/*
 * Renders an express video ad from the ad data in an activity and hands the resulting view to the
 * listener. render resolves an activity, falling back to the tracked current one, and creates the
 * ExpressVideoView once with the dim-behind flag and the bid price. When a listener is set, it
 * then reports either a render failure or success with the view detached from any parent.
 * isDimBehind and biddingSuccess must be called before the first render to affect the view.
 */
package misadex.sdk.core.impl.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.internal.platform.ads.express.ExpressVideoView;
import adsdk.core.engine.impl.errors.AdError;
import ads.network.sdk.impl.events.AdEventReporter;
import app.ad.net.impl.lifecycle.ActivityTracker;
import adsdk.core.engine.impl.common.ErrorLogger;

public class ExpressVideoAdAdapter implements DspExpressVideoAd {
    public final d data;
    public ExpressVideoView adView;
    public InteractionListener listener;
    public int bidEcpm;
    public boolean isDimBehind = true;

    public ExpressVideoAdAdapter(d data) {
        this.data = data;
    }

    @Override
    public void isDimBehind(boolean isDimBehind) {
        this.isDimBehind = isDimBehind;
    }

    @Override
    public void render(Activity activity) {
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
        // A missing or finishing activity ends rendering here, and the view stays unbuilt, so a
        // later render can retry.
        if (activity == null || activity.isFinishing()) {
            AdEventReporter.reportVisible(data, "EVENT_ERROR");
            AdError error = AdError.contextError();
            if (listener != null) {
                listener.onExpressVideoRenderFail(error.code, error.message);
            }
            return;
        }
        if (adView == null) {
            // Failures while building or showing are logged, not thrown; if adView stays null, the
            // check below reports a render failure.
            try {
                adView = new ExpressVideoView(data, isDimBehind);
                adView.setClickType(bidEcpm);
                adView.setInteractionListener(listener);
                adView.show(activity);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        // This runs on every render with a listener, so a repeat call reuses the existing view and
        // reports success again with that same view.
        if (listener != null) {
            View view = null;
            if (adView != null) {
                view = adView.getView();
            }
            if (view == null) {
                AdError error = AdError.renderFailed();
                listener.onExpressVideoRenderFail(error.code, error.message);
            } else {
                ViewParent parent = view.getParent();
                // The view is detached so the caller can add it to its own container, since
                // Android rejects adding a child that already has a parent; a failed removal is
                // logged and success is still reported.
                if (parent != null) {
                    try {
                        ((ViewGroup) parent).removeView(view);
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                    }
                }
                listener.onExpressVideoRenderSuccess(view);
            }
        }
    }

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getEcpm() {
        // Returns data.q, or 0 when data is null.
        return data == null ? 0 : data.q;
    }

    @Override
    public void biddingSuccess(int ecpm) {
        // Only stored; it reaches the view only if the view is built after this call.
        bidEcpm = ecpm;
    }

    @Override
    public void biddingFail(int status, int code) {
        Log.d("IPDDsp", "biddingFail:" + status + "-" + code);
    }
}
