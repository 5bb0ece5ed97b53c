package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK: privacy switches.
 */
public abstract class KsCustomController {
    public boolean canReadInstalledPackages() {
        return true;
    }
}
