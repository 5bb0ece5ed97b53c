/*
 * Loads one full-screen ad for a caller's listener. load copies the request's shake and view flags
 * into fields, stores the listener and starts loading. applyConfig writes requestSettings and
 * those flags into each internal item, convert keeps the first item that wraps without error, and
 * the ad or error goes to the listener.
 */
package app.ad.load;

import androidx.annotation.NonNull;

import app.ad.ads.FullScreenAdConverter;

import com.garlaren.dsp.ad.DspFullScreenAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.c;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.request.DspFullScreenAdRequest;

import java.util.ArrayList;
import java.util.List;

import app.ad.log.Logger;

public class FullScreenAdAdapter extends AdPreloader<DspFullScreenAd> {
    public DspLoadManager.FullScreenAdListener adListener;
    /**
     * These are per-request copies of the request's flags, held between load and applyConfig; each
     * load overwrites them.
     */
    public boolean shakeable;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;

    // Only the first ad that converts without error is returned.
    @Override
    public List<DspFullScreenAd> convert(@NonNull List<d> in) {
        List<DspFullScreenAd> out = new ArrayList<>();
        for (d internal : in) {
            try {
                out.add(new FullScreenAdConverter(internal));
                return out;
            } catch (Throwable e) {
                // After a failed conversion the loop tries the next item, so if every item fails
                // the list is empty.
                Logger.error(e);
            }
        }
        return out;
    }

    @Override
    public void onAdsLoaded(@NonNull List<DspFullScreenAd> ads) {
        // get(0) needs a non-empty list, so a success report must carry at least one ad.
        if (adListener != null) {
            // Only the first ad is delivered, matching the single-element result of convert.
            adListener.onFullScreenAdLoad(ads.get(0));
        }
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMessage) {
        if (adListener != null) {
            adListener.onLoadError(errorCode, errorMessage);
        }
    }

    public void load(
            @NonNull DspFullScreenAdRequest request,
            @NonNull DspLoadManager.FullScreenAdListener adListener
    ) {
        super.prepare(request,"FullVideo");
        // The flags are read after prepare and before startLoading, so applyConfig, if run during
        // loading, sees this request's values.
        shakeable = request.isShakeable();
        shakeRequireForce = request.getShakeRequireForce();
        disableFallingView = request.isDisableFallingView();
        enableSlideView = request.isEnableSlideView();
        this.adListener = adListener;
        super.startLoading();
    }

    @Override
    public void applyConfig(@NonNull List<? extends d> internals) {
        for (d value : internals) {
            // The flags go to r.c, r.d, r.f and r.e; f takes disableFallingView and e takes
            // enableSlideView.
            c config = value.r;
            config.b = requestSettings;
            config.c = shakeable;
            config.d = shakeRequireForce;
            config.f = disableFallingView;
            config.e = enableSlideView;
        }
    }
}
