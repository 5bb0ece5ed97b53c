// Stand-in for the DSP ad SDK's ExpressVideoView (the SDK is not rebuilt): a plain express render
// view that keeps whether it dims what is behind it.
package adsdk.internal.platform.ads.express;

import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.internal.d1.d;

public class ExpressVideoView extends PlainExpressView<DspExpressVideoAd.InteractionListener> {
    public final boolean dimBehind;

    public ExpressVideoView(d adInfo, boolean dimBehind) {
        super(adInfo);
        this.dimBehind = dimBehind;
    }
}
