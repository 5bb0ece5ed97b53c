/*
 * Checks whether an ad of a given kind (splash, interstitial or full-screen, rewarded video) is
 * ready and reports the outcome through an IScene callback's success or error. AdManager's ad type
 * picks the SDK path. Type 7 looks up an ad already held in AdCache under the bean's luck id and
 * hands loading to AdPreloader when none is ready. Any other type builds a com.anythink ad object,
 * reports success at once if it is ready, and otherwise attaches a listener and loads, with
 * anythink load failures also sent to AdManager.reportEvent. loadByType is the entry point that
 * maps an integer type to a PlateBean slot and the matching method.
 */
package ads.core.core.callback;

import android.content.Context;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.lorretec.plate.user.PlateBean;
import com.lorretec.provider.R;
import com.lorretec.provider.observer.IScene;
import com.lorretec.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.HashMap;
import java.util.Map;

import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import renbezo.core.core.preload.DisplayUtils;
import renbezo.core.core.util.AdSignUtils;
import adsdk.plate.plate.util.DensityUtils;
import adsdk.plate.plate.util.ScreenMetrics;

/**
 * 广告回调
 */
public class ActionCallback {

    /**
     * Holds the splash ad from the latest non-type-7 loadSplash call; each such call replaces it,
     * and the splash listener reads whichever ad the field holds when its load finishes.
     */
    public static ATSplashAd splashAd;
    
    /**
     * Returns null until loadSplash has taken its anythink path at least once.
     */
    public static ATSplashAd getSplashAd() {
        return splashAd;
    }


    /**
     * Success here means the ad is ready; no show call is made in this method. Any exception
     * thrown while setting up is caught below and sent to error with its message appended to a
     * fixed prefix.
     */
    public static void loadSplash(final PlateBean xBean, final Context innerActivity, final IScene workCallback) {
        try {
            final String luckId = xBean.getLuckId();
            // On this path there are three outcomes: no cached ad starts a preload, a cached
            // WMSplashAd is checked for readiness, and a cached object of any other class matches
            // neither branch, so the callback is not called.
            if (AdManager.getInstance().getAdType() == 7) {
                if (AdCache.getInstance().getAd(luckId) == null) {
                    // 未找到缓存广告，执行预加载
                    AdPreloader.loadSplashAd(innerActivity, workCallback);
                } else if (AdCache.getInstance().getAd(luckId) instanceof WMSplashAd) {
                    // The instanceof check above makes this cast safe; AdCache is keyed by the
                    // bean's luck id.
                    WMSplashAd wmSplashAd = (WMSplashAd) AdCache.getInstance().getAd(luckId);
                    // A cached but not-ready ad is not reused; AdPreloader is asked to load again
                    // with the same callback.
                    if (wmSplashAd.isReady()) {
                        // 开屏广告就绪，展示广告
                        Log.e("new androidx component:", "开屏展示");
                        if (workCallback != null) {
                            workCallback.success();
                        }
                    } else {
                        // 开屏广告未就绪，执行预加载
                        AdPreloader.loadSplashAd(innerActivity, workCallback);
                    }
                }
            } else {
                // The listener is built inside the constructor call, before the assignment
                // finishes, so it reaches the ad through the static field instead of a local. 10 *
                // 1000 gives a fetch timeout of 10000 ms.
                splashAd = new ATSplashAd(innerActivity, luckId, new ATSplashAdListener() {
                    @Override
                    public void onAdLoaded(boolean isTimeout) {
                        // A timed-out load is reported with the same message as onAdLoadTimeout,
                        // so callers cannot tell the two timeout signals apart.
                        if (isTimeout) {
                            if (workCallback != null) {
                                workCallback.error("开屏加载超时");
                            }
                        } else {
                            // A load that completes without a ready ad is treated as a failure,
                            // not as success.
                            if (getSplashAd() != null && getSplashAd().isAdReady()) {
                                if (workCallback != null) {
                                    workCallback.success();
                                }
                            } else {
                                // Each failure sends two events for the same placement: code 0
                                // with an empty reason, then code 2 with the reason text that is
                                // also passed to error.
                                AdManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), luckId,"",xBean.getPositionName(),xBean.getPositionId());
                                AdManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), luckId,"isAdReady为false",xBean.getPositionName(),xBean.getPositionId());
                                if (workCallback != null) {
                                    workCallback.error("isAdReady为false");
                                }
                            }
                        }
                    }

                    @Override
                    public void onAdShow(ATAdInfo entity) {
                    }

                    @Override
                    public void onAdClick(ATAdInfo entity) {
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                    }

                    // The only timeout path that reports without also sending events to
                    // reportEvent.
                    @Override
                    public void onAdLoadTimeout() {
                        // 开屏广告加载超时，回调
                        if (workCallback != null) {
                            workCallback.error("开屏加载超时");
                        }
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        // Same two-event pattern as above, with the SDK's full error text as the
                        // reason for the code 2 event and for the callback.
                        AdManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), luckId,"",xBean.getPositionName(),xBean.getPositionId());
                        AdManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), luckId,adError.getFullErrorInfo(),xBean.getPositionName(),xBean.getPositionId());
                        // 广告加载错误回调
                        if (workCallback != null) {
                            workCallback.error(adError.getFullErrorInfo());
                        }
                    }
                }, 10 * 1000, "");

                // A freshly built ad may already report ready, in which case success is called
                // right away and loadAd is skipped, so no listener-driven result follows for this
                // call.
                if (splashAd.isAdReady()) {
                    // 开屏广告就绪，展示广告
                    Log.e("new androidx component:", "展示");
                    if (workCallback != null) {
                        workCallback.success();
                    }
                } else {
                    Log.e("new androidx component:", "请求");
                    // Width and height are each the screen size plus 100 dp converted to pixels.
                    // For example, if dpToPx(100) returns 300, a 1080 px screen width is sent as
                    // 1380.
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("key_width", ScreenMetrics.getScreenWidth(innerActivity) + DensityUtils.dpToPx(100.0F));
                    extra.put("key_height", ScreenMetrics.getScreenHeight(innerActivity) + DensityUtils.dpToPx(100.0F));
                    // The extras are set before loadAd so that they are in place for this request.
                    splashAd.setLocalExtra(extra);
                    splashAd.loadAd();
                }
            }
        } catch (Exception e) {
            if (workCallback != null) {
                workCallback.error("开屏加载异常 " + e.getMessage());
            }
        }
    }

    /**
     * type selects the loader only on the type 7 path: 2 uses the interstitial preloader and 3 the
     * full-screen preloader, while any other value does nothing there. On the anythink path type
     * is ignored and an ATInterstitial is always used.
     */
    public static void showInterstitial(final PlateBean xBean, final Context context, final IScene workCallback, final int type) {
        if (AdManager.getInstance().getAdType() == 7) {
            if (type == 2 || type == 3) {
                if (AdCache.getInstance().getAd(xBean.getLuckId()) == null) {
                    if (type == 2) {
                        AdPreloader.preloadInterstitial(context, xBean, workCallback, null);
                    } else if (type == 3) {
                        AdPreloader.preloadFullScreenAd(context, xBean, workCallback, null);
                    }
                } else if (AdCache.getInstance().getAd(xBean.getLuckId()) instanceof WMInterstitialAd) {
                    // Both type 2 and type 3 recognise a cached entry only when it is a
                    // WMInterstitialAd; an entry of any other class gets no callback.
                    WMInterstitialAd wmInterstitialAd = (WMInterstitialAd) AdCache.getInstance().getAd(xBean.getLuckId());
                    if (wmInterstitialAd.isReady()) {
                        // 插屏广告就绪，展示广告
                        Log.e("new androidx component:", "tobix插全屏展示");
                        workCallback.success();
                    } else {
                        // Same type split as the empty-cache case, so a not-ready ad is reloaded
                        // by the matching preloader.
                        if (type == 2) {
                            AdPreloader.preloadInterstitial(context, xBean, workCallback, null);
                        } else if (type == 3) {
                            AdPreloader.preloadFullScreenAd(context, xBean, workCallback, null);
                        }
                    }
                }
            }
        } else {
            // A new local ATInterstitial is made on every call; it is final so that the listener
            // can recheck its readiness.
            final ATInterstitial interstitialAd = new ATInterstitial(context, xBean.getLuckId());
            // A ready ad gets success immediately with no load; otherwise the result arrives later
            // through the listener.
            if (!interstitialAd.isAdReady()) {
                Log.e("new androidx component:", "请求");
                // Only the loaded and load-failed callbacks report to workCallback; the show,
                // click, close, video and download callbacks do nothing.
                interstitialAd.setAdListener(new ATInterstitialExListener() {
                    @Override
                    public void onInterstitialAdLoaded() {
                        // Completion is checked against isAdReady, and a loaded-but-not-ready ad
                        // is reported as an error with two events.
                        if (interstitialAd.isAdReady()) {
                            // 广告已就绪
                            if (workCallback != null) {
                                workCallback.success();
                            }
                        } else {
                            // 广告未就绪
                            AdManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),"",xBean.getPositionName(),xBean.getPositionId());
                            AdManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),"isAdReady为false",xBean.getPositionName(),xBean.getPositionId());
                            if (workCallback != null) {
                                workCallback.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        // 广告加载失败
                        AdManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),"",xBean.getPositionName(),xBean.getPositionId());
                        // Code 2 carries the SDK's full error text, which is also the error
                        // message passed to the callback.
                        AdManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),adError.getFullErrorInfo(),xBean.getPositionName(),xBean.getPositionId());
                        if (workCallback != null) {
                            workCallback.error(adError.getFullErrorInfo());
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError errorCode) {
                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                    }

                    @Override
                    public void onDownloadConfirm(Context activity, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                    }
                });
                // The listener is attached before load is called so that the load result reaches
                // it.
                interstitialAd.load();
            } else {
                Log.e("new androidx component:", "展示");
                if (workCallback != null) {
                    workCallback.success();
                }
            }
        }
    }

    /**
     * Follows the same ready-or-load pattern as showInterstitial, using WMRewardAd from the cache
     * on the type 7 path and ATRewardVideoAd on the other path.
     */
    public static void showRewardVideo(final PlateBean xBean, final Context context, final IScene workCallback) {
        if (AdManager.getInstance().getAdType() == 7) {
            if (AdCache.getInstance().getAd(xBean.getLuckId()) == null) {
                // The last argument passed as null matches the interstitial and full-screen
                // preload calls.
                AdPreloader.preloadRewardVideo(context, xBean, workCallback,null);
            } else if (AdCache.getInstance().getAd(xBean.getLuckId()) instanceof WMRewardAd) {
                // A cached entry that is not a WMRewardAd matches neither branch and leaves the
                // callback uncalled.
                WMRewardAd wmRewardAd = (WMRewardAd) AdCache.getInstance().getAd(xBean.getLuckId());
                if (wmRewardAd.isReady()) {
                    // 激励广告就绪，展示广告
                    Log.e("new androidx component:", "激励展示");
                    if (workCallback != null) {
                        workCallback.success();
                    }
                } else {
                    AdPreloader.preloadRewardVideo(context, xBean, workCallback,null);
                }
            }
        } else {
            // Built fresh per call; final so that the listener can recheck readiness after
            // loading.
            final ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, xBean.getLuckId());
            if (!rewardVideoAd.isAdReady()) {
                rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        // Reports success only when the ad is actually ready after loading;
                        // otherwise the two failure events are sent.
                        if (rewardVideoAd.isAdReady()) {
                            // 广告已就绪
                            if (workCallback != null) {
                                workCallback.success();
                            }
                        } else {
                            // 广告未就绪
                            AdManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),"",xBean.getPositionName(),xBean.getPositionId());
                            AdManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),"isAdReady为false",xBean.getPositionName(),xBean.getPositionId());
                            if (workCallback != null) {
                                workCallback.error("isAdReady为false");
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo adInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                    }

                    // Only load failures are reported here; play failures in
                    // onRewardedVideoAdPlayFailed are ignored.
                    @Override
                    public void onRewardedVideoAdFailed(AdError errorCode) {
                        // 广告加载失败
                        AdManager.getInstance().reportEvent(0, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),"",xBean.getPositionName(),xBean.getPositionId());
                        AdManager.getInstance().reportEvent(2, PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk), xBean.getLuckId(),errorCode.getFullErrorInfo(),xBean.getPositionName(),xBean.getPositionId());
                        if (workCallback != null) {
                            workCallback.error(errorCode.getFullErrorInfo());
                        }
                    }
                });
                // The result is delivered asynchronously through the listener set above.
                rewardVideoAd.load();
            } else {
                Log.e("new androidx component:", "展示");
                if (workCallback != null) {
                    workCallback.success();
                }
            }
        }
    }

    /**
     * Maps type to a slot: 9 gives PLATE_FOUR and rewarded video, 1 and 2 give PLATE_ONE and
     * interstitial, 3 gives PLATE_TWO and interstitial with type 3, and 4 gives PLATE_ZERO and
     * splash. For example, type 3 fetches the PLATE_TWO bean and calls showInterstitial(bean,
     * context, callback, 3).
     */
    public static void loadByType(Context context, int type, final IScene workCallback) {
        PlateBean xBean = null;
        switch (type) {
            case 9:
                xBean = AdManager.getInstance().getPlateBean(PlateTools.PLATE_FOUR);
                break;
            case 1:
                // With ad type 7, type 1 never reaches showInterstitial; it goes to DisplayUtils
                // instead and returns, so showInterstitial's type 7 branch only sees types 2 and 3
                // from here.
                if (AdManager.getInstance().getAdType() == 7) {
                    DisplayUtils.getInstance().preload(context,workCallback,true);
                    return;
                }
                xBean = AdManager.getInstance().getPlateBean(PlateTools.PLATE_ONE);
                break;
            case 2:
                xBean = AdManager.getInstance().getPlateBean(PlateTools.PLATE_ONE);
                break;
            case 3:
                xBean = AdManager.getInstance().getPlateBean(PlateTools.PLATE_TWO);
                break;
            case 4:
                xBean = AdManager.getInstance().getPlateBean(PlateTools.PLATE_ZERO);
                break;
        }

        // Unknown types leave xBean null, and so do slots with no bean; both cases, along with an
        // invalid luck id, end in the error below.
        if (xBean != null && AdSignUtils.isValidId(xBean.getLuckId())) {
            switch (type) {
                case 9:
                    ActionCallback.showRewardVideo(xBean, context, workCallback);
                    break;
                case 1:
                case 2:
                case 3:
                    // type is passed on so that showInterstitial can choose between the
                    // interstitial and full-screen preloaders.
                    ActionCallback.showInterstitial(xBean, context, workCallback, type);
                    break;
                case 4:
                    ActionCallback.loadSplash(xBean, context, workCallback);
                    break;
            }

        } else {
            // Uses the same error message whether the bean is missing or its luck id fails
            // AdSignUtils.isValidId.
            workCallback.error("未找到xBean");
        }
    }
}
