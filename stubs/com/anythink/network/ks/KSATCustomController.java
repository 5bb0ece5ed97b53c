package com.anythink.network.ks;

import com.kwad.sdk.api.KsCustomController;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's Kuaishou adapter: privacy switches.
 */
public abstract class KSATCustomController {
    public abstract KsCustomController getKsCustomeController();
}
