/*
 * Gathers ad request settings from a map of local extras into public fields that callers read
 * after parsing. The constructor fills defaults, with width and height set to the screen size in
 * pixels. It then reads the "common" object of the "slot_info" JSON and an optional currency. Each
 * format method (reward, splash, play button, basic) first runs parseUserConfig, which in turn
 * runs parseSize, so every path refreshes size, sound and user fields before adding its own.
 * applyAdSize turns the adSize label into pixel dimensions and then lets explicit width or height
 * extras override them.
 */
package ads.gromore;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;

import java.util.Map;

import org.json.JSONObject;

public class AdSlotConfig {
    public Context appContext;
    public String unitType;
    public String adSize;
    /**
     * Pixels, not dp; starts at the screen size and may be replaced by parseSize or applyAdSize.
     */
    public int width;
    public int height;
    public int slotCount;
    public com.anythink.core.api.ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
    public String rewardName;
    public int rewardAmount;
    public String userId;
    public String userCustomData;
    /**
     * Stays -1 unless an "ad_sound" extra parses as an integer.
     */
    public int adSound = -1;
    public boolean canInterruptVideo = false;
    public Bitmap playButtonBitmap = null;
    public int playButtonSize = 0;
    /**
     * Set only by parseSplashInfo, and only when the extra has exactly this type; otherwise null.
     */
    public MediationSplashRequestInfo splashRequestInfo;

    public AdSlotConfig(Context context, Map<String, Object> localExtra) {
        this.appContext = context.getApplicationContext();
        this.unitType = "1";
        this.adSize = "320x50";
        this.width = context.getResources().getDisplayMetrics().widthPixels;
        this.height = context.getResources().getDisplayMetrics().heightPixels;
        this.slotCount = 1;
        this.rewardName = "";
        this.rewardAmount = -1;
        this.userId = "";
        this.userCustomData = "";
        this.parseSlotInfo(localExtra);
    }

    /**
     * Does nothing unless the map has "slot_info"; the currency extra is also read only inside
     * that branch, so without slot_info the currency stays RMB.
     */
    public void parseSlotInfo(Map<String, Object> localExtra) {
        if (localExtra.containsKey("slot_info")) {
            String slotInfo = localExtra.get("slot_info").toString();
            if (slotInfo != null) {
                try {
                    // Malformed JSON is caught and printed, leaving unitType and adSize at their
                    // defaults.
                    JSONObject jsonObject = new JSONObject(slotInfo);
                    JSONObject commonObject = jsonObject.optJSONObject("common");
                    parseCommonInfo(commonObject);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            try {
                Object tmpCurrency = localExtra.get("gm_currency");
                // A value of any other type is ignored and RMB remains.
                if (tmpCurrency != null && tmpCurrency instanceof ATAdConst.CURRENCY) {
                    this.currency = (ATAdConst.CURRENCY) tmpCurrency;
                }
            } catch (Throwable e) {

            }

        }
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating, e.g. 101 px at density 2.0 gives 50.5 +
     * 0.5 = 51; a non-positive density is treated as 1.
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses the same rounding as pxToDp but has no density guard, e.g. 320 dp at density 3.0 gives
     * 960.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Extras may be numbers or strings, since both are read via toString and parsed as double, so
     * "300.7" becomes 300; a parse failure keeps the current value.
     */
    private void parseSize(Map<String, Object> localEtra) {
        String widthStr = "";
        if (localEtra.containsKey("key_width")) {
            widthStr = localEtra.get("key_width").toString();
        }

        Object heightStrObj = null;
        // tt_image_height wins over key_height when both are present.
        if (localEtra.containsKey("tt_image_height")) {
            heightStrObj = localEtra.get("tt_image_height");
        } else if (localEtra.containsKey("key_height")) {
            heightStrObj = localEtra.get("key_height");
        }

        int tmpWidth = width;
        int tmpHeight = height;

        try {
            if (!TextUtils.isEmpty(widthStr)) {
                tmpWidth = (int) Double.parseDouble(widthStr);
            }
        } catch (Throwable e) {

        }

        try {
            if (heightStrObj != null) {
                tmpHeight = (int) Double.parseDouble(heightStrObj.toString());
            }
        } catch (Throwable e) {

        }

        // Keep the previous values when the parsed ones are invalid
        if (tmpWidth > 0) {
            width = tmpWidth;
        }

        // Unlike width, a height of zero is accepted and stored.
        if (tmpHeight >= 0) {
            height = tmpHeight;
        }
    }

    /**
     * optString yields an empty string for missing keys, so an absent "size" sets adSize to empty
     * and applyAdSize then skips its switch.
     */
    private void parseCommonInfo(JSONObject commonObj) {
        if (commonObj != null) {
            String retUnitType = commonObj.optString("unit_type");
            String retSize = commonObj.optString("size");
            this.unitType = retUnitType;
            this.adSize = retSize;
        }
    }

    /**
     * Called by every format parser; an empty user_id or user_custom_data string never overwrites
     * an earlier value.
     */
    public void parseUserConfig(Map<String, Object> localEtra) {
        parseSize(localEtra);

        try {
            if (localEtra.containsKey("ad_sound")) {
                // A non-integer such as "1.0" throws here and adSound keeps its previous value.
                adSound = Integer.parseInt(localEtra.get("ad_sound").toString());
            }
        } catch (Throwable e) {

        }

        String userId1 = "";
        String userCustomData1 = "";

        if (localEtra.get("user_id") != null) {
            userId1 = localEtra.get("user_id").toString();
        }

        if (localEtra.get("user_custom_data") != null) {
            userCustomData1 = localEtra.get("user_custom_data").toString();
        }

        if (!TextUtils.isEmpty(userId1)) {
            this.userId = userId1;
        }

        if (!TextUtils.isEmpty(userCustomData1)) {
            this.userCustomData = userCustomData1;
        }
    }

    /**
     * reward_amount must be an integer string, e.g. "10" gives 10, while "10.5" is ignored and -1
     * remains.
     */
    public void parseRewardInfo(Map<String, Object> localEtra) {
        parseUserConfig(localEtra);

        String rewardName1 = "";
        String rewardAmount1 = "";

        if (localEtra.get("reward_name") != null) {
            rewardName1 = localEtra.get("reward_name").toString();
        }

        if (localEtra.get("reward_amount") != null) {
            rewardAmount1 = localEtra.get("reward_amount").toString();
        }

        if (!TextUtils.isEmpty(rewardName1)) {
            this.rewardName = rewardName1;
        }

        try {
            if (!TextUtils.isEmpty(rewardAmount1)) {
                this.rewardAmount = Integer.parseInt(rewardAmount1);
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Serves formats that need only the shared user and size fields.
     */
    public void parseBasicInfo(Map<String, Object> localEtra) {
        parseUserConfig(localEtra);
    }

    /**
     * The size label is applied first so that width or height extras parsed afterwards win; for
     * example "300x250" at density 2.0 gives 600x500 px unless key_width says otherwise.
     */
    public void applyAdSize(Map<String, Object> localEtra) {
        // Standard banner sizes in dp; unknown sizes fall back to 320x50
        if (!TextUtils.isEmpty(adSize)) {
            switch (adSize) {
                case "320x50":
                    this.width = dpToPx(appContext, 320);
                    this.height = dpToPx(appContext, 50);
                    break;
                case "320x100":
                    this.width = dpToPx(appContext, 320);
                    this.height = dpToPx(appContext, 100);
                    break;
                case "300x250":
                    this.width = dpToPx(appContext, 300);
                    this.height = dpToPx(appContext, 250);
                    break;
                case "468x60":
                    this.width = dpToPx(appContext, 468);
                    this.height = dpToPx(appContext, 60);
                    break;
                case "728x90":
                    this.width = dpToPx(appContext, 728);
                    this.height = dpToPx(appContext, 90);
                    break;
                default:
                    this.width = dpToPx(appContext, 320);
                    this.height = dpToPx(appContext, 50);
                    break;
            }
        }

        parseSize(localEtra);
    }

    public void parseSplashInfo(Map<String, Object> localEtra) {
        parseUserConfig(localEtra);

        try {
            if (localEtra.containsKey("mobrain_splash_request_info")) {
                Object splashRequestInfoTmp = localEtra.get("mobrain_splash_request_info");
                if (splashRequestInfoTmp instanceof MediationSplashRequestInfo) {
                    splashRequestInfo = (MediationSplashRequestInfo) splashRequestInfoTmp;
                }
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Only values of the exact boxed type count, so a String "true" for
     * mobrain_can_interrupt_video or a Long size is ignored and the defaults remain.
     */
    public void parsePlayButtonConfig(Map<String, Object> localEtra) {
        parseUserConfig(localEtra);

        Object sourceObject = localEtra.get("mobrain_can_interrupt_video");
        Object sourceObject1 = localEtra.get("mobrain_video_play_btn_bitmap");
        Object sourceObject2 = localEtra.get("mobrain_video_play_btn_SIZE");

        if (sourceObject instanceof Boolean) {
            canInterruptVideo = Boolean.parseBoolean(sourceObject.toString());
        }

        if (sourceObject1 instanceof Bitmap) {
            playButtonBitmap = (Bitmap) sourceObject1;
        }

        if (sourceObject2 instanceof Integer) {
            playButtonSize = Integer.parseInt(sourceObject2.toString());
        }
    }
}
