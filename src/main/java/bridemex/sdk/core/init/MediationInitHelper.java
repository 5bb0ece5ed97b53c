/*
 * Starts one ad mediation SDK, chosen by the platform id that AdManager reports: WindMill when it
 * is 7, TopOn otherwise. Each path registers per-network controllers before the SDK's start call,
 * so those settings are in place when initialization runs. App-list collection is turned off in
 * every path, while the other device-data hooks keep the SDK defaults. App ids, keys and the
 * channel all come from the PlateTools builder.
 */
package bridemex.sdk.core.init;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.anythink.core.api.ATSDK;
import com.anythink.network.baidu.BaiduATCustomController;
import com.anythink.network.baidu.BaiduATInitManager;
import com.anythink.network.ks.KSATCustomController;
import com.anythink.network.ks.KSATInitManager;
import com.anythink.network.sigmob.SigmobATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.kwad.sdk.api.KsCustomController;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.sigmob.windad.WindCustomController;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WindMillAd;

import adsdk.plate.plate.manager.AdManager;

public class MediationInitHelper {

    public static void init(Context context) {
        // Only 7 selects WindMill; any other value falls through to TopOn.
        if (AdManager.getInstance().getPlatformId() == 7) {
            //使用Win米平台
            initWindMill(context, PlateTools.obtainBuilder().getToBixId());
        } else {
            //使用TopOn平台
            initTopOn(context, PlateTools.obtainBuilder().getTopOnId(), PlateTools.obtainBuilder().getTopOnkey());
        }
    }

    public static void initWindMill(Context context, String winmillAppID) {
        // Adult mode, personalized ads and debug logging are switched on on every build. They are
        // set before startWithAppId, so they apply to that start.
        WindMillAd.sharedAds().setAdult(true);
        WindMillAd.sharedAds().setPersonalizedAdvertisingOn(true);
        WindMillAd.sharedAds().setDebugEnable(true);
        // The controller travels inside the config built here, so it must be complete before the
        // start call. Most overrides just return the superclass default.
        WindMillAd.sharedAds().startWithAppId(context, winmillAppID, new WMAdConfig.Builder().customController(new WMCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        //允许SDK主动使用地理位置信息
                        return super.isCanUseLocation();
                    }

                    @Override
                    public Location getLocation() {
                        return super.getLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        //允许READ_PHONE_STATE权限
                        return super.isCanUsePhoneState();
                    }

                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        //允许WRITE_EXTERNAL_STORAGE和READ_EXTERNAL_STORAGE权限
                        return super.isCanUseWriteExternal();
                    }

                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        // The one override that differs from the default: the installed-app list
                        // is never offered to the SDK.
                        return false;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        //允许获取Androd_id
                        return super.isCanUseAndroidId();
                    }

                    @Override
                    public String getAndroidId() {
                        return super.getAndroidId();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        //允许录音的权限
                        return super.isCanUsePermissionRecordAudio();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        //允许访问wifi状态的权限（ACCESS_WIFI_STATE）
                        return super.isCanUseWifiState();
                    }
                }

        ).build());


    }


    public static void initTopOn(Context context, String topOnID, String topOnKey) {
        // Only a switch value of 0 turns off mediation in the toutiao network manager. Any other
        // value leaves TTATInitManager at its own default.
        Log.e("useMediation", "gromore switch = " + AdManager.getInstance().getGromoreSwitch());
        if (AdManager.getInstance().getGromoreSwitch() == 0) {
            //关闭gromore
            TTATInitManager.getInstance().setUseMediation(false);
        }
        //穿山甲相关配置
        TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
            @Override
            public boolean alist() {
                //是否允许获取应用列表
                return false;
            }
        });
        //百度相关配置
        BaiduATInitManager.getInstance().setBaiduATCustomController(new BaiduATCustomController() {
            @Override
            public boolean getPermissionAppList() {
                return false;
            }
        });
        //西木相关配置
        SigmobATInitManager.getInstance().setWindCustomController(new WindCustomController() {
            @Override
            public boolean isCanUseAppList() {
                return false;
            }
        });
        //快手相关配置
        KSATInitManager.getInstance().setKSATCustomController(new KSATCustomController() {
            @Override
            public KsCustomController getKsCustomeController() {
                // Kuaishou gets its controller through a factory method. Each call builds a new
                // KsCustomController that refuses installed-package reads.
                KsCustomController ksCustomController = new KsCustomController() {
                    @Override
                    public boolean canReadInstalledPackages() {
                        return false;
                    }
                };
                return ksCustomController;
            }
        });


        //关闭广点通的APP安装列表收集
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        // Starts TopOn with the app id and key. Integration checking and network debug logging are
        // then enabled on every build, not only debug ones.
        ATSDK.init(context, topOnID, topOnKey);
        ATSDK.integrationChecking(context);
        ATSDK.setNetworkLogDebug(true);
        // The channel is set after init and comes from the builder's app channel.
        ATSDK.setChannel(PlateTools.obtainBuilder().getApp_channel());
    }





}
