package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the GDT (Tencent) ad SDK: global settings.
 */
public class GlobalSetting {
    public static boolean collectAppInstallStatus = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }
}
