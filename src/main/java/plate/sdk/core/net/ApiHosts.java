/*
 * Maps a numeric host type to the base URL that the network clients use. Every URL is rebuilt on
 * each call from the app domain held by the PlateTools builder. A "t-" prefixed test host is
 * chosen when that builder reports debug mode. BaseClient.createService passes its type straight
 * into getBaseUrl, so the keys below are the values clients such as SessionApiClient are built
 * with.
 */
package plate.sdk.core.net;

import com.lorretec.plate.PlateTools;

public class ApiHosts {
    /**
     * These keys are public and not final, so reassigning one changes which number getBaseUrl
     * matches for that host.
     */
    public static int apiType = 2;
    public static int logType = 4;
    public static int adLogType = 5;
    public static int deviceType = 6;
    public static int tagType = 7;
    public static int riskType = 8;
    public static int appApiType = 9;

    // Base URL for a host type; debug builds use the test hosts, unknown types give ""
    public static String getBaseUrl(int type) {
        // The domain is read fresh on each call, so a domain change in the builder applies to the
        // next service created.
        String qam_domain = PlateTools.obtainBuilder().getApp_domain();
        String domain = "https://api." + qam_domain + ".com/";
        String testDomain = "https://t-api." + qam_domain + ".com/";

        String logDomain = "https://log." + qam_domain + ".com/";
        String testlogDomain = "https://t-log." + qam_domain + ".com/";

        String adLogDomain = "https://adlog." + qam_domain + ".com/";
        String testAdLogDomain = "https://t-adlog." + qam_domain + ".com/";

        String deviceLogDomain = "https://device." + qam_domain + ".com/";
        String testDeviceLogDomain = "https://t-device." + qam_domain + ".com/";

        String tagLogDomain = "https://tag." + qam_domain + ".com/";
        String testtagLogDomain = "https://t-tag." + qam_domain + ".com/";

        String riskLogDomain = "https://risk." + qam_domain + ".com/";
        String testRiskLogDomain = "https://t-risk." + qam_domain + ".com/";

        // Unlike the other hosts, the app API base carries a fixed path. Retrofit requires a base
        // URL ending in '/', which each of these does.
        String platApi = "https://app-api." + qam_domain + ".com/ntyyap/agmbrv/";
        String test_platApi = "https://t-app-api." + qam_domain + ".com/ntyyap/agmbrv/";

        return (type == apiType) ? (PlateTools.obtainBuilder().isDebug() ? testDomain : domain)
                : (type == logType) ? PlateTools.obtainBuilder().isDebug() ? testlogDomain : logDomain
                : (type == adLogType) ? PlateTools.obtainBuilder().isDebug() ? testAdLogDomain : adLogDomain
                : (type == deviceType) ? PlateTools.obtainBuilder().isDebug() ? testDeviceLogDomain : deviceLogDomain
                : (type == tagType) ? PlateTools.obtainBuilder().isDebug() ? testtagLogDomain : tagLogDomain
                : (type == riskType) ? PlateTools.obtainBuilder().isDebug() ? testRiskLogDomain : riskLogDomain
                : (type == appApiType) ? PlateTools.obtainBuilder().isDebug() ? test_platApi : platApi
                : "";
    }

}
