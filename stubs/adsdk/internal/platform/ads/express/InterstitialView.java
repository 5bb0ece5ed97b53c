// Stand-in for the DSP ad SDK's InterstitialView (the SDK is not rebuilt): a plain express render view.
package adsdk.internal.platform.ads.express;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspInterstitialAd;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

public class InterstitialView extends BaseExpressAd {
    public DspInterstitialAd.InteractionListener listener;

    public InterstitialView(d adInfo) {
        super(adInfo);
    }

    public void setInteractionListener(DspInterstitialAd.InteractionListener listener) {
        this.listener = listener;
    }

    public void show(Context context) {
        createView(context);
    }

    @Override
    public void createView(@NonNull Context context) {
        view = new ExpressRenderView(context, adInfo);
    }
}
