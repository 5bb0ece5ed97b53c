// Stand-in for the CSJ (Pangle) ad SDK's mediation settings (the SDK is not rebuilt).
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfig {
    public static class Builder {
        public MediationConfig build() {
            return new MediationConfig();
        }
    }
}
