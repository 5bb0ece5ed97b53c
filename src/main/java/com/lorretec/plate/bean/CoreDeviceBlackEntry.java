/*
 * Wraps a single boxed Boolean blacklist flag that stays null until set.
 */
package com.lorretec.plate.bean;

/**
 *是否是黑名单设备
 */
public class CoreDeviceBlackEntry {

    public Boolean black;

    public Boolean getBlack() {
        return black;
    }

    public void setBlack(Boolean black) {
        this.black = black;
    }
}
