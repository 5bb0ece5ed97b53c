package com.lorretec.plate;

import android.app.Application;
import android.content.Context;

import com.lorretec.plate.callback.OaidCallBack;
import com.lorretec.plate.callback.WorkCallBack;
import com.lorretec.plate.user.PlateBean;
import com.lorretec.plate.user.PlateBuilder;
import com.lorretec.plate.user.PlatePriceBean;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;

import app.activation.DeviceParams;
import app.oaid.core.activation.AppExtKt;
import app.plate.helper.PlateHelper;

import java.util.List;
import java.util.Map;

/**
 * Static facade over PlateHelper and DeviceParams; most methods only forward to a helper whose
 * method name differs from the facade name, so callers should go by the delegate, not the name.
 */
public class PlateTools {


    public static String PLATE_ZERO = "0Zy30LtDI/XdM3NAaOo4og==";
    public static String PLATE_ONE = "U1Nf9MTBe0yJ5K7DdZf/7g==";
    public static String PLATE_TWO = "lqOVL7SkMR0F2TIXql6Suw==";
    public static String PLATE_THREE = "HnMlXKQu2v8X4zXXkWa17w==";
    public static String PLATE_FOUR = "yAjfg0Gh9PLCTxW7CLS9Fg==";
    public static String PLATE_FIVE = "FkAr7HtmW+iBD+q0cVx/EQ==";
    public static String PLATE_SIX = "/2YT+9AhYX4bBBPvC0q84A==";
    public static String PLATE_SEVEN = "BWhTuSPk/FwfCkVIq6abTA==";
    public static String PLATE_EIGHT = "L2XNS94zbJaGM2lPyyqX6Q==";
    public static String PLATE_NINE = "h7o71UM0ppGxyHjVyGgTVg==";
    public static String PLATE_TEN = "d1zCoWqYh6EOvaKT4fb9Tw==";

    /**
     * Both directions are handled by PlateHelper: convertString encodes and resolveString decodes.
     */
    public static String encryption(String str) {
        return PlateHelper.convertString(str);
    }

    public static String decryption(String str) {
        return PlateHelper.resolveString(str);
    }

    /**
     * @param pianPayTanFrist Application
     * @param pianterTanTan   PlateBuilder
     *                        initSdk
     */
    public static void initPlate(Application pianPayTanFrist, PlateBuilder pianterTanTan) {
        PlateHelper.initSdk(pianPayTanFrist, pianterTanTan);
    }

    public static PlateBuilder obtainBuilder() {
        return PlateHelper.getBuilder();
    }

    /**
     * 获取OAID
     *
     * @return String oaid
     */
    public static String getOaidStr() {
        return PlateHelper.getAppId();
    }

    /**
     * 退出程序
     */
    public static void finishExit(Context activity) {
        // Despite the name, this forwards to PlateHelper.initAdSdk.
        PlateHelper.initAdSdk(activity);
    }

    /**
     * 获取oaid
     */
    public static void getOaid(OaidCallBack callBack) {
        PlateHelper.requestOaid(callBack);
    }

    public static String getAndoidId() {
        return DeviceParams.getCachedAndroidId();
    }

    public static boolean insideOpenWall(Context context, boolean isAllow) {
        return PlateHelper.updateConsent(context, isAllow);
    }

    /**
     * 上传激活和打标
     */
    public static void uploadLaunchAndMark() {
        PlateHelper.refreshAdConfig();
    }

    public static void uploadClickAgree() {
        PlateHelper.reloadData();
    }

    public static void uploadReqCountEvent() {
        PlateHelper.handleAdShowCount();
    }

    public static void uoloadActivateMeth(String key) {
        PlateHelper.reportEvent(key);
    }

    /**
     * 自用埋点
     *
     * @param key
     */
    public static void uploadEvent(String key) {
        PlateHelper.logMessage(key);
    }

    public static PlateBean getPlateBeanByPID(String pianCreateMy) {
        return PlateHelper.buildPlateBean(pianCreateMy);
    }

    public static int getLuckSource() {
        return PlateHelper.getAdSource();
    }

    /**
     * The WF, Anzh, Electric, Hom and Liang getter groups each return a switch, id lists and an
     * int from separate PlateHelper fields; the Chinese comments name the intended meaning of each
     * value.
     */
    public static boolean getWFOnoff() {
        return PlateHelper.isOpenFlagSet();
    }

    /**
     * 白名单
     */
    public static List<Integer> getWFOnTypes() {
        return PlateHelper.getAllowedIds();
    }

    /**
     * 黑名单
     */
    public static List<Integer> getWFOfftypes() {
        return PlateHelper.getSourceList();
    }

    /**
     * 时间间隔
     */
    public static int getWFInterTime() {
        return PlateHelper.getAdPlatformType();
    }

    public static boolean getAnzhOnoff() {
        return PlateHelper.isReviewMode();
    }

    /**
     * 白名单
     */
    public static List<Integer> getAnzhOnTypes() {
        return PlateHelper.getBlockedIds();
    }

    /**
     * 黑名单
     */
    public static List<Integer> getAnzhOffTypes() {
        return PlateHelper.getStatList();
    }

    /**
     * 时间间隔
     */
    public static int getAnzhInterTime() {
        return PlateHelper.getMaxShowCount();
    }

    /**
     * 电池总开关
     */
    public static boolean getElectricSwitch() {
        return PlateHelper.isPromotionEnabled();
    }

    /**
     * 白名单
     */
    public static List<Integer> getElectricOnTypes() {
        return PlateHelper.getWhiteListIds();
    }

    /**
     * 黑名单
     */
    public static List<Integer> getElectricOffTypes() {
        return PlateHelper.getPreloadIds();
    }

    /**
     * 获取时间间隔
     */
    public static int getElectricInterTime() {
        return PlateHelper.getShowCountLimit();
    }

    /*全局配置数据获取接口*/
    public static void getSeriesConfig(WorkCallBack work) {
        PlateHelper.registerWorkCallback(work);
    }

    public static void uploadGGStatus(Map<String, Object> params) {
        PlateHelper.setExtraParams(params);
    }

    /**
     * 获取MD5加密的ImeiMd5
     *
     * @return String
     */
    public static String getImeiMd5() {
        return DeviceParams.getImeiHash();
    }

    public static String getBlackAppType() {
        return "4c53e15dea5bd875b489a57c0fdafd7f";
    }

    /**
     * 存储修改
     */
    public static void setBlobalBlack(int countType) {
        // Stored under a key read from a string resource; getBlobalBlack reads the same key, so
        // both must keep using the same resource.
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.tko_ntpps_bjeogok_uhur), countType);
    }

    public static int getBlobalBlack() {
        return PlateMmkvUtils.getInt(PlateStringUtils.getString(R.string.tko_ntpps_bjeogok_uhur));
    }

    /**
     * 准备完成后先取 oaid，再带着 oaid 和参数查询设备黑名单
     */
    public static void getDeviceBlack(final WorkCallBack back, final Map<String, Object> map) {
        AppExtKt.requestCertData(new WorkCallBack() {
            @Override
            public void onFinish() {
                PlateHelper.requestOaid(new OaidCallBack() {
                    @Override
                    public void onResult(String oaid) {
                        // The OAID from the callback is passed through unchanged, including an
                        // empty string.
                        AppExtKt.checkDeviceBlacklist(back, oaid, map);
                    }
                });
            }
        });
    }

    public static void uploadActiveDeviceMag() {
        PlateHelper.markPrivacyAccepted();
    }

    public static boolean isDeviceMagSwi() {
        return PlateHelper.isRegistered();
    }

    public static Boolean openDeviceMag(Context context) {
        return PlateHelper.trySetPrivacyFlag(context);
    }

    public static Boolean isOpenDeviceMag(Context context) {
        return PlateHelper.checkPrivacyAgreed(context);
    }

    /**
     * 设置vip
     */
    public static void setVip(boolean bool) {
        PlateHelper.setPrivacyAgreed(bool);
    }

    public static boolean isVip() {
        return PlateHelper.isPrivacyAgreed();
    }

    public static boolean isPayInsideSwitch() {
        return PlateHelper.shouldRefreshAd();
    }

    public static boolean isInsideOnoff() {
        return PlateHelper.shouldShowPrivacyDialog();
    }

    public static boolean isExistMarker() {
        return PlateHelper.isAdAllowed();
    }

    public static boolean isExistMarker2() {
        // True only when both stored booleans are false and isExistMarker also returns true;
        // isExistMarker is not evaluated if either flag is set.
        return !PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.vne_xngo_yeow))
                && !PlateMmkvUtils.getBoolean(PlateStringUtils.getString(R.string.xdn_vkfency_icsjx))
                && isExistMarker();
    }

    public static int getUseMediation() {
        return PlateHelper.getUserLevel();
    }

    public static boolean isTotalOnoff() {
        return PlateHelper.isSplashEnabled();
    }

    /**
     * 获取开启时间的接口
     */
    public static long getVipOpenTime() {
        return PlateHelper.getLastAdTime();
    }

    /**
     * 设置开启时间的接口
     */
    public static void setVipOpenTime(long time) {
        PlateHelper.setLastAdTime(time);
    }

    public static long getMarkMatchedTime() {
        return PlateHelper.getLastRequestTime();
    }


    public static int getSplashPreSwitch() {
        return PlateHelper.getSessionCount();
    }

    public static List<Integer> getHomRules() {
        return PlateHelper.getAdSlotIds();
    }

    /**
     * 获取开关
     */
    public static boolean getHomSwitch() {
        return PlateHelper.isBannerEnabled();
    }

    /**
     * 延迟时间
     */
    public static int getHomDelayTime() {
        return PlateHelper.getRequestTimeout();
    }

    /**
     * 时间间隔
     */
    public static int getHomInterTime() {
        return PlateHelper.getDisplayLimit();
    }

    /**
     * 根据类型获取PlatePriceBean实体
     *
     * @return PlatePriceBean
     */
    public static PlatePriceBean getPriceBean(int status) {
        return PlateHelper.getPriceBean(status);
    }

    /**
     * 开关
     */
    public static boolean getLiangSwitch() {
        return PlateHelper.isNewUser();
    }

    /**
     * 时间间隔
     */
    public static int getLiangInterTime() {
        return PlateHelper.getMaxRetryCount();
    }

    /**
     * 循环
     */
    public static List<Integer> getLiangLoops() {
        return PlateHelper.getFilterIds();
    }

    /**
     * 间隔
     */
    public static List<Integer> getLiangTimeInter() {
        return PlateHelper.getExcludedIds();
    }

    public static int getPayAgreeIsDefault() {
        return PlateHelper.getLaunchCount();
    }

    public static boolean isPayExtFristTan() {
        return PlateHelper.isWithinCooldown();
    }

    public static long getPayFirstInterTime() {
        return PlateHelper.getAdTimeoutSeconds();
    }

    public static Boolean isPay() {
        return PlateHelper.isTrialMode();
    }

    public static int getExtTimeout() {
        return PlateHelper.getNativeAdLimit();
    }

    public static int getExtTotalInterTime() {
        return PlateHelper.getBannerLimit();
    }

    public static int getFirstInterTime() {
        return PlateHelper.getIntervalSeconds();
    }

    // 比较本地存储的值与解密后的配置值
    public static boolean isInsideOnoff2() {
        // Integer.parseInt throws NumberFormatException if the decrypted resource is not an
        // integer. A stored int that was never written comes back from PlateMmkvUtils.getInt's
        // default.
        return PlateMmkvUtils.getInt(PlateStringUtils.getString(R.string.iea_jnjohmw_gqzfs_gamsqgx))
                == Integer.parseInt(decryption(PlateStringUtils.getString(R.string.ithzn_afsua_ualsenl_wpcuo)));
    }

    public static void makeWidget(Context bais) {
        PlateHelper.showDesktopWidget(bais);
    }

    public static boolean isCreateWidget(Context bais) {
        return PlateHelper.canShowWidget(bais);
    }

    public static boolean isExtOnoff() {
        return PlateHelper.shouldShowSplashAd();
    }

    public static boolean isInsideOpen(Context context) {
        return PlateHelper.checkAgreedPermission(context);
    }

}
