/*
 * Shows a WindMill native ad as a dialog for the slot named by plateBean's luck id. show3 is the
 * entry point: it reports the request and sizes the ad. It then either uses a preloaded WMNativeAd
 * from AdCache or calls loadAd, whose listener calls showNativeAd. Every failure path sends onFail
 * through the shared callback and then calls release, which destroys the ad data and the ad before
 * the base class cleanup. The cache entry is cleared whenever an ad is taken or a load starts, so
 * a cached ad is used at most once.
 */
package bridemex.core.ads.topon;

import android.app.Dialog;
import android.util.Log;

import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.plate.plate.splash.BaseSplashPlate;
import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import adsdk.core.ads.render.dialog.RenderInterDialog;
import adsdk.plate.plate.util.DensityUtils;

public class NativeAdRenderer extends BaseSplashPlate {
    public WMNativeAd nativeAd;
    public List<WMNativeAdData> nativeAdDataList;
    public int adWidth;
    public int adHeight;
    public String logTag = "SigRenderInterVideo";

    public final void loadAd() {
        // Clears any cached ad for this slot, so a later show3 cannot pick up a stale one while
        // this load runs.
        AdCache.getInstance().put(plateBean.getLuckId(), null);
        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", adWidth);
        options.put("ad_key_height", adHeight);
        // An existing nativeAd is reused and reloaded. A new one is built only on first use or
        // after release has nulled the field.
        if (nativeAd == null) {
            WMNativeAdRequest request = new WMNativeAdRequest(plateBean.getLuckId(), null, 3, options);
            nativeAd = new WMNativeAd(activity, request);
        }
        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onError(WindMillError windMillError, String s) {
                Log.d(logTag, "onError:" + windMillError.getMessage());
                if (callback != null)
                    callback.onFail(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(), windMillError.getMessage());
                release();
            }

            @Override
            public void onFeedAdLoad(String s) {
                showNativeAd();
            }
        });
        // Counted when the load is started, not when it finishes.
        AdManager.getInstance().reportAdLoad();
    }

    @Override
    public void show3() {
        try {
            // onShow is sent before any ad is loaded or shown, so it also comes before any later
            // onFail.
            if (callback != null) callback.onShow(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId());
            AdManager.getInstance().reportAdRequest();
            calculateSize();
            if (AdCache.getInstance().get(plateBean.getLuckId()) != null && AdCache.getInstance().get(plateBean.getLuckId()) instanceof WMNativeAd) {
                nativeAd = (WMNativeAd) AdCache.getInstance().get(plateBean.getLuckId());
                Log.e(logTag, "预缓存 to show");
                AdCache.getInstance().put(plateBean.getLuckId(), null);
                // A cached ad whose data list is empty is not shown; a fresh load is started
                // instead.
                if (nativeAd != null && nativeAd.getNativeADDataList().size() > 0) {
                    showNativeAd();
                } else {
                    loadAd();
                }
            } else {
                Log.e(logTag, "广告object为null -> 重新加载");
                loadAd();
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(), e.getMessage());
            }
            release();
        }
    }

    public final void calculateSize() {
        // Worked example for a 1080 px wide screen: index 0 gives 1080 minus 20 dp in pixels, and
        // any other index gives (int)(1080 * 0.8) = 864. The height is always sent as 0.
        adWidth = index == 0 ? DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(20.0F) : (int) ((DensityUtils.getScreenWidth(activity) * 0.8));
        adHeight = 0;
    }

    @Override
    public void release() {
        // The list holds the data last shown, so each item is destroyed before the ad that
        // produced it.
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
            for (WMNativeAdData data : nativeAdDataList) {
                data.destroy();
            }
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.release();
    }

    public final void showNativeAd() {
        try {
            // With no ad, the method does nothing and sends no callback.
            if (nativeAd != null) {
                List<WMNativeAdData> dataList = nativeAd.getNativeADDataList();
                if (!dataList.isEmpty()) {
                    nativeAdDataList = dataList;
                    // Only the first item's type is checked. Express ads are rejected and go
                    // through the failure path below.
                    if (!dataList.get(0).isExpressAd()) {
                        Dialog dialog = new RenderInterDialog(activity, nativeAd, callback, false);
                        // If the activity is finishing or destroyed, the dialog is skipped and no
                        // callback is sent.
                        if (!activity.isFinishing() && !activity.isDestroyed()) dialog.show();
                    } else {
                        throw new IllegalStateException("express ad not supported");
                    }
                } else {
                    throw new IllegalStateException("native ad data list is empty");
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFail(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(), e.getMessage());
            }
            release();
        }
    }
}
