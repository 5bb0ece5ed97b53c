package com.anythink.network.ks;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's network adapter: keeps the privacy controller it is given.
 */
public class KSATInitManager {
    public static final KSATInitManager INSTANCE = new KSATInitManager();
    public KSATCustomController controller;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController controller) {
        this.controller = controller;
    }
}
