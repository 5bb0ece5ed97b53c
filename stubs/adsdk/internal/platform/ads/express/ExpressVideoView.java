// Stand-in for the DSP ad SDK's ExpressVideoView (the SDK is not rebuilt): a plain express render view.
package adsdk.internal.platform.ads.express;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspExpressVideoAd;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

public class ExpressVideoView extends BaseExpressAd {
    public DspExpressVideoAd.InteractionListener listener;
    public final boolean dimBehind;

    public ExpressVideoView(d adInfo, boolean dimBehind) {
        super(adInfo);
        this.dimBehind = dimBehind;
    }

    public void setInteractionListener(DspExpressVideoAd.InteractionListener listener) {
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
