// Stand-in for the DSP ad SDK's mediation entry (the SDK is not rebuilt): v the third-party slot,
// w use the third party's price, x the fixed price otherwise.
package com.garlaren.dsp.internal.d1;

public class i extends d {
    public String v;
    public boolean w;
    public int x;
}
