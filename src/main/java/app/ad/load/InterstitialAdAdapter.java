package app.ad.load;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.c;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.request.DspInterstitialAdRequest;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.engine.impl.common.ErrorLogger;

/**
 * Interstitial loader that hands its listener one ad; the shake and view flags are copied from the
 * request in load and pushed into each internal config by applyDownloadConfirm.
 */
public class InterstitialAdAdapter extends AdPreloader<DspInterstitialAd> {
    public DspLoadManager.InterstitialAdListener adListener;
    public boolean shakeable;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;

    // Only the first ad that converts without error is returned.
    @Override
    public List<DspInterstitialAd> convert(@NonNull List<d> in) {
        List<DspInterstitialAd> out = new ArrayList<>();
        for (d internal : in) {
            try {
                out.add(new misadex.sdk.core.impl.ads.DisplayUtils(internal));
                return out;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return out;
    }

    @Override
    public void onAdsLoaded(@NonNull List<DspInterstitialAd> ads) {
        if (adListener != null) {
            // convert returns at most one element, so index 0 is the whole result; this assumes
            // success is only reported with a non-empty list.
            adListener.onInterstitialAdLoad(ads.get(0));
        }
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMessage) {
        if (adListener != null) {
            adListener.onLoadError(errorCode, errorMessage);
        }
    }

    public void load(
            @NonNull DspInterstitialAdRequest request,
            @NonNull DspLoadManager.InterstitialAdListener adListener
    ) {
        // applyRequest runs before the fields are set and loadDefault runs last, so
        // applyDownloadConfirm sees this request's values rather than a previous one's.
        super.applyRequest(request,"Interstitial");
        shakeable = request.isShakeable();
        shakeRequireForce = request.getShakeRequireForce();
        disableFallingView = request.isDisableFallingView();
        enableSlideView = request.isEnableSlideView();
        this.adListener = adListener;
        super.loadDefault();
    }

    @Override
    public void applyDownloadConfirm(@NonNull List<? extends d> internals) {
        for (d value : internals) {
            c config = value.r;
            // Every internal ad gets the same settings; d is written into c as an int and the
            // other flags as booleans, exactly as read from the request.
            config.b = downloadConfirm;
            config.c = shakeable;
            config.d = shakeRequireForce;
            config.f = disableFallingView;
            config.e = enableSlideView;
        }
    }
}
