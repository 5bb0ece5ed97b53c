package com.anythink.network.baidu;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK's Baidu adapter: privacy switches.
 */
public abstract class BaiduATCustomController {
    public boolean getPermissionAppList() {
        return true;
    }
}
