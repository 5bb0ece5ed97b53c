package com.anythink.network.toutiao;

import com.bytedance.sdk.openadsdk.TTCustomController;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's CSJ adapter: keeps the settings it is given.
 */
public class TTATInitManager {
    public static final TTATInitManager INSTANCE = new TTATInitManager();
    public boolean useMediation = true;
    public TTCustomController controller;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setUseMediation(boolean useMediation) {
        this.useMediation = useMediation;
    }

    public void setTtCustomController(TTCustomController controller) {
        this.controller = controller;
    }
}
