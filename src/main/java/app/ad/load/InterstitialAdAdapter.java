package app.ad.load;

import androidx.annotation.NonNull;

import app.ad.ads.InterstitialAdConverter;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.c;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.request.DspInterstitialAdRequest;

import java.util.ArrayList;
import java.util.List;

import app.ad.log.Logger;

/**
 * Interstitial loader that hands its listener one ad; the shake and view flags are copied from the
 * request in load and pushed into each internal config by applyConfig.
 */
public class InterstitialAdAdapter extends AdPreloader<DspInterstitialAd> {
    public DspLoadManager.InterstitialAdListener adListener;
    public boolean shakeable;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;

    // Only the first ad that converts without error is returned.
    @Override
    public List<DspInterstitialAd> toAds(@NonNull List<d> in) {
        List<DspInterstitialAd> out = new ArrayList<>();
        for (d internal : in) {
            try {
                out.add(new InterstitialAdConverter(internal));
                return out;
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
        return out;
    }

    @Override
    public void notifySuccess(@NonNull List<DspInterstitialAd> ads) {
        if (adListener != null) {
            // toAds returns at most one element, so index 0 is the whole result; this assumes
            // success is only reported with a non-empty list.
            adListener.onInterstitialAdLoad(ads.get(0));
        }
    }

    @Override
    public void notifyError(int errorCode, @NonNull String errorMessage) {
        if (adListener != null) {
            adListener.onLoadError(errorCode, errorMessage);
        }
    }

    public void load(
            @NonNull DspInterstitialAdRequest request,
            @NonNull DspLoadManager.InterstitialAdListener adListener
    ) {
        // prepare runs before the fields are set and startLoading runs last, so applyConfig sees
        // this request's values rather than a previous one's.
        super.prepare(request,"Interstitial");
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
            c config = value.r;
            // Every internal ad gets the same settings; d is written into c as an int and the
            // other flags as booleans, exactly as read from the request.
            config.b = requestSettings;
            config.c = shakeable;
            config.d = shakeRequireForce;
            config.f = disableFallingView;
            config.e = enableSlideView;
        }
    }
}
