/*
 * Resolves each placement constant of PlateTools to its luck id once, when the class is first
 * initialized, and keeps it in static fields. Each alias field copies the value of the field above
 * it, so reassigning the source field later does not change the alias.
 */
package adsdk.plate.plate.manager;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.user.PlateBean;

/**
 * The luck ids of the plate's placements, the keys of AdCache, read when first used (after the
 * remote config arrived); "" where the placement is not in the config.
 */
public class AdUtils {
    public static String SPLASH = luckId(PlateTools.PLATE_ZERO);
    /**
     * Static fields initialize in textual order, so this alias reads SPLASH after it is resolved.
     * Moved above SPLASH, it would get null.
     */
    public static String splashId = SPLASH;
    public static String splashPlacementId = SPLASH;
    public static String interstitialId = luckId(PlateTools.PLATE_ONE);
    public static String interstitialId1 = interstitialId;
    public static String groupIds = interstitialId;
    public static String fullScreenId = luckId(PlateTools.PLATE_TWO);
    public static String interstitialId2 = fullScreenId;
    public static String flags = fullScreenId;
    public static String nativeInfoId = luckId(PlateTools.PLATE_THREE);
    public static String nativeId1 = nativeInfoId;
    public static String rewardId = luckId(PlateTools.PLATE_FOUR);
    public static String rewardVideoId1 = rewardId;
    public static String weights = rewardId;
    public static String nativeFeedId = luckId(PlateTools.PLATE_FIVE);
    public static String nativeId2 = nativeFeedId;
    public static String lowerBounds = nativeFeedId;
    public static String rewardDefaultId = luckId(PlateTools.PLATE_SIX);
    public static String rewardVideoId2 = rewardDefaultId;
    public static String interstitialDefaultId = luckId(PlateTools.PLATE_SEVEN);
    public static String interstitialId3 = interstitialDefaultId;
    public static String nativeInfoDefaultId = luckId(PlateTools.PLATE_EIGHT);
    public static String nativeId3 = nativeInfoDefaultId;
    public static String fullScreenDefaultId = luckId(PlateTools.PLATE_NINE);
    public static String interstitialId4 = fullScreenDefaultId;

    /**
     * Decrypts the id through AdManager and looks up its placement bean. A null bean gives "", so
     * a missing placement does not throw here and maps to an empty key instead.
     */
    public static String luckId(String encryptedId) {
        PlateBean bean = AdManager.getInstance().getPlateBean(encryptedId);
        return bean == null ? "" : bean.getLuckId();
    }
}
