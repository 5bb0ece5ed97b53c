package adsdk.plate.plate.manager;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.user.PlateBean;
import com.lorretec.utils.PlateMmkvUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The plate's ad manager: config values (decrypted), placement lookup, the ad platform and splash
 * preload mode of the remote config, ad reports (sent as ad status through PlateTools), request
 * counts and the last shown eCPM per kind (1 splash, 2 interstitial, 3 native).
 */
public class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static AdManager getConfig() {
        return INSTANCE;
    }

    public String getConfig(String key) {
        return PlateTools.decryption(key);
    }

    public String getConfigValue(String key) {
        return getConfig(key);
    }

    public PlateBean getPlateBean(String encryptedId) {
        return PlateTools.getPlateBeanByPID(PlateTools.decryption(encryptedId));
    }

    public PlateBean getPlacementId(String encryptedId) {
        return getPlateBean(encryptedId);
    }

    public PlateBean getPosition(String encryptedId) {
        return getPlateBean(encryptedId);
    }

    /** 7 is WindMill (ToBid), anything else TopOn. */
    public int getAdType() {
        return PlateTools.getLuckSource();
    }

    public int getPlatformId() {
        return getAdType();
    }

    public int getPlatformType() {
        return getAdType();
    }

    public int getGromoreSwitch() {
        return PlateTools.getUseMediation();
    }

    /** 1: the next splash is loaded as soon as one is shown. */
    public int getType() {
        return PlateTools.getSplashPreSwitch();
    }

    public int getShowType() {
        return getType();
    }

    public int getPreloadMode() {
        return getType();
    }

    public int getSplashMode() {
        return getType();
    }

    public boolean isAdEnabled() {
        return PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff();
    }

    public void report(Map<String, Object> params) {
        PlateTools.uploadGGStatus(params);
    }

    /**
     * Report type: 0 request, 1 show, 2 error, 3 click, 4 close; the message is cut to 50
     * characters.
     */
    public void report(int type, String label, String luckId, String msg, String positionName, String positionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("report_type", type);
        params.put("bt_id", luckId);
        params.put("bt_pname", positionName);
        params.put("bt_pid", positionId);
        params.put("source", getConfig(label));
        params.put("msg", msg == null ? "" : msg.length() > 50 ? msg.substring(0, 50) : msg);
        report(params);
    }

    public void reportEvent(int type, String label, String luckId, String msg, String positionName, String positionId) {
        report(type, label, luckId, msg, positionName, positionId);
    }

    public void reportLoadResult(int type, String label, String luckId, String msg, String positionName, String positionId) {
        report(type, label, luckId, msg, positionName, positionId);
    }

    /** Counts one ad request (a show attempt or a network load). */
    public void reportLoad() {
        PlateTools.uploadReqCountEvent();
    }

    public void init() { reportLoad(); }

    public void refresh() { reportLoad(); }

    public void sendReport() { reportLoad(); }

    public void requestSplash() { reportLoad(); }

    public void markLoading() { reportLoad(); }

    public void reportAdLoad() { reportLoad(); }

    public void markRequest() { reportLoad(); }

    public void refreshCache() { reportLoad(); }

    public void reportAdRequest() { reportLoad(); }

    public void markShowStart() { reportLoad(); }

    public void prepareContainer() { reportLoad(); }

    public void setEcpm(int kind, String ecpm) {
        PlateMmkvUtils.set("plate_ecpm_" + kind, ecpm);
    }

    public void reportShow(int kind, String ecpm) { setEcpm(kind, ecpm); }

    public void reportSplashShow(int kind, String ecpm) { setEcpm(kind, ecpm); }

    public void reportPrice(int kind, String ecpm) { setEcpm(kind, ecpm); }

    public void reportEcpm(int kind, String ecpm) { setEcpm(kind, ecpm); }

    public void recordEcpm(int kind, String ecpm) { setEcpm(kind, ecpm); }
}
