// Stand-in for the DSP ad SDK's InterstitialView (the SDK is not rebuilt): a plain express render view.
package adsdk.internal.platform.ads.express;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.internal.d1.d;

public class InterstitialView extends PlainExpressView<DspInterstitialAd.InteractionListener> {
    public InterstitialView(d adInfo) {
        super(adInfo);
    }
}
