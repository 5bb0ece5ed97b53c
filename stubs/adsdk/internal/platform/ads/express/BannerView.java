// Stand-in for the DSP ad SDK's BannerView (the SDK is not rebuilt): a plain express render view.
package adsdk.internal.platform.ads.express;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspBannerAd;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

public class BannerView extends BaseExpressAd {
    public DspBannerAd.InteractionListener listener;

    public BannerView(d adInfo) {
        super(adInfo);
    }

    public void setInteractionListener(DspBannerAd.InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void createView(@NonNull Context context) {
        view = new ExpressRenderView(context, adInfo);
    }
}
