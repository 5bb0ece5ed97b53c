// Stand-in for the DSP ad SDK's SplashAdapter (the SDK is not rebuilt): a plain express render view.
package adsdk.dsp.core.ads.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

import adsdk.internal.platform.ads.express.BaseExpressAd;

public class SplashAdapter extends BaseExpressAd {
    public DspSplashAd.InteractionListener listener;

    public SplashAdapter(d adInfo) {
        super(adInfo);
    }

    public void setInteractionListener(DspSplashAd.InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void createView(@NonNull Context context) {
        view = new ExpressRenderView(context, adInfo);
    }
}
