/*
 * A static facade that forwards to other loaders: crypto to AesUtils, placements to AdPreloader,
 * server reports to AppExtKt and the OAID to OaidCertLoader. The switch getters read
 * ConfigLoader.getConfig through config() and channel() and compare an int field with 1. The
 * tagged and untagged variants pick their field by isAdAllowed, which tests the aid that
 * ConfigLoader.saveIdentifiers stored. The VIP flag and the last ad time live in MMKV under this
 * class's own keys. initSdk has to run before any OAID or IMEI read, since those use
 * AppStarter.application.
 */
package app.plate.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.lorretec.plate.R;
import com.lorretec.plate.bean.ChannelConfig;
import com.lorretec.plate.bean.PlateConfig;
import com.lorretec.plate.callback.OaidCallBack;
import com.lorretec.plate.callback.WorkCallBack;
import com.lorretec.plate.user.PlateBean;
import com.lorretec.plate.user.PlateBuilder;
import com.lorretec.plate.user.PlatePriceBean;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.init.AppStarter;
import app.oaid.core.OaidCertLoader;
import app.oaid.core.activation.AppExtKt;
import app.oaid.core.activation.ConfigLoader;
import app.plate.core.activation.AdPreloader;
import app.plate.crypto.AesUtils;

/**
 * The plate core behind PlateTools: settings, crypto, placements, the server reports of AppExtKt
 * and the switches of the stored remote config. Before any config arrived every switch is off.
 */
public class PlateHelper {
    public static final String VIP_KEY = "plate_vip";
    public static final String VIP_TIME_KEY = "plate_vip_time";

    public static void initSdk(Application application, PlateBuilder builder) {
        AppStarter.application = application;
        builder.setValues();
    }

    public static PlateBuilder getBuilder() {
        return PlateBuilder.instance();
    }

    public static String convertString(String str) {
        return AesUtils.encrypt(str);
    }

    public static String resolveString(String str) {
        return AesUtils.decrypt(str);
    }

    public static PlateBean buildPlateBean(String positionId) {
        return AdPreloader.getInstance().findBeanByPositionId(positionId);
    }

    public static void registerWorkCallback(WorkCallBack work) {
        AppExtKt.fetchServerToken(work);
    }

    public static void refreshAdConfig() {
        // The empty callback only satisfies the signature, so the activation's completion is not
        // acted on here; the marker report is called as soon as activate returns.
        AppExtKt.activate(new WorkCallBack() {
            @Override
            public void onFinish() {
            }
        });
        AppExtKt.reportMarkerIfExists();
    }

    public static void reloadData() {
        AppExtKt.requestCertificate();
    }

    public static void requestOaid(OaidCallBack callBack) {
        OaidCertLoader.requestOaid(callBack);
    }

    public static String getAppId() {
        // This returns only the cached OAID and never starts a fetch: it is "" before requestOaid
        // has answered, and also after a null result.
        return OaidCertLoader.oaid == null ? "" : OaidCertLoader.oaid;
    }

    public static void reportEvent(String key) {
        AppExtKt.reportEventFromOaid(key);
    }

    public static void logMessage(String key) {
        AppExtKt.reportEventWithOaid(key);
    }

    public static void setExtraParams(Map<String, Object> params) {
        AppExtKt.reportOaidDetails(params);
    }

    public static void handleAdShowCount() {
        AppExtKt.reportEventOnce("1000");
    }

    public static void markPrivacyAccepted() {
        AppExtKt.reportDeviceBrand();
    }

    /**
     * The total ad switch the activation answered (1 = on).
     */
    public static boolean isSplashEnabled() {
        // A total switch that was never saved reads as 0, so this stays false until the activation
        // has answered.
        return PlateMmkvUtils.getInt(ConfigLoader.TOTAL_SWITCH_KEY, 0) == 1;
    }

    /**
     * The in-app ad switch of this channel in the remote config (1 = on).
     */
    public static boolean shouldShowPrivacyDialog() {
        return channel().getChannelSwitchStatus() == 1;
    }

    /**
     * The device is marked once the activation gave it an attribution id.
     */
    public static boolean isAdAllowed() {
        // True once saveIdentifiers has stored a non-empty aid; an aid that came back empty keeps
        // the device counted as untagged.
        return PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.whxy_ocaujve_pfanv_yrwdpyh)));
    }

    public static int getAdSource() {
        return config().getAppLuckSource();
    }

    public static int getUserLevel() {
        return config().getUseMediation();
    }

    /**
     * This is the raw open-screen switch value, the same field that shouldShowSplashAd compares
     * with 1.
     */
    public static int getSessionCount() {
        return channel().getOpenScreenSwitch();
    }

    public static boolean shouldShowSplashAd() {
        return channel().getOpenScreenSwitch() == 1;
    }

    public static boolean isRegistered() {
        // Example: with an aid stored and hasTagDeviceMag at 1, this is true even when
        // noTagDeviceMag is 0; without an aid, only noTagDeviceMag counts.
        return (isAdAllowed() ? channel().getHasTagDeviceMag() : channel().getNoTagDeviceMag()) == 1;
    }

    public static boolean canShowWidget(Context context) {
        return (isAdAllowed() ? channel().getHasTagDesktop() : channel().getNoTagDesktop()) == 1;
    }

    /**
     * shouldRefreshAd and isTrialMode read the same payChannel field; isTrialMode boxes the result
     * and never gives null.
     */
    public static boolean shouldRefreshAd() {
        return channel().getPayChannel() == 1;
    }

    public static Boolean isTrialMode() {
        return channel().getPayChannel() == 1;
    }

    /**
     * These three return raw config numbers without conversion; getAdTimeoutSeconds only widens
     * its int to long.
     */
    public static int getIntervalSeconds() {
        return config().getRegisterPopFirstTime();
    }

    public static int getBannerLimit() {
        return config().getRegistPopIntervalTime();
    }

    public static long getAdTimeoutSeconds() {
        return config().getRegisterVipPopFirstTime();
    }

    public static void setPrivacyAgreed(boolean vip) {
        PlateMmkvUtils.set(VIP_KEY, vip);
    }

    public static boolean isPrivacyAgreed() {
        return PlateMmkvUtils.getBoolean(VIP_KEY, false);
    }

    public static long getLastAdTime() {
        String time = PlateMmkvUtils.getString(VIP_TIME_KEY, "");
        // An empty or never-set value gives 0. setLastAdTime writes the time as a decimal string,
        // which Long.parseLong reads back.
        return PlateStringUtils.isEmpty(time) ? 0 : Long.parseLong(time);
    }

    public static void setLastAdTime(long time) {
        PlateMmkvUtils.set(VIP_TIME_KEY, String.valueOf(time));
    }

    public static boolean updateConsent(Context context, boolean isAllow) {
        // True only when the caller allows it and the channel switch is on; the context is not
        // used.
        return isAllow && shouldShowPrivacyDialog();
    }

    public static void initAdSdk(Context context) {
        // Given an Activity, this finishes it together with the activities below it in its task
        // that share its affinity; any other Context does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
        }
    }

    // The feature groups below (WF, Anzh, Electric, Hom, Liang, pay, widget, device manager) have
    // no field in the remote config this app gets, so they stay off.
    public static boolean isOpenFlagSet() { return false; }
    public static List<Integer> getAllowedIds() { return new ArrayList<>(); }
    public static List<Integer> getSourceList() { return new ArrayList<>(); }
    public static int getAdPlatformType() { return 0; }
    public static boolean isReviewMode() { return false; }
    public static List<Integer> getBlockedIds() { return new ArrayList<>(); }
    public static List<Integer> getStatList() { return new ArrayList<>(); }
    public static int getMaxShowCount() { return 0; }
    public static boolean isPromotionEnabled() { return false; }
    public static List<Integer> getWhiteListIds() { return new ArrayList<>(); }
    public static List<Integer> getPreloadIds() { return new ArrayList<>(); }
    public static int getShowCountLimit() { return 0; }
    public static long getLastRequestTime() { return 0; }
    public static List<Integer> getAdSlotIds() { return new ArrayList<>(); }
    public static boolean isBannerEnabled() { return false; }
    public static int getRequestTimeout() { return 0; }
    public static int getDisplayLimit() { return 0; }
    /**
     * This returns null, not an empty bean, so callers must check the result before using it.
     */
    public static PlatePriceBean getPriceBean(int status) { return null; }
    public static boolean isNewUser() { return false; }
    public static int getMaxRetryCount() { return 0; }
    public static List<Integer> getFilterIds() { return new ArrayList<>(); }
    public static List<Integer> getExcludedIds() { return new ArrayList<>(); }
    public static int getLaunchCount() { return 0; }
    public static boolean isWithinCooldown() { return false; }
    public static int getNativeAdLimit() { return 0; }
    /**
     * These two return a boxed false, never null.
     */
    public static Boolean trySetPrivacyFlag(Context context) { return false; }
    public static Boolean checkPrivacyAgreed(Context context) { return false; }
    public static boolean checkAgreedPermission(Context context) { return false; }
    public static void showDesktopWidget(Context context) { }

    public static PlateConfig config() {
        return ConfigLoader.getConfig();
    }

    public static ChannelConfig channel() {
        // channel() never returns null, so callers can read its switches without a check; a config
        // without channel switches gets a fresh ChannelConfig on each call, which is not cached.
        ChannelConfig channel = config().getChannelSwitch();
        return channel != null ? channel : new ChannelConfig();
    }
}
