package com.windmill.sdk;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: the start settings.
 */
public class WMAdConfig {
    public WMCustomController customController;

    public static class Builder {
        public final WMAdConfig config = new WMAdConfig();

        public Builder customController(WMCustomController controller) {
            config.customController = controller;
            return this;
        }

        public WMAdConfig build() {
            return config;
        }
    }
}
