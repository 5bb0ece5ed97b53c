// Stand-in for the DSP ad SDK's shake settings of an ad (the SDK is not rebuilt).
package com.garlaren.dsp.internal.data;

public class ShakeConfig {
    public boolean enabled;
    public int threshold;
}
