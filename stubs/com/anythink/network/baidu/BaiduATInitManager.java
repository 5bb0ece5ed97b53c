package com.anythink.network.baidu;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's network adapter: keeps the privacy controller it is given.
 */
public class BaiduATInitManager {
    public static final BaiduATInitManager INSTANCE = new BaiduATInitManager();
    public BaiduATCustomController controller;

    public static BaiduATInitManager getInstance() {
        return INSTANCE;
    }

    public void setBaiduATCustomController(BaiduATCustomController controller) {
        this.controller = controller;
    }
}
