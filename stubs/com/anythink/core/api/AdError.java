package com.anythink.core.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: a failed load.
 */
public class AdError {
    public final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
