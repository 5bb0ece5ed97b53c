// Stand-in base of the DSP ad SDK's render views (the SDK is not rebuilt): a plain express render
// view that keeps the listener it is given.
package adsdk.internal.platform.ads.express;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

public class PlainExpressView<L> extends BaseExpressAd {
    public L listener;

    public PlainExpressView(d adInfo) {
        super(adInfo);
    }

    public void setInteractionListener(L listener) {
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
