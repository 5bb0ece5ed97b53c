/*
 * Initializes the vivo ad SDK once per process and reports the outcome through an InitCallback; a
 * separate one-line entry point starts the BeiZi SDK. A static flag records success: it is set
 * only in the SDK's success callback, cleared on failure, and can be overwritten from outside
 * through setInitialized. Calls made after a success skip the SDK and report success at once.
 */
package bridemex.sdk.core.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.beizi.fusion.BeiZis;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;

import bridemex.sdk.core.callback.InitCallback;

public class VivoInitializer {

    /**
     * Stays false until the vivo success callback runs. Because it changes only there, a call made
     * while a first init is still pending starts another init.
     */
    public static boolean initialized;

    public static void initBeiZi(Context context, String appId) {
        BeiZis.init(context, appId);
    }

    public static void initVivo(Context context, String mediaId, final InitCallback callback) {
        if (!initialized) {
            VAdConfig config = new VAdConfig.Builder()
                            .setMediaId(mediaId)//媒体id
                            .setDebug(PlateTools.obtainBuilder().isDebug())//是否打开sdk的调试log
                            .setCustomController(new VCustomController() {
                                @Override
                                public boolean isCanUseWriteExternal() {
                                    return true;
                                }

                                @Override
                                public boolean isCanUseLocation() {
                                    return true;
                                }

                                // Location and IMEI use is allowed, but no values are supplied
                                // here; both getters return null.
                                @Override
                                public VLocation getLocation() {
                                    return null;
                                }

                                @Override
                                public boolean isCanUsePhoneState() {
                                    return true;
                                }

                                @Override
                                public boolean isCanUseImsi() {
                                    return true;
                                }

                                @Override
                                public String getImei() {
                                    return null;
                                }

                                @Override
                                public boolean isCanPersonalRecommend() {
                                    return true;
                                }

                                @Override
                                public boolean isCanUseApplist() {
                                    return false;
                                }
                            })
                            .build();
            // context must be an Application instance. Any other Context fails this cast with a
            // ClassCastException before init is called.
            VivoAdManager.getInstance().init((Application) context, config, new VInitCallback() {
                @Override
                public void suceess() {
                    Log.d("SDKInit", "suceess");
                    initialized = true;
                    if (callback != null) callback.onSuccess();
                }

                @Override
                public void failed(VivoAdError vivoAdError) {
                    Log.e("SDKInit", "failed: " + vivoAdError.getMsg());
                    // A failure resets the flag, so the next call tries init again.
                    initialized = false;
                    if (callback != null) callback.onFail(vivoAdError.getMsg());
                }
            });
        } else {
            // When already initialized, success is reported synchronously and the SDK is not
            // called.
            if (callback != null) callback.onSuccess();
        }
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setInitialized(boolean value) {
        initialized = value;
        return value;
    }

}
