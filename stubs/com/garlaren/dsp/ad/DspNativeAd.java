// Stand-in for the DSP ad SDK's native ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import app.ad.load.EcpmProvider;

public interface DspNativeAd extends EcpmProvider {
}
