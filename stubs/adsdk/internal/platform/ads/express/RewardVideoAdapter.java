// Stand-in for the DSP ad SDK's RewardVideoAdapter (the SDK is not rebuilt): a plain express render
// view that keeps the volume setting.
package adsdk.internal.platform.ads.express;

import com.garlaren.dsp.ad.DspRewardVideoAd;
import com.garlaren.dsp.internal.d1.d;

public class RewardVideoAdapter extends PlainExpressView<DspRewardVideoAd.InteractionListener> {
    public boolean volumeOn;

    public RewardVideoAdapter(d adInfo) {
        super(adInfo);
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }
}
