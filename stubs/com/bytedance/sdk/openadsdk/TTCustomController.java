package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) ad SDK: privacy switches.
 */
public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
