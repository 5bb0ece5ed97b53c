/*
 * Shows a WindMill native ad inside a dialog that cannot be cancelled, and passes the ad's
 * lifecycle events on to an AdCallback. onCreate inflates the layout and calls initAdView.
 * initAdView takes the first ad data item from the WMNativeAd, attaches listeners through
 * bindListeners, then binds the item into a WMNativeAdContainer placed in the layout's
 * FrameLayout. When the ad is exposed, the show and its scaled eCPM are reported and a preload
 * starts; which preload runs depends on adMondeLuck. Errors and dislike selections tell the
 * callback and close the dialog, which also destroys the native ad.
 */
package adsdk.core.ads.render.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.lorretec.plate.PlateTools;
import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;

import java.util.List;

import adsdk.plate.plate.callback.AdCallback;
import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.manager.AdUtils;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import renbezo.core.core.preload.DisplayUtils;
import adsdk.core.ads.render.binder.AdViewBinder;
import adsdk.plate.plate.util.PriceFormatter;

public class RenderInterDialog extends Dialog {

    /**
     * Used only as the log tag for every message written by this dialog and its listeners.
     */
    public String tag = "SigRenderInterVideo";
    public Activity activity;
    /**
     * The dialog owns this ad: closeDialog destroys it and sets it to null.
     */
    public WMNativeAd nativeAd;
    /**
     * Assigned in initAdView, so it stays null until onCreate has run; the listeners check it for
     * null before touching it.
     */
    public FrameLayout adContainer;
    public AdCallback callback;
    /**
     * Picks the preload path in onADExposed, and whether the cached AdUtils entries are cleared on
     * exposure.
     */
    public boolean adMondeLuck;

    public RenderInterDialog(Activity activity,
                             WMNativeAd nativeAd,
                             AdCallback callback,
                             boolean adMondeLuck) {
        super(activity, R.style.zeeea_oincg_vbcapv_otiek);
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.callback = callback;
        this.adMondeLuck = adMondeLuck;
    }

    /**
     * These static helpers only forward to the instance; the anonymous listeners in bindListeners
     * call them with RenderInterDialog.this.
     */
    public static void callCloseDialog(RenderInterDialog renderInterDialog) {
        renderInterDialog.closeDialog();
    }

    public static String getTag(RenderInterDialog renderInterDialog) {
        return renderInterDialog.tag;
    }

    public static void callReportAdShow(RenderInterDialog renderInterDialog) {
        renderInterDialog.reportAdShow();
    }

    public static FrameLayout getAdContainer(RenderInterDialog renderInterDialog) {
        return renderInterDialog.adContainer;
    }

    public static AdCallback getCallback(RenderInterDialog renderInterDialog) {
        return renderInterDialog.callback;
    }

    public static boolean isAdMondeLuck(RenderInterDialog renderInterDialog) {
        return renderInterDialog.adMondeLuck;
    }

    public static Activity getActivity(RenderInterDialog renderInterDialog) {
        return renderInterDialog.activity;
    }

    /**
     * Called from initAdView before connectAdToView, so the interaction, download and dislike
     * listeners are set on the item before it is bound to its views.
     */
    public final void bindListeners(WMNativeAdData nativeAdData) {
        nativeAdData.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {
            @Override
            public void onADExposed(AdInfo adInfo) {
                Log.d(getTag(RenderInterDialog.this), "----------onADExposed----------");
                if (getCallback(RenderInterDialog.this) != null) {
                    // The eCPM is divided by "100" to one decimal place before it is reported; for
                    // example, 1250 becomes 12.5. The last argument is the same placement id that
                    // the non-luck branch below preloads for.
                    getCallback(RenderInterDialog.this).onAdShow(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.lowerBounds,adInfo.getNetworkPlacementId(),adInfo.getNetworkName(), PriceFormatter.divide(adInfo.geteCPM(),"100",1),String.valueOf(adInfo.getNetworkId()),AdManager.getInstance().getPlacementId(PlateTools.PLATE_FIVE));
                }
                // Records the same scaled eCPM with AdManager under key 3.
                AdManager.getInstance().recordEcpm(3, PriceFormatter.divide(adInfo.geteCPM(),"100",1));

                //预加载
                if (isAdMondeLuck(RenderInterDialog.this)) {
                    Log.e(getTag(RenderInterDialog.this), "预加载  mix luck");
                    // On this path, reportAdShow first clears the four cached entries keyed by
                    // AdUtils. Only then does the DisplayUtils preload run.
                    callReportAdShow(RenderInterDialog.this);

                    DisplayUtils.getInstance().preload(getActivity(RenderInterDialog.this),null, true);
                } else {
                    Log.e(getTag(RenderInterDialog.this), "预加载  自渲染信息流start");
                    // On this path the cache is left untouched, and a native feed is preloaded for
                    // the placement id that was just reported.
                    AdPreloader.preloadNativeFeed( getActivity(RenderInterDialog.this),AdManager.getInstance().getPlacementId(PlateTools.PLATE_FIVE),null,null);
                }
            }


            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                Log.d(getTag(RenderInterDialog.this), "----------"
                        + "onADError" + "----------:" + windMillError.getMessage());
                // The callback receives only the error message; after it, the dialog is closed and
                // the ad destroyed.
                if (callback != null) {
                    callback.onAdError(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),AdUtils.lowerBounds, windMillError.getMessage());
                }
                callCloseDialog(RenderInterDialog.this);

            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                Log.d(getTag(RenderInterDialog.this), "----------"
                        + "onADClicked" + "----------");
                if (callback != null) {
                    callback.onAdClick(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.lowerBounds);
                }
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {

                Log.d(getTag(RenderInterDialog.this), "----------"
                        + "onADRenderSuccess" + "---------");

                // The view rendered by the SDK replaces whatever the container holds, including
                // the WMNativeAdContainer added in initAdView.
                if (getAdContainer(RenderInterDialog.this) != null) {
                    getAdContainer(RenderInterDialog.this).removeAllViews();
                    getAdContainer(RenderInterDialog.this).addView(view);
                }
            }
        });


        // A download listener is attached only when the interaction type is 1, and each of its
        // events is only logged.
        if (nativeAdData.getInteractionType() == 1) {
            nativeAdData.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    Log.d(getTag(RenderInterDialog.this), "----------"
                            + "onIdle" + "----------");
                }


                @Override
                public void onDownloadActive(long current, long total, String fileName, String appName) {
                    Log.d(getTag(RenderInterDialog.this), "----------"
                            + "onDownloadActive" + "----------");
                }

                @Override
                public void onDownloadPaused(long current, long total, String fileName, String appName) {
                    Log.d(getTag(RenderInterDialog.this), "----------"
                            + "onDownloadPaused" + "----------");
                }

                @Override
                public void onDownloadFailed(long current, long total, String fileName, String appName) {
                    Log.d(getTag(RenderInterDialog.this), "----------"
                            + "onDownloadFailed" + "----------");
                }

                @Override
                public void onDownloadFinished(long total, String fileName, String appName) {
                    Log.d(getTag(RenderInterDialog.this), "----------"
                            + "onDownloadFinished" + "----------");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d(getTag(RenderInterDialog.this), "----------"
                            + "onInstalled" + "----------");
                }
            });
        }

        // The dislike dialog is tied to the hosting activity, not to this dialog.
        nativeAdData.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                Log.d(getTag(RenderInterDialog.this), "----------"
                        + "onShow" + "----------");
            }

            @Override
            public void onSelected(int position, String reason, boolean enforce) {
                Log.d(getTag(RenderInterDialog.this), "----------"
                        + "onSelected" + "----------:" + position);
                // Choosing a dislike reason empties the container, reports onAdClose and closes
                // the dialog. The position and reason are only logged.
                if (getAdContainer(RenderInterDialog.this) != null) {
                    getAdContainer(RenderInterDialog.this).removeAllViews();
                }
                if (callback != null) {
                    callback.onAdClose(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.lowerBounds);
                }
                callCloseDialog(RenderInterDialog.this);
            }

            // Cancelling the dislike choice only logs, so the ad stays on screen.
            @Override
            public void onCancel() {
                Log.d(getTag(RenderInterDialog.this), "----------"
                        + "onCancel" + "----------");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oaroouh_vkctndv);
        // Together with setCancelable(false), neither an outside touch nor the back key dismisses
        // the dialog. Within this class, only the error and dislike paths close it, through
        // closeDialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // A transparent window background lets only the layout's own content show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This must come after setContentView, because initAdView looks up the container by id.
        initAdView();
    }

    public final void closeDialog() {
        // Because of the null check and reset, a second call only calls dismiss again and does not
        // destroy the ad twice.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // Dismissing happens whether or not an ad was still held.
        dismiss();
    }

    public final void reportAdShow() {
        // Writes null for the group id, flag, weight and lower-bound cache keys. It is called only
        // on the adMondeLuck exposure path.
        AdCache.getInstance().putCache(AdUtils.groupIds, null);
        AdCache.getInstance().putCache(AdUtils.flags, null);
        AdCache.getInstance().putCache(AdUtils.weights, null);
        AdCache.getInstance().putCache(AdUtils.lowerBounds, null);
    }

    public final void initAdView() {

        adContainer = findViewById(R.id.wykss_fljy_nutqz_atkmfuo);
        Log.d(tag, "RenderInterDialog onCreate:");
        // With no ad, or an empty data list, no listener is bound and the container stays empty
        // while the dialog remains on screen.
        if (nativeAd != null) {
            List<WMNativeAdData> list = nativeAd.getNativeADDataList();
            if (!list.isEmpty()) {
                // Only the first data item is shown; any further items are ignored.
                WMNativeAdData nativeAdData = list.get(0);
                Log.d(tag, "nativeAdData: " + nativeAdData.isExpressAd());
                bindListeners(nativeAdData);
                // Wrap the ad in a container and bind it to the views
                WMNativeAdContainer container = new WMNativeAdContainer(activity);
                AdViewBinder adViewBinder = new AdViewBinder();
                // AdViewBinder maps the ad's fields onto views inside the new container.
                nativeAdData.connectAdToView(activity, container, adViewBinder);
                // The container is cleared first, so repeated calls leave exactly one ad view in
                // place.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(container);
                }
            }
        }

    }
}
