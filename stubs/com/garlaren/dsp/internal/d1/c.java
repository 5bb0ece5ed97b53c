// Stand-in for the DSP ad SDK's per-ad settings (the SDK is not rebuilt): b download confirm,
// c shakeable, d shake force, e slide view, f no falling view.
package com.garlaren.dsp.internal.d1;

public class c {
    public boolean b;
    public boolean c;
    public int d;
    public boolean e;
    public boolean f;
}
