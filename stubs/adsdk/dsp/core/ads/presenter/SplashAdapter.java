// Stand-in for the DSP ad SDK's SplashAdapter (the SDK is not rebuilt): a plain express render view.
package adsdk.dsp.core.ads.presenter;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.internal.d1.d;

import adsdk.internal.platform.ads.express.PlainExpressView;

public class SplashAdapter extends PlainExpressView<DspSplashAd.InteractionListener> {
    public SplashAdapter(d adInfo) {
        super(adInfo);
    }
}
