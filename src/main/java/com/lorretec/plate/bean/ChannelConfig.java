/*
 * Stores per-channel settings: a channel code, name and app version that default to empty strings,
 * and a series of int status flags that all start at 0. PlateConfig references one instance
 * through channelSwitch. Most flags come in hasTag/noTag pairs such as hasTagApp/noTagApp and
 * hasTagWallpaper/noTagWallpaper. Every field is public, so the accessors are only one way to
 * reach the data, and no value is validated on write.
 */
package com.lorretec.plate.bean;

/**
 * 渠道
 */
public class ChannelConfig {
    /** 渠道 */
    public String channelCode = "";
    /** 渠道name */
    public String channelName = "";
    /** 版本号 */
    public String appVersion = "";
    /** 渠道开关状态 */
    public int channelSwitchStatus = 0;
    /** 协议开关状态 */
    public int protocolStatus = 0;
    /**
     * installStatus and the flags below are ints with 0 as their starting value; nothing here
     * limits them to 0 or 1, so any int a caller assigns is kept as is.
     */
    public int installStatus = 0;
    public int hasTagApp = 0;
    public int hasTagDesktop = 0;
    public int noTagApp = 0;
    public int noTagDesktop = 0;
    public int hasTagIcon = 0;
    public int hasTagInstall = 0;
    public int noTagIcon = 0;
    public int noTagInstall = 0;
    public int hasTagDeviceMag = 0;
    public int noTagDeviceMag = 0;
    /**
     * payChannel sits among the tag pairs but has no hasTag/noTag counterpart.
     */
    public int payChannel = 0;
    public int hasTagWallpaper = 0;
    public int noTagWallpaper = 0;
    /** 开屏开关 */
    public int openScreenSwitch = 0;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    /**
     * Like every int flag here, this returns 0 when the flag was never set.
     */
    public int getChannelSwitchStatus() {
        return channelSwitchStatus;
    }

    public void setChannelSwitchStatus(int channelSwitchStatus) {
        this.channelSwitchStatus = channelSwitchStatus;
    }

    public int getHasTagApp() {
        return hasTagApp;
    }

    public void setHasTagApp(int hasTagApp) {
        this.hasTagApp = hasTagApp;
    }

    public int getHasTagDesktop() {
        return hasTagDesktop;
    }

    public void setHasTagDesktop(int hasTagDesktop) {
        this.hasTagDesktop = hasTagDesktop;
    }

    public int getNoTagApp() {
        return noTagApp;
    }

    public void setNoTagApp(int noTagApp) {
        this.noTagApp = noTagApp;
    }

    public int getNoTagDesktop() {
        return noTagDesktop;
    }

    public void setNoTagDesktop(int noTagDesktop) {
        this.noTagDesktop = noTagDesktop;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getProtocolStatus() {
        return protocolStatus;
    }

    public void setProtocolStatus(int protocolStatus) {
        this.protocolStatus = protocolStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public int getHasTagIcon() {
        return hasTagIcon;
    }

    /**
     * The parameter is named hasTagDesktopIcon, but the value is stored in hasTagIcon, which
     * getHasTagIcon reads.
     */
    public void setHasTagIcon(int hasTagDesktopIcon) {
        this.hasTagIcon = hasTagDesktopIcon;
    }

    public int getHasTagInstall() {
        return hasTagInstall;
    }

    /**
     * The parameter hasTagIslandInstall is written to hasTagInstall; read it back with
     * getHasTagInstall.
     */
    public void setHasTagInstall(int hasTagIslandInstall) {
        this.hasTagInstall = hasTagIslandInstall;
    }

    public int getNoTagIcon() {
        return noTagIcon;
    }

    /**
     * Writes noTagIcon even though the parameter is named noTagDesktopIcon.
     */
    public void setNoTagIcon(int noTagDesktopIcon) {
        this.noTagIcon = noTagDesktopIcon;
    }

    public int getNoTagInstall() {
        return noTagInstall;
    }

    /**
     * Writes noTagInstall; the parameter name noTagIslandInstall matches no field.
     */
    public void setNoTagInstall(int noTagIslandInstall) {
        this.noTagInstall = noTagIslandInstall;
    }

    public int getHasTagDeviceMag() {
        return hasTagDeviceMag;
    }

    public void setHasTagDeviceMag(int hasTagDeviceMag) {
        this.hasTagDeviceMag = hasTagDeviceMag;
    }

    public int getNoTagDeviceMag() {
        return noTagDeviceMag;
    }

    public void setNoTagDeviceMag(int noTagDeviceMag) {
        this.noTagDeviceMag = noTagDeviceMag;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public int getHasTagWallpaper() {
        return hasTagWallpaper;
    }

    public void setHasTagWallpaper(int hasTagWallpaper) {
        this.hasTagWallpaper = hasTagWallpaper;
    }

    public int getNoTagWallpaper() {
        return noTagWallpaper;
    }

    public void setNoTagWallpaper(int noTagWallpaper) {
        this.noTagWallpaper = noTagWallpaper;
    }

    public int getOpenScreenSwitch() {
        return openScreenSwitch;
    }

    public void setOpenScreenSwitch(int openScreenSwitch) {
        this.openScreenSwitch = openScreenSwitch;
    }
}
