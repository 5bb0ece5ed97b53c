// Stand-in for the DSP ad SDK's load listeners (the SDK is not rebuilt).
package com.garlaren.dsp.api;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.ad.DspNativeAd;

import java.util.List;

public interface DspLoadManager {
    interface LoadErrorListener {
        void onLoadError(int code, String message);
    }

    interface BannerAdListener extends LoadErrorListener {
        void onBannerAdLoad(List<DspBannerAd> ads);
    }

    interface InterstitialAdListener extends LoadErrorListener {
        void onInterstitialAdLoad(DspInterstitialAd ad);
    }

    interface ExpressVideoAdListener extends LoadErrorListener {
        void onExpressVideoAdLoad(List<DspExpressVideoAd> ads);
    }

    interface NativeAdListener extends LoadErrorListener {
        void onNativeAdLoad(List<DspNativeAd> ads);
    }
}
