/*
 * Loads banner ads for a caller's listener by way of the preloader base class. Internal results
 * are wrapped into banner ads by convert, and applyDownloadConfirm stamps downloadConfirm into
 * each item. The outcome goes to the listener's load or error callback.
 */
package app.ad.load;

import androidx.annotation.NonNull;

import ads.ActionCallback;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.c;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.request.DspBannerAdRequest;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.engine.impl.common.ErrorLogger;

public class BannerAdAdapter extends AdPreloader<DspBannerAd> {
    public DspLoadManager.BannerAdListener bannerListener;

    @Override
    public List<DspBannerAd> convert(@NonNull List<d> in) {
        List<DspBannerAd> out = new ArrayList<>();
        for (d internal : in) {
            try {
                // An item whose wrapping throws is logged and skipped. The result keeps input
                // order but can be shorter than the input, or empty.
                out.add(new ActionCallback(internal));
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        return out;
    }

    @Override
    public void onAdsLoaded(@NonNull List<DspBannerAd> ads) {
        // With no listener set, the loaded ads are dropped without notice.
        if (bannerListener != null) {
            bannerListener.onBannerAdLoad(ads);
        }
    }

    @Override
    public void onError(int errorCode, @NonNull String errorMessage) {
        if (bannerListener != null) {
            bannerListener.onLoadError(errorCode, errorMessage);
        }
    }

    public void load(
            @NonNull DspBannerAdRequest request,
            @NonNull DspLoadManager.BannerAdListener bannerListener
    ) {
        super.applyRequest(request,"Banner");
        // The listener is stored before loadDefault, so any callback that loading triggers reaches
        // this call's listener.
        this.bannerListener = bannerListener;
        super.loadDefault();
    }

    @Override
    public void applyDownloadConfirm(@NonNull List<? extends d> internals) {
        for (d value : internals) {
            // Each item's r.b is overwritten with the current downloadConfirm.
            c config = value.r;
            config.b = downloadConfirm;
        }
    }
}
