/*
 * Two flows meet here. applyRemoteConfig decrypts a server reply and parses it. When that
 * succeeds, it stores the JSON in MMKV, caches the config in the static field and hands the
 * placements to AdPreloader. getConfig serves that cache and refills it from MMKV after a restart.
 * saveTotalSwitch and saveIdentifiers write the activation result to MMKV under separate keys,
 * which PlateHelper reads back.
 */
package app.oaid.core.activation;

import com.google.gson.Gson;
import com.lorretec.plate.PlateTools;
import com.lorretec.plate.R;
import com.lorretec.plate.bean.AdIdentity;
import com.lorretec.plate.bean.PlateConfig;
import com.lorretec.utils.PlateMmkvUtils;
import com.lorretec.utils.PlateStringUtils;

import app.plate.core.activation.AdPreloader;

/**
 * Keeps what the plate servers answer: the remote config (v1/luck/load, encrypted JSON of
 * PlateConfig) and the activation result (total switch and the attribution ids DeviceParams sends).
 */
public class ConfigLoader {
    public static final String CONFIG_KEY = "plate_config";
    public static final String TOTAL_SWITCH_KEY = "plate_total_switch";
    public static PlateConfig config;

    public static void applyRemoteConfig(String data) {
        String json = PlateTools.decryption(data);
        PlateConfig remote = new Gson().fromJson(json, PlateConfig.class);
        // A reply that parses to null, such as an empty decrypted string, leaves the stored JSON,
        // the cache and AdPreloader's beans as they were; malformed JSON makes Gson throw out of
        // this method.
        if (remote != null) {
            // The decrypted JSON is stored, not the encrypted reply, so getConfig can parse it
            // without PlateTools.
            PlateMmkvUtils.set(CONFIG_KEY, json);
            config = remote;
            AdPreloader.getInstance().saveBeans(remote.getAppLuck());
        }
    }

    /**
     * The last config stored, or an empty one (every switch off) before any arrived.
     */
    public static PlateConfig getConfig() {
        if (config == null) {
            // An empty stored string parses to null in Gson, so the first run falls back to a
            // fresh PlateConfig. That fallback is cached as well, so a config stored later reaches
            // this cache only through applyRemoteConfig.
            PlateConfig stored = new Gson().fromJson(PlateMmkvUtils.getString(CONFIG_KEY, ""), PlateConfig.class);
            config = stored != null ? stored : new PlateConfig();
        }
        return config;
    }

    public static void saveTotalSwitch(AdIdentity identity) {
        PlateMmkvUtils.set(TOTAL_SWITCH_KEY, identity.getTotalSwitch());
    }

    public static void saveIdentifiers(AdIdentity identity) {
        // The keys come from string resources. PlateHelper.isAdAllowed reads the first of them
        // (the aid) back to decide whether the device counts as tagged.
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.whxy_ocaujve_pfanv_yrwdpyh), identity.getAid());
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.crr_swnqvqo_tfgfip_hwqh), identity.getAdvId());
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.uwmxb_kmidhoa_fxffzqe), identity.getCaId());
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.qhvd_fedh_lhgt_kewlzhk), identity.getcId());
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.yvea_smwc_iugv), identity.getAgency());
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.vaf_hizuom_svoqls_kzwz), identity.getAidReportChannel());
    }
}
