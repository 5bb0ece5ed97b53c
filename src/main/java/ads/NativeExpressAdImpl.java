/*
 * Wraps one ad data object as a native express ad, in the same flow as the banner wrapper.
 * getNativeExpressView resolves a context, builds a NativeExpressView once, caches it and returns
 * its view. The listener and the bid ecpm are copied into the view only at that first build, so
 * they must be set beforehand to reach it.
 */
package ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.internal.d1.d;
import adsdk.core.engine.impl.errors.AdError;
import adsdk.internal.platform.ads.core.SdkCore;
import ads.network.sdk.impl.events.AdEventReporter;
import adsdk.internal.platform.ads.express.NativeExpressView;

public class NativeExpressAdImpl implements DspNativeExpressAd {

    public final d adData;
    public DspNativeExpressAd.InteractionListener interactionListener;
    public int ecpm;

    public NativeExpressView nativeExpressView;

    public NativeExpressAdImpl(d adData) {
        this.adData = adData;
    }

    @Override
    public void setVolumeOn(boolean isMute) {}

    @Override
    public View getNativeExpressView(final Context context) {
        Context cxt = context;
        // Fall back to the application context when none is given
        try {
            // A Throwable raised while asking SdkCore for its context is swallowed, so the null
            // check below still runs.
            if (cxt == null) {
                Context holderCxt = SdkCore.getInstance().getContext();
                if (holderCxt != null) {
                    cxt = holderCxt.getApplicationContext();
                }
            }
        } catch (Throwable ignored) {
        }
        // Render failure path: an error event is reported and the listener, if present, is
        // notified. Null is returned without caching a view.
        if (cxt == null) {
            AdEventReporter.reportVisible(adData, "EVENT_ERROR");
            AdError error = AdError.contextError();
            if (interactionListener != null) {
                interactionListener.onNativeExpressAdRenderFail(error.code, error.message);
            }
            return null;
        }
        // The view is built only on the first call that has a context. Later calls return the same
        // view even when a different context is passed.
        if (nativeExpressView == null) {
            nativeExpressView = new NativeExpressView(adData);
            nativeExpressView.setClickType(ecpm);
            nativeExpressView.setInteractionListener(interactionListener);
            nativeExpressView.createView(cxt);
        }
        return nativeExpressView.getView();
    }

    @Override
    public void setInteractionListener(DspNativeExpressAd.InteractionListener l) {
        interactionListener = l;
    }

    @Override
    public int getEcpm() {
        return adData != null ? adData.q : 0;
    }

    @Override
    public void biddingSuccess(int ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void biddingFail(int winEcpm, int reason) {
        // A lost bid is only logged, and the stored ecpm is left as it is.
        Log.d("IPDDsp", "biddingFail:" + winEcpm + "-" + reason);
    }
}
