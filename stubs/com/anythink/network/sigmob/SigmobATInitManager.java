package com.anythink.network.sigmob;

import com.sigmob.windad.WindCustomController;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's network adapter: keeps the privacy controller it is given.
 */
public class SigmobATInitManager {
    public static final SigmobATInitManager INSTANCE = new SigmobATInitManager();
    public WindCustomController controller;

    public static SigmobATInitManager getInstance() {
        return INSTANCE;
    }

    public void setWindCustomController(WindCustomController controller) {
        this.controller = controller;
    }
}
