/*
 * Builds an ad request from a DspAdRequest, sends it through EventDispatcher, parses the reply and
 * delivers typed ads or an error to subclass callbacks on the main thread. A subclass copies the
 * request with applyRequest, clamps the count with setAdNum and then calls a load entry point.
 * loadAds assembles the parameters and dispatches them, and onSuccess hands the parsed pair of
 * lists to handleResult. handleResult applies the download-confirm setting to both lists, converts
 * the first, and may let processFirst supply a competing result before choosing what to report.
 */
package app.ad.load;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.garlaren.dsp.Dsp;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.d1.i;
import com.garlaren.dsp.request.DspAdRequest;

import adsdk.core.engine.impl.common.CommonParams;
import adsdk.core.engine.impl.env.AdEnv;
import adsdk.core.engine.impl.errors.AdError;
import adsdk.core.engine.impl.http.ApiRequest;
import adsdk.core.engine.impl.net.EventDispatcher;
import adsdk.core.engine.impl.parser.AdResponseParser;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 广告加载请求体抽象，
 * 由子类实现
 */
public abstract class AdPreloader<T> {

    /**
     * Sent as ad_type and also passed to the response parser; set by applyRequest.
     */
    public String adType;
    // 应用 id
    public String input;
    public String posId;
    public String userId;
    /**
     * Requested ad count, kept within 1..6 by setAdNum; it is only sent when above 1.
     */
    public int adNum = 1;
    public boolean downloadConfirm;

    public abstract void onAdsLoaded(@NonNull List<T> data);

    /**
     * 更新广告的下载提示信息
     * @param list ads
     */
    public abstract void applyDownloadConfirm(@NonNull List<? extends d> list);

    /**
     * Conversion runs on the calling thread, but every outcome reaches onAdsLoaded or onError
     * through postToMain. When the second list has no usable first element, the direct results are
     * reported, or AdError.noAd is reported when conversion produced nothing (for example when
     * every item failed to convert).
     */
    @WorkerThread
    public final void handleResult(List<d> ads, List<i> usernames) {
        //设置参数
        applyDownloadConfirm(ads);
        applyDownloadConfirm(usernames);

        final List<T> resultData = convert(ads);
        if (usernames.isEmpty() || usernames.get(0) == null) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    if (resultData.isEmpty()) {
                        AdError error = AdError.noAd();
                        onError(error.code, error.message);
                    } else {
                        onAdsLoaded(resultData);
                    }
                }
            });
        } else {
            // Only the first mediation entry is passed on. The default processFirst has no third
            // party to ask, so it answers at once with no result and the direct ads count.
            processFirst(usernames.get(0), new DisplayUtils<List<T>>() {
                @Override
                public void onResult(final List<T> from, final int v) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty mediation result falls back to the same choice as
                            // the no-mediation branch.
                            if (from == null || from.isEmpty()) {
                                //处理原有接口返回的结果
                                if (resultData.isEmpty()) {
                                    AdError error = AdError.noAd();
                                    onError(error.code, error.message);
                                } else {
                                    onAdsLoaded(resultData);
                                }
                            } else {
                                if (resultData.isEmpty()) {
                                    onAdsLoaded(from);
                                } else {
                                    //由第一条广告的数值与回调值比较决定使用哪组结果
                                    int ecpm = 0;
                                    // A tie goes to the direct ads: ecpm 120 against v 100 keeps
                                    // resultData, while ecpm 80 against v 100 switches to from. A
                                    // first item that is not an EcpmProvider counts as 0, so any
                                    // positive v picks from.
                                    Object t = resultData.get(0);
                                    if (t instanceof EcpmProvider) {
                                        ecpm = ((EcpmProvider) t).getEcpm();
                                    }
                                    onAdsLoaded(ecpm >= v ? resultData : from);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Hook for mediation loading. An override must call displayUtils.onResult exactly once, or the
     * caller gets no result; without an override there is no mediation result.
     */
    public void processFirst(i first, DisplayUtils<List<T>> displayUtils) {
        displayUtils.onResult(null, 0);
    }

    public final void postToMain(Runnable runnable) {
        // Creates a new main-looper Handler on each call; the runnable always runs later, even
        // when the caller is already on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     *
     * 带附加参数请求
     * @param others 参数
     */
    public void requestAdsWithExtras(HashMap<String, Object> others) {
        // Passes the extras with style 3; requestAds forwards the caller's style and loadDefault
        // uses 5, each unchanged to ApiRequest.
        loadAds(others, 3);
    }

    /**
     * @param style 格式
     */
    public void requestAds(int style) {
        loadAds(null, style);
    }

    /**
     * Leaves adNum untouched, so callers set the count separately through setAdNum.
     */
    public void applyRequest(DspAdRequest request, String type) {
        this.adType = type;
        this.input = request.getAppId();
        this.posId = request.getPosId();
        this.userId = request.getUserId();
        this.downloadConfirm  = request.isDownloadConfirm();
    }

    public void setAdNum(int i) {
        this.adNum = i;
        // Clamps to 1..6 and overrides the raw assignment above: 10 becomes 6, and 0 or -3 becomes
        // 1.
        adNum = Math.min(6, i);
        adNum = Math.max(1, adNum);
    }

    /**
     * 请求广告
     * @param o  其他
     */
    public void loadAds(HashMap<String, Object> o, int s) {
        HashMap<String, Object> paramsMap = new HashMap<>();

        //追加请求参数
        paramsMap.put("ad_id", posId);
        paramsMap.put("ad_type", adType);
        // Falls back to Dsp.getAppId() when no app id was set; the parser below still receives the
        // stored input.
        paramsMap.put("appid", TextUtils.isEmpty(input) ? Dsp.getAppId() : input);
        if (adNum > 1) {
            paramsMap.put("ad_num", adNum);
        }
        if (!TextUtils.isEmpty(userId)) {
            try {
                // If encoding throws, user_id is left out of the request.
                String encode = URLEncoder.encode(userId, "utf-8");
                paramsMap.put("user_id", encode);
            } catch (Throwable ignore) {

            }
        }

        paramsMap.put("psr", AdEnv.getConfig().getPersonalRecommend() ? 1 : 0);
        paramsMap.put("pgr", AdEnv.getConfig().getProgrammaticRecommend() ? 1 : 0);
        // Order matters: caller extras can replace any field set above, and CommonParams entries,
        // added last, replace both.
        if (o != null) paramsMap.putAll(o);
        paramsMap.putAll(CommonParams.getInstance().getParams());

        //发送网络请求
        EventDispatcher.dispatch(new ApiRequest(paramsMap, s, new EventDispatcher.ActionCallback() {
            @Override
            public void onSuccess(String v) {
                //解析返回结果
                Pair<List<d>, List<i>> m = AdResponseParser.parse(v, input, posId, adType);

                List<d> m1 = m.first;
                List<i> m2 = m.second;
                handleResult(m1, m2);
            }

            @Override
            public void onFailure(final int code, final String msg, Throwable e) {
                // Like handleResult, this error is posted to the main thread.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onError(code, msg);
                    }
                });
                if (Dsp.isDebugLogEnable()) {
                    Log.d("AdSdk"," req error", e);
                }
            }

        }));
    }

    /**
     * 加载广告
     *
     */
    public void loadDefault() {
        loadAds(null, 5);
    }

    /**
     * 广告加载失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    public abstract void onError(int code, @NonNull String msg);

    /**
     * 将广告数据转换为对外的广告对象
     * @param ads ads
     */
    public abstract List<T> convert(@NonNull List<d> ads);

    /**
     * Callback for processFirst: from is the mediation list, and v is the value compared against
     * the first direct ad's ecpm in handleResult.
     */
    public interface DisplayUtils<T> {
        @WorkerThread
        void onResult(@Nullable T from, int v);
    }
}
