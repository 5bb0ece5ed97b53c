package com.vivo.mobilead.model;

/**
 * Stand-in for the vivo ad SDK: privacy switches.
 */
public abstract class VCustomController {
    public boolean isCanUseWriteExternal() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public VLocation getLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseImsi() {
        return false;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanPersonalRecommend() {
        return false;
    }

    public boolean isCanUseApplist() {
        return false;
    }
}
