/*
 * Loads a TopOn native ad and shows it in the container provided by the splash base class. show3
 * creates the ATNative loader and sizes the ad. It then renders an ad the loader already holds, or
 * else requests one and lets NetworkListener render or report the failure. renderNativeAd picks
 * the template path or the self-rendered path, which inflates a layout and binds the material's
 * views. NativeEventListener forwards impressions and clicks to callback and can start the next
 * request. calculateSize must run before requestAd or rendering, because both read adWidth.
 */
package bridemex.core.ads.topon;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.plate.plate.splash.BaseSplashPlate;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.util.DensityUtils;

public class ToponNativePlate extends BaseSplashPlate {

    @Override
    public void show3() {
        // Any exception during setup tears the ad down through release and is reported to callback
        // as an error with the exception's message.
        try {
            if (callback != null) {
                callback.onLoadStart(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), plateBean.getLuckId());
            }
            AdManager.getInstance().markShowStart();
            // The loader is created on every show and keeps this instance's NetworkListener, so
            // onNativeAdLoaded renders into this plate.
            atNative = new ATNative(activity, plateBean.getLuckId(), new NetworkListener());
            calculateSize();
            // If the loader already holds a finished ad, it is kept in pendingAd and rendered at
            // once with no network request.
            pendingAd = atNative.getNativeAd();
            if (null != pendingAd) {
                Log.i(logTag, "NativeAd is ready to show.");
                renderNativeAd();
            } else {
                Log.i(logTag, "NativeAd isn't ready to show, start to request.");
                AdManager.getInstance().markRequest();
                requestAd();
            }
        } catch (Exception ee) {
            // release runs before onError, so adView is already destroyed when the callback sees
            // the failure.
            release();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), plateBean.getLuckId(), ee.getMessage());
            }
        }
    }

    /**
     * Listener for the request made in requestAd: a successful load goes straight to
     * renderNativeAd, and a failure releases the plate and reports the SDK's full error text.
     */
    public class NetworkListener implements ATNativeNetworkListener {
        @Override
        public void onNativeAdLoaded() {
            Log.i(logTag, "onNativeAdLoaded");
            renderNativeAd();
        }

        @Override
        public void onNativeAdLoadFail(AdError adError) {
            Log.i(logTag, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            release();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), plateBean.getLuckId(), adError.getFullErrorInfo());
            }
        }
    }

    /**
     * Forwards the shown ad's lifecycle to callback; the video hooks are deliberately left empty.
     */
    public class NativeEventListener implements ATNativeEventListener {

        @Override
        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
            Log.d(logTag, "onAdImpressed");
            if (callback != null) {
                // The impression callback passes the network placement id, ad source id, eCPM and
                // network firm id as strings, with null for the last argument.
                callback.onShow(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),
                        plateBean.getLuckId(),
                        entity.getNetworkPlacementId(),
                        entity.getAdsourceId(),
                        String.valueOf(entity.getEcpm()),
                        String.valueOf(entity.getNetworkFirmId()),
                        null);
            }

            AdManager.getInstance().reportEcpm(3, String.valueOf(entity.getEcpm()));

            // When preload is set, each impression starts a new request for the same placement.
            // Its loader has no listener, so the result is not handled here; show3 checks
            // getNativeAd before requesting, which is where a ready ad can be picked up.
            if (preload) {
                // 自动预加载
                ATNative atNative = new ATNative(activity, plateBean.getLuckId(), null);
                Map<String, Object> localParams = new HashMap<>();
                // These local extras match the ones in requestAd and should stay in step with
                // them.
                localParams.put("key_width", adWidth);
                localParams.put("tt_image_height", 0);
                localParams.put("gdtad_height", -2);
                atNative.setLocalExtra(localParams);
                atNative.makeAdRequest();

                AdManager.getInstance().markRequest();
            }
        }

        @Override
        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
            Log.d(logTag, "onAClick");

            if (callback != null) {
                callback.onClick(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), plateBean.getLuckId());
            }
        }

        @Override
        public void onAdVideoStart(ATNativeAdView view) {

        }

        @Override
        public void onAdVideoEnd(ATNativeAdView view) {

        }

        @Override
        public void onAdVideoProgress(ATNativeAdView view, int progress) {

        }
    }

    /**
     * On the ad's close button, removes the ad view from whatever holds it; the parent check
     * avoids casting null when the view was never attached.
     */
    public static class DislikeListener extends ATNativeDislikeListener {
        @Override
        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
            if (null != view.getParent()) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * render native Ad
     */
    public final void renderNativeAd() {
        // Errors on either path release the plate and report through callback, the same way show3
        // does.
        try {
            // atNative is only set by show3, so calling this before show3 does nothing.
            if (null == atNative) {
                return;
            }
            NativeAd nativeAd;
            // The ad fetched in show3 takes priority; otherwise the just-loaded ad is taken from
            // the loader.
            if (null != pendingAd) {
                nativeAd = pendingAd;
            } else {
                nativeAd = atNative.getNativeAd();
            }

            if (null != nativeAd) {
                currentAd = nativeAd;
                ATNativePrepareInfo nativePrepareInfo = null;
                // Fresh event and dislike listeners are attached to every ad before it is
                // rendered, so impression, click and close events reach this plate.
                nativeAd.setNativeEventListener(new NativeEventListener());
                currentAd.setDislikeCallbackListener(new DislikeListener());
                if (nativeAd.isNativeExpress()) {
                    Log.i(logTag, "topon native 模版");
                    // A newly created view has no parent, so it is always added to the container,
                    // replacing earlier content, at adWidth by adHeight.
                    adView = new ATNativeAdView(activity);
                    adView.removeAllViews();
                    if (adView.getParent() == null) {
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(adView, new FrameLayout.LayoutParams(adWidth, adHeight));
                        }
                    }
                    nativeAd.renderAdContainer(adView, null);
                } else {
                    Log.i(logTag, "topon native 自渲染");
                    // The self-render path fills this prepare info and also replaces adView with
                    // the one found in the inflated layout, which must happen before prepare
                    // below.
                    nativePrepareInfo = new ATNativePrepareInfo();
                    renderCustomLayout(nativeAd.getAdMaterial(), nativePrepareInfo);
                }

                // prepare receives null info on the template path and the filled info on the
                // self-render path, and the current adView either way.
                nativeAd.prepare(adView, nativePrepareInfo);

            }
        } catch (Exception e) {
            release();
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), plateBean.getLuckId(), e.getMessage());
            }
        }
    }

    /**
     * bind self-renderadview and relative material
     *
     * @param material          ATNativeMaterial a base info of ad material including title desc icon etc, you can get ad from TopOn
     * @param nativePrepareInfo nativePrepareInfo as a para in TopOnSDK prepare method used for binding view between app and TopOnSDK
     */
    public final void renderCustomLayout(ATNativeMaterial material,
                                         ATNativePrepareInfo nativePrepareInfo) {

        try {
            // slotId 1 selects one layout and every other value the other; both must contain every
            // id looked up below.
            int layoutRes = slotId == 1 ? R.layout.mcmlg_eqbbr : R.layout.mpbvh_ndaquh;
            View adResource = LayoutInflater.from(activity).inflate(layoutRes, null, false);
            adView = adResource.findViewById(R.id.lhqy_jefawb_unqx);
            RelativeLayout render = adResource.findViewById(R.id.gzorm_gyiy_hilmy_nqzh);

            //1. title view
            TextView titleView = adResource.findViewById(R.id.ekp_nubhiq_byszrxt_ggtgfe);

            //2. close view
            ImageView logoView = adResource.findViewById(R.id.dypte_qspnh_atell);

            //3. media view
            FrameLayout imgLayout = adResource.findViewById(R.id.vbld_bpxg_sxhrx);

            //4. icon view
            FrameLayout iconLayout = adResource.findViewById(R.id.dkq_flbuzgi_kjszt);

            //5. description view
            TextView descView = adResource.findViewById(R.id.sgg_aqva_lwkhwo_mbfa);

            //6. cta view
            TextView ctaView = adResource.findViewById(R.id.hoxx_dhvtmh_wadsyj_iral);

            FrameLayout shakeView = adResource.findViewById(R.id.angim_krsyx_veenjmf);
            // Only views that actually received content are added here and later registered as
            // clickable; empty fields are hidden instead.
            List<View> clickView = new ArrayList<>();
            // Despite its name, desc holds the title text; the description is read separately
            // below.
            String desc = material.getTitle();

            if (!TextUtils.isEmpty(desc)) {
                titleView.setText(desc);
                nativePrepareInfo.setTitleView(titleView);
                clickView.add(titleView);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            String descStr = material.getDescriptionText();
            if (!TextUtils.isEmpty(descStr)) {
                descView.setText(descStr);
                nativePrepareInfo.setDescView(descView);
                clickView.add(descView);
                descView.setVisibility(View.VISIBLE);
            } else {
                descView.setVisibility(View.GONE);
            }

            View adIconView = material.getAdIconView();
            String iconImageUrl = material.getIconImageUrl();
            iconLayout.removeAllViews();
            ATNativeImageView iconImageView = new ATNativeImageView(activity);

            // A ready-made icon view from the network wins; otherwise the URL is loaded into an
            // ATNativeImageView; with neither, the slot is INVISIBLE so it still takes up space,
            // unlike the text fields, which are GONE.
            if (adIconView != null) {
                iconLayout.addView(adIconView);
                nativePrepareInfo.setIconView(adIconView);
                clickView.add(adIconView);
                iconLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(iconImageUrl)) {
                iconLayout.addView(iconImageView);
                iconImageView.setImage(iconImageUrl);
                nativePrepareInfo.setIconView(iconImageView);
                clickView.add(iconImageView);
                iconLayout.setVisibility(View.VISIBLE);
            } else {
                iconLayout.setVisibility(View.INVISIBLE);
            }

            String ctaText = material.getCallToActionText();
            if (!TextUtils.isEmpty(ctaText)) {
                ctaView.setText(ctaText);
                nativePrepareInfo.setCtaView(ctaView);
                clickView.add(ctaView);
                ctaView.setVisibility(View.VISIBLE);
            } else {
                ctaView.setVisibility(View.GONE);
            }

            // -1 and -2 are the Android values for MATCH_PARENT and WRAP_CONTENT, used as the
            // starting size before the branch below replaces them.
            int targetW = -1;
            int targetH = -2;

            View mainView = material.getAdMediaView(imgLayout);


            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

            // With 1080 px screen width and dp2px(10) returning 30, the usable width is 1050.
            screenWidth = screenWidth - DensityUtils.dp2px(10);

            FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(targetW, targetH);
            int imgW = material.getMainImageWidth();
            int imgH = material.getMainImageHeight();

            // Landscape images keep their ratio: 1280x720 gives 1050*720/1280 = 590 px of height.
            // Portrait, square or unknown sizes get a fixed 600:1024 box: 600*1050/1024 = 615 px,
            // at full width.
            if (imgH > 0 && imgW > imgH) {
                int ratioHeight = screenWidth * imgH / imgW;

                imgParams.width = screenWidth;
                imgParams.height = ratioHeight;
            } else {
                imgParams.width = -1;
                imgParams.height = 600 * screenWidth / 1024;
            }


            imgLayout.removeAllViews();
            if (mainView != null) {
                // An Android View can have only one parent, so the media view is detached from any
                // earlier holder before it is added here.
                if (mainView.getParent() != null) {
                    ((ViewGroup) mainView.getParent()).removeView(mainView);
                }
                imgParams.gravity = Gravity.CENTER;
                mainView.setLayoutParams(imgParams);
                imgLayout.addView(mainView, imgParams);
                clickView.add(mainView);
                imgLayout.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(material.getMainImageUrl())) {
                ATNativeImageView imageView = new ATNativeImageView(activity);
                imageView.setImage(material.getMainImageUrl());
                imageView.setLayoutParams(imgParams);
                imgLayout.addView(imageView, imgParams);
                nativePrepareInfo.setMainImageView(imageView);
                clickView.add(imageView);
                imgLayout.setVisibility(View.VISIBLE);
            } else {
                imgLayout.removeAllViews();
                imgLayout.setVisibility(View.GONE);
            }


            int desiredSize = 100;
            int width = DensityUtils.dp2px(desiredSize);
            int height = DensityUtils.dp2px(desiredSize);
            // The shake view is requested at 100 dp square and is shown only when both the SDK
            // view and the layout slot exist; otherwise the slot stays as the layout defines it.
            View shakeV = material.getShakeView(width, height, null);
            if (null != shakeV && null != shakeView) {
                shakeView.setVisibility(View.VISIBLE);
                shakeView.removeAllViews();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.gravity = Gravity.CENTER;
                shakeView.addView(shakeV, layoutParams);
            }
            //Privacy view
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(DensityUtils.dp2px(40), DensityUtils.dp2px(10));
            param.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            nativePrepareInfo.setChoiceViewLayoutParams(param);

            nativePrepareInfo.setCloseView(logoView);
            nativePrepareInfo.setClickViewList(clickView);

            // For the extended prepare info, only the CTA view is registered as a creative click
            // view.
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                List<View> createClickView = new ArrayList<>();
                createClickView.add(ctaView);
                ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(createClickView);
            }

            // The ad is rendered into adView using the render layout, then the whole inflated
            // layout replaces the container's content.
            currentAd.renderAdContainer(adView, render);
            if (container != null) {
                container.removeAllViews();
                container.addView(adResource);
            }

        } catch (Exception e) {
            // Failures here are only logged and not reported to callback; renderNativeAd still
            // goes on to call prepare afterwards.
            Log.e(logTag, e.getMessage());
        }
    }

    @Override
    public void release() {
        // Destroys the ad view from either render path before the base class releases its own
        // state.
        if (adView != null) {
            adView.destory();
        }
        super.release();
    }

    /**
     * Does nothing when atNative is null; the result arrives in NetworkListener.
     */
    public final void requestAd() {
        if (null != atNative) {
            Map<String, Object> localParams = new HashMap<>();
            localParams.put("key_width", adWidth);
            localParams.put("tt_image_height", 0);
            localParams.put("gdtad_height", -2);
            atNative.setLocalExtra(localParams);
            atNative.makeAdRequest();
        }
    }

    /**
     * Computed in calculateSize; adWidth is passed to the SDK as the request width and used as the
     * template view's width.
     */
    public int adWidth, adHeight;

    public final void calculateSize() {
        // Index 0 uses the screen width minus 20 dp, and any other index uses 80% of it. With a
        // 1080 px screen and dp2px(20) returning 60, that gives 1020 or 864 px.
        adWidth = index == 0 ? DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(20) : (int) (DensityUtils.getScreenWidth(activity) * 0.8);
        adHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public String logTag = "ToponNative";

    /**
     * Set by whichever render path last ran and destroyed in release.
     */
    public ATNativeAdView adView;

    public ATNative atNative;

    /**
     * Holds the ad that was ready when show3 ran; renderNativeAd prefers it over asking the loader
     * again.
     */
    public NativeAd pendingAd;
    /**
     * The ad being rendered; renderCustomLayout renders through it, so renderNativeAd sets it
     * before calling that method.
     */
    public NativeAd currentAd;
}
