// Stand-in for the DSP ad SDK's native ad object (the SDK is not rebuilt): it keeps its ad data.
package ads;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.internal.d1.d;

public class NativeAdConverter implements DspNativeAd {
    public final d adData;

    public NativeAdConverter(d adData) {
        this.adData = adData;
    }

    @Override
    public int getEcpm() {
        return adData.q;
    }
}
