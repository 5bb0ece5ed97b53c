// Stand-in for the TopOn (AnyThink) ad SDK's constants (the SDK is not rebuilt).
package com.anythink.core.api;

public final class ATAdConst {
    public enum CURRENCY {
        RMB, USD
    }
}
