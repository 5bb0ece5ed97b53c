/*
 * Loads express video ads through AdPreloader and forwards the results and errors to one
 * ExpressVideoAdListener. load copies the request under the ad type "ExpressFullVideoFeed", clamps
 * the count, stores the listener and starts the default load. The base class then calls convert,
 * applyDownloadConfirm and the callbacks below.
 */
package app.ad.load;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.request.DspExpressVideoAdRequest;

import java.util.ArrayList;
import java.util.List;

import misadex.sdk.core.impl.ads.ExpressVideoAdAdapter;
import adsdk.core.engine.impl.common.ErrorLogger;

public class ExpressVideoAdLoader extends AdPreloader<DspExpressVideoAd> {

    public DspLoadManager.ExpressVideoAdListener videoListener;

    @Override
    public void onAdsLoaded(@NonNull List<DspExpressVideoAd> data) {
        if (videoListener != null) {
            videoListener.onExpressVideoAdLoad(data);
        }
    }

    public void load(@NonNull DspExpressVideoAdRequest request, @NonNull DspLoadManager.ExpressVideoAdListener listener) {
        applyRequest(request, "ExpressFullVideoFeed");
        setAdNum(request.getAdNum());
        // The listener is read when the posted callbacks run, so a later load replaces it for a
        // request that is still pending.
        this.videoListener = listener;
        loadDefault();
    }

    @Override
    public void applyDownloadConfirm(@NonNull List<? extends d> ads) {
        for (d ad : ads) {
            // Copies the request's downloadConfirm onto each element; handleResult calls this for
            // both parsed lists.
            ad.r.b = downloadConfirm;
        }
    }

    @Override
    public void onError(int code, @NonNull String msg) {
        if (videoListener != null) {
            videoListener.onLoadError(code, msg);
        }
    }

    @Override
    public List<DspExpressVideoAd> convert(@NonNull List<d> ads) {
        List<DspExpressVideoAd> result = new ArrayList<>();
        for (d ad : ads) {
            // An item whose adapter throws is logged and skipped, so the result can be shorter
            // than the input.
            try {
                result.add(new ExpressVideoAdAdapter(ad));
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
        return result;
    }
}
