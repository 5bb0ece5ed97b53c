// Stand-in for the DSP ad SDK's RewardVideoAdapter (the SDK is not rebuilt): a plain express render view.
package adsdk.internal.platform.ads.express;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

public class RewardVideoAdapter extends BaseExpressAd {
    public DspRewardVideoAd.InteractionListener listener;
    public boolean volumeOn;

    public RewardVideoAdapter(d adInfo) {
        super(adInfo);
    }

    public void setInteractionListener(DspRewardVideoAd.InteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardable(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public void show(Context context) {
        createView(context);
    }

    @Override
    public void createView(@NonNull Context context) {
        view = new ExpressRenderView(context, adInfo);
    }
}
