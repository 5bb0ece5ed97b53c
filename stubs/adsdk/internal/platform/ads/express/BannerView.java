// Stand-in for the DSP ad SDK's BannerView (the SDK is not rebuilt): a plain express render view.
package adsdk.internal.platform.ads.express;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.internal.d1.d;

public class BannerView extends PlainExpressView<DspBannerAd.InteractionListener> {
    public BannerView(d adInfo) {
        super(adInfo);
    }
}
