/*
 * Carries four string settings, the install-app and key-behavior entries plus jhsbyqpz and ttArpu,
 * as public fields initialised to empty strings, each with a getter and setter. PlateConfig keeps
 * one instance in its appConfig field, which stays null until assigned.
 */
package com.lorretec.plate.bean;

public class AppTrackingConfig {
    /** 安装应用 */
    public String installApp = "";
    /** 关键行为 */
    public String keyBehaviors = "";
    public String jhsbyqpz = "";
    public String ttArpu = "";

    public String getInstallApp() {
        return installApp;
    }

    public String getJhsbyqpz() {
        return jhsbyqpz;
    }

    public String getKeyBehaviors() {
        return keyBehaviors;
    }

    public String getTtArpu() {
        return ttArpu;
    }

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }

    public void setJhsbyqpz(String jhsbyqpz) {
        this.jhsbyqpz = jhsbyqpz;
    }

    public void setKeyBehaviors(String keyBehaviors) {
        this.keyBehaviors = keyBehaviors;
    }

    public void setTtArpu(String ttArpu) {
        this.ttArpu = ttArpu;
    }
}
