package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK: privacy switches.
 */
public abstract class WindCustomController {
    public boolean isCanUseAppList() {
        return true;
    }
}
