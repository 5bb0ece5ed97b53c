/*
 * Groups configuration values: scene items, a list of PlateBean entries in appLuck,
 * registPop/registerPop timing values, a ChannelConfig and an AppTrackingConfig. Object fields
 * start as null and number fields as 0, so readers must null-check scene, appLuck, channelSwitch
 * and appConfig before use. The getters return the stored references, so a change made to a
 * returned list is visible through this object.
 */
package com.lorretec.plate.bean;

import com.lorretec.plate.user.PlateBean;

import java.util.ArrayList;

public class PlateConfig {
    public ArrayList<SceneItem> scene = null;
    public int registPopIntervalTime = 0;
    public ArrayList<PlateBean> appLuck = null;
    public int registerPopFirstTime = 0;
    /**
     * This is the only long among the timing values; the other two are ints, so a value above
     * Integer.MAX_VALUE fits here but not in registerPopFirstTime.
     */
    public long registerVipPopFirstTime = 0;
    /** 渠道开关 */
    public ChannelConfig channelSwitch = null;
    /** 应用追踪上报 */
    public AppTrackingConfig appConfig = null;
    /**
     * appLuckSource and useMediation are plain ints defaulting to 0, and nothing here restricts
     * their range.
     */
    public int appLuckSource = 0;
    public int useMediation = 0;

    public AppTrackingConfig getAppConfig() {
        return appConfig;
    }

    public ArrayList<PlateBean> getAppLuck() {
        return appLuck;
    }

    public int getAppLuckSource() {
        return appLuckSource;
    }

    public ChannelConfig getChannelSwitch() {
        return channelSwitch;
    }

    public int getRegistPopIntervalTime() {
        return registPopIntervalTime;
    }

    public int getRegisterPopFirstTime() {
        return registerPopFirstTime;
    }

    public long getRegisterVipPopFirstTime() {
        return registerVipPopFirstTime;
    }

    public ArrayList<SceneItem> getScene() {
        return scene;
    }

    public int getUseMediation() {
        return useMediation;
    }

    public void setAppConfig(AppTrackingConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setAppLuck(ArrayList<PlateBean> appLuck) {
        this.appLuck = appLuck;
    }

    public void setAppLuckSource(int appLuckSource) {
        this.appLuckSource = appLuckSource;
    }

    public void setChannelSwitch(ChannelConfig channelSwitch) {
        this.channelSwitch = channelSwitch;
    }

    public void setRegistPopIntervalTime(int registPopIntervalTime) {
        this.registPopIntervalTime = registPopIntervalTime;
    }

    public void setRegisterPopFirstTime(int registerPopFirstTime) {
        this.registerPopFirstTime = registerPopFirstTime;
    }

    public void setRegisterVipPopFirstTime(long registerVipPopFirstTime) {
        this.registerVipPopFirstTime = registerVipPopFirstTime;
    }

    public void setScene(ArrayList<SceneItem> scene) {
        this.scene = scene;
    }

    public void setUseMediation(int useMediation) {
        this.useMediation = useMediation;
    }
}
