/*
 * Builds the request parameter maps that carry app and device identity. Each builder reads app
 * fields from the PlateTools builder and adds device identifiers from the getters below. The
 * Android ID, Android ID hash and MAC hash getters return a value stored in MMKV when there is
 * one; otherwise they query the system and store the result, so later calls reuse the first
 * non-empty value. Most builders add a stored fingerprint, or else start
 * AppExtKt.fetchOaidThenFingerprint and return the map without it. The maps differ in key names
 * and in whether the OAID is sent raw, hashed or both.
 */
package app.activation;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import app.init.AppStarter;
import app.oaid.core.activation.AppExtKt;
import app.user.UserSession;
import app.oaid.util.DeviceInfo;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.R;
import com.lorretec.plate.callback.WorkCallBack;
import com.lorretec.utils.PlateDeviceUtils;
import com.lorretec.utils.PlateMD5Utils;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds device information parameter maps (Using Plate helpers)
 */
public class DeviceParams {

    /**
     * Returns "" for an empty input instead of hashing it, so an absent identifier is sent as an
     * empty string; otherwise returns the MD5 string from PlateMD5Utils.
     */
    public static String md5OrEmpty(String s) {
        return PlateStringUtils.isEmpty(s) ? "" : PlateMD5Utils.stringToMD5(s);
    }

    /**
     * Returns the raw, unhashed Android ID. The first non-empty value from Settings.Secure is
     * stored in MMKV and returned on every later call. An empty system value is not stored, so the
     * lookup is retried on the next call and "" is returned.
     */
    @SuppressLint("HardwareIds")
    public static String getCachedAndroidId() {
        String androidID = "";
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.lsz_hvgcd_vmvizqn_loqpnn), ""))) {
            androidID = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.lsz_hvgcd_vmvizqn_loqpnn), "");
        } else {
            String androidID1 = Settings.Secure.getString(AppStarter.application.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (PlateStringUtils.isNotEmpty(androidID1)) {
                PlateMmkvUtils.set(PlateStringUtils.getString(R.string.lsz_hvgcd_vmvizqn_loqpnn), androidID1);
                androidID = androidID1;
            }
        }
        return androidID;
    }

    /**
     * Full map. The OAID goes under "od" unhashed, unlike the other builders, which hash it. The
     * Android ID hash is keyed "azid" and the MAC hash "mc" here, where other builders use "azidm"
     * and "mcm".
     */
    public static Map<String, Object> buildFullParams(String oaid) {
        Map<String, Object> map = new HashMap<>();
        map.put("appSource", PlateTools.obtainBuilder().getApp_source());
        map.put("channel", PlateTools.obtainBuilder().getApp_channel());
        map.put("appver", PlateTools.obtainBuilder().getApp_version());
        map.put("od", oaid);
        map.put("azid", getAndroidIdHash());
        // Only the channels "xxl" and "honorlm" also get the raw Android ID under "did"; other
        // channels send only its hash.
        if (PlateTools.obtainBuilder().getApp_channel().equals("xxl") || PlateTools.obtainBuilder().getApp_channel().equals("honorlm")) {
            map.put("did", getCachedAndroidId());
        }

        map.put("azem", getImeiHash());
        map.put("os", "0");
        // The user agent is the default one a WebView would use
        map.put("uua", WebSettings.getDefaultUserAgent(AppStarter.application));
        map.put("ml", PlateDeviceUtils.getModel());
        // Timestamp in epoch milliseconds, boxed as a Long in the map.
        map.put("ts", System.currentTimeMillis());
        map.put("mc", getMacHash());
        map.put("muid", getDeviceIdLower());

        // "uid" is left out entirely when the app uid is empty, rather than sent as "".
        if (PlateStringUtils.isNotEmpty(PlateTools.obtainBuilder().getApp_uid())) {
            map.put("uid", PlateTools.obtainBuilder().getApp_uid());
        }

        // When no fingerprint is stored, the key is omitted and a fetch is started. Its callback
        // does nothing, so this map is returned without a fingerprint however the fetch ends.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""))) {
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""));
        } else {
            AppExtKt.fetchOaidThenFingerprint(new WorkCallBack() {
                @Override
                public void onFinish() {

                }
            });
        }
        return map;
    }

    /**
     * Smallest identifier set: app source, lower-cased brand, device id, IMEI hash, hashed OAID
     * and MAC hash. It has no channel, version, timestamp or fingerprint.
     */
    public static Map<String, Object> buildBaseParams(String oaid) {
        HashMap<String, Object> map = new HashMap<>();
        // map and finalMap refer to the same HashMap, so every put through finalMap lands in the
        // returned map.
        HashMap<String, Object> finalMap = map;
        map.put("appSource", PlateTools.obtainBuilder().getApp_source());
        finalMap.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        finalMap.put("did", getDeviceIdLower());
        finalMap.put("azem", getImeiHash());
        finalMap.put("od", md5OrEmpty(oaid));
        finalMap.put("mcm", getMacHash());
        return map;
    }

    /**
     * Like buildFullParams but without timestamp, uid, fingerprint, raw Android ID or device id.
     * The OAID is hashed, and brand is added.
     */
    public static HashMap<String, Object> buildLightParams(String oaid) {
        HashMap<String, Object> map = new HashMap<>();
        {
            map.put("appSource", PlateTools.obtainBuilder().getApp_source());
            map.put("channel", PlateTools.obtainBuilder().getApp_channel());
            map.put("appver", PlateTools.obtainBuilder().getApp_version());
            map.put("os", "0");
            map.put("azem", getImeiHash());
            map.put("od", md5OrEmpty(oaid));
            map.put("azidm", getAndroidIdHash());
            map.put("mcm", getMacHash());

            map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
            map.put("ml", PlateDeviceUtils.getModel());

            map.put("uua", WebSettings.getDefaultUserAgent(AppStarter.application));

        }
        return map;
    }

    /**
     * Sends the OAID twice: MD5-hashed under "od" and unchanged under "orgOd". An empty rawOd
     * gives "" for both. The package name is added under "pkg". Otherwise it follows
     * buildFullParams with the "azidm" and "mcm" key names.
     */
    public static HashMap<String, Object> buildParamsWithRawOd(String rawOd) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appSource", PlateTools.obtainBuilder().getApp_source());
        map.put("channel", PlateTools.obtainBuilder().getApp_channel());
        map.put("appver", PlateTools.obtainBuilder().getApp_version());
        map.put("od", md5OrEmpty(rawOd));
        map.put("orgOd", rawOd);
        map.put("azidm", getAndroidIdHash());
        if (PlateTools.obtainBuilder().getApp_channel().equals("xxl") || PlateTools.obtainBuilder().getApp_channel().equals("honorlm")) {
            map.put("did", getCachedAndroidId());
        }
        map.put("azem", getImeiHash());
        map.put("os", "0");
        map.put("uua", WebSettings.getDefaultUserAgent(AppStarter.application));
        map.put("ts", System.currentTimeMillis());
        map.put("ml", PlateDeviceUtils.getModel());
        map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        map.put("mcm", getMacHash());
        map.put("pkg", PlateTools.obtainBuilder().getApp_package());
        map.put("muid", getDeviceIdLower());
        if (PlateStringUtils.isNotEmpty(PlateTools.obtainBuilder().getApp_uid())) {
            map.put("uid", PlateTools.obtainBuilder().getApp_uid());
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""))) {
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""));
        } else {
            AppExtKt.fetchOaidThenFingerprint(new WorkCallBack() {
                @Override
                public void onFinish() {

                }
            });
        }
        return map;
    }


    /**
     * Carries the same hashed identifiers as the other builders but under spelled-out keys
     * ("oaid", "mac", "androidid", "imei", "deviceId").
     */
    public static Map<String, Object> buildExtraParams(String oaid, Map<String, Object> extParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("appSource", PlateTools.obtainBuilder().getApp_source());
        map.put("channel", PlateTools.obtainBuilder().getApp_channel());
        map.put("appver", PlateTools.obtainBuilder().getApp_version());
        map.put("globalBlack", PlateTools.getBlobalBlack());

        // Unlike the other builders, a missing fingerprint is simply omitted here, and no fetch is
        // started.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""))) {
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""));
        }

        map.put("uua", WebSettings.getDefaultUserAgent(AppStarter.application));

        map.put("oaid", md5OrEmpty(oaid));
        map.put("mac", getMacHash());
        map.put("androidid", getAndroidIdHash());
        map.put("imei", getImeiHash());
        map.put("ml", PlateDeviceUtils.getModel());
        map.put("deviceId", getDeviceIdLower());
        // putAll runs last, so any key in extParams, such as "channel", replaces the value set
        // above. A null extParams makes HashMap.putAll throw NullPointerException.
        map.putAll(extParams);
        return map;
    }

    /**
     * Returns the MD5 of the MAC address with colons removed and letters upper-cased, cached in
     * MMKV after the first success. For example, "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6" before
     * hashing.
     */
    @SuppressLint("MissingPermission")
    public static String getMacHash() {
        String macHash = "";
        {
            if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.pukfn_twkrk_tgmlsca_jnwc), ""))) {
                macHash = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.pukfn_twkrk_tgmlsca_jnwc), "");
            } else {
                String mac = PlateDeviceUtils.getMacAddress();
                // "02:00:00:00:00:00" is the fixed value Android reports when the real MAC is
                // hidden. It and an empty address return "" without caching, so each later call
                // reads the device again.
                if (PlateStringUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) {
                    return "";
                }

                String cleanMac = mac.replace(":", "").toUpperCase();
                macHash = PlateMD5Utils.stringToMD5(cleanMac);
                PlateMmkvUtils.set(PlateStringUtils.getString(R.string.pukfn_twkrk_tgmlsca_jnwc), macHash);
            }
        }
        return macHash;
    }

    /**
     * The same lower-cased id is sent under "did", "muid" or "deviceId", depending on the builder.
     */
    public static String getDeviceIdLower() {
        return PlateDeviceUtils.getUniqueDeviceId().toLowerCase();
    }

    /**
     * Returns "" unless UserSession reports the permission granted. With permission, an empty IMEI
     * also gives "", and any other IMEI gives its MD5. DeviceInfo.getImei is called twice: once
     * for the check and once for hashing.
     */
    public static String getImeiHash() {
        return UserSession.getInstance().hasPermission() ? (PlateStringUtils.isEmpty(DeviceInfo.getImei()) ? "" : PlateMD5Utils.stringToMD5(DeviceInfo.getImei())) : "";
    }

    /**
     * Same cache-or-read pattern as getCachedAndroidId, but it stores and returns the MD5 of the
     * ID under a separate MMKV key. The raw and hashed values are therefore cached independently.
     */
    public static String getAndroidIdHash() {
        String androidID = "";
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.wavyh_eekhrjm_ccfy_ddmv), ""))) {
            androidID = PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.wavyh_eekhrjm_ccfy_ddmv), "");
        } else {
            String androidID1 = Settings.Secure.getString(AppStarter.application.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (PlateStringUtils.isNotEmpty(androidID1)) {
                androidID = PlateMD5Utils.stringToMD5(androidID1);
                PlateMmkvUtils.set(PlateStringUtils.getString(R.string.wavyh_eekhrjm_ccfy_ddmv), androidID);
            }
        }

        return androidID;
    }

    public static HashMap<String, Object> buildVersionParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appSource", PlateTools.obtainBuilder().getApp_source());
        map.put("channel", PlateTools.obtainBuilder().getApp_channel());
        // Drops the dots and parses what remains as an int: "1.2.3" becomes 123. A version with
        // any other non-digit character makes parseInt throw NumberFormatException.
        map.put("appVersion", Integer.parseInt(PlateTools.obtainBuilder().getApp_version().replace(".", "")));
        map.put("deviceId", getDeviceIdLower());
        map.put("os", "0");

        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""))) {
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""));
        } else {
            AppExtKt.fetchOaidThenFingerprint(new WorkCallBack() {
                @Override
                public void onFinish() {

                }
            });
        }

        // "aidReportChannel" is added only when a non-empty value is stored.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz), ""))) {
            map.put("aidReportChannel", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz), ""));
        }


        return map;
    }


    /**
     * The ad map spells the source key "app_source" rather than "appSource" and adds the OS
     * release string under "osver".
     */
    public static Map<String, Object> buildAdParams(String oaid) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_source", PlateTools.obtainBuilder().getApp_source());
        map.put("channel", PlateTools.obtainBuilder().getApp_channel());
        map.put("appver", PlateTools.obtainBuilder().getApp_version());
        map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        map.put("os", "0");
        map.put("osver", Build.VERSION.RELEASE);
        map.put("azem", getImeiHash());
        map.put("od", md5OrEmpty(oaid));
        map.put("azidm", getAndroidIdHash());
        map.put("did", getDeviceIdLower());
        map.put("mcm", getMacHash());
        map.put("ml", PlateDeviceUtils.getModel());
        map.put("ts", System.currentTimeMillis());

        // These stored values are read with getString without a default, and each is added only
        // when non-empty.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.whxy_ocaujve_pfanv_yrwdpyh)))) {
            map.put("aid", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.whxy_ocaujve_pfanv_yrwdpyh)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.crr_swnqvqo_tfgfip_hwqh)))) {
            map.put("adv_id", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.crr_swnqvqo_tfgfip_hwqh)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.uwmxb_kmidhoa_fxffzqe)))) {
            map.put("ca_id", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.uwmxb_kmidhoa_fxffzqe)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.qhvd_fedh_lhgt_kewlzhk)))) {
            map.put("cid", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.qhvd_fedh_lhgt_kewlzhk)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.yvea_smwc_iugv)))) {
            map.put("agency", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.yvea_smwc_iugv)));
        }
        map.put("uua", WebSettings.getDefaultUserAgent(AppStarter.application));

        if (PlateStringUtils.isNotEmpty(PlateTools.obtainBuilder().getApp_uid())) {
            map.put("uid", PlateTools.obtainBuilder().getApp_uid());
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""))) {
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.tqa_trvltca_vfibanw_wnroo), ""));
        } else {
            AppExtKt.fetchOaidThenFingerprint(new WorkCallBack() {
                @Override
                public void onFinish() {

                }
            });
        }
        // A second stored value is checked for the "aid" key. When it is non-empty, it replaces
        // any value put by the earlier "aid" check, because HashMap.put overwrites.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.pdcq_btsgl_oygw)))) {
            map.put("aid", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.pdcq_btsgl_oygw)));
        }
        return map;
    }


}
