/*
 * Loads a splash ad through the Beizi fusion SDK on the main thread, sized to the current
 * activity's screen, and wraps the result as a BeiziSplashAd for the caller. load() creates a
 * SplashListener bound to this loader. When the SDK signals success, the listener builds the ad,
 * which takes over the SDK SplashAd and registers itself back on the listener, so later show,
 * click and dismiss events reach it. Either outcome detaches the listener from the loader, so each
 * load reports once.
 */
package ads.core.model.internal.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.internal.d1.i;

import java.util.List;

import adsdk.core.engine.impl.errors.AdError;
import app.ad.load.AdPreloader;
import app.ad.net.impl.lifecycle.ActivityTracker;
import ads.core.model.internal.util.ScreenUtils;

public class BeiziSplashLoader extends ActionCallback {

    public SplashListener listener;
    public SplashAd splashAd;

    public BeiziSplashLoader(i request, AdPreloader.DisplayUtils<List<DspSplashAd>> callback) {
        super(request, callback);
    }

    @Override
    public void load() {
        // SDK objects are created on the main looper; with no current activity there is nothing to
        // build the SplashAd with, so the load fails at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity act = ActivityTracker.getInstance().getCurrentActivity();
                if (act == null) {
                    callbackFail();
                    return;
                }
                try {
                    // The listener is kept on the loader so the BeiziSplashAd constructor can
                    // attach itself to it later; any exception while creating or loading is
                    // reported as a failed load instead of propagating.
                    splashAd = new SplashAd(act, null, request.v, listener = new SplashListener(BeiziSplashLoader.this), 3500L);
                    // The pair holds Floats that are truncated to int sizes, e.g. 1080.7 becomes
                    // 1080.
                    Pair pair = ScreenUtils.getScreenSize(act);
                    splashAd.loadAd(((Float) pair.first).intValue(), ((Float) pair.second).intValue());
                } catch (Throwable throwable) {
                    callbackFail();
                }
            }
        });
    }

    public static class BeiziSplashAd extends ActionSplashAd {
        public SplashAd splashAd;

        /**
         * Takes the SDK ad away from the loader and registers with the listener; the loader's
         * listener is still set here because the success handler clears it only after this
         * constructor returns.
         */
        public BeiziSplashAd(BeiziSplashLoader adapter, int ecpm) {
            super(adapter.request, ecpm);
            this.splashAd = adapter.splashAd;
            adapter.splashAd = null;
            adapter.listener.setAd(this);
        }

        @Override
        public void show(Context context, ViewGroup container) {
            // A null container fails the show and releases the ad.
            if (container == null) {
                AdError adError = AdError.containerError();
                showError(adError.code, adError.message);
                release();
                return;
            }
            try {
                splashAd.show(container);
            } catch (Throwable e) {
                Log.e("Dsp", "show error", e);
                // The exception's simple class name becomes the failure detail.
                AdError adError = AdError.showFailed(e.getClass().getSimpleName());
                showError(adError.code, adError.message);
                release();
            }
        }

        /**
         * Drops the SDK ad before the base class clears request and listener.
         */
        @Override
        public void release() {
            this.splashAd = null;
            super.release();
        }
    }

    public static class SplashListener implements AdListener {

        public BeiziSplashAd ad;
        public BeiziSplashLoader loader;

        public SplashListener(BeiziSplashLoader loader) {
            this.loader = loader;
        }

        @Override
        public void ㅼㅽxpㅻɥɛ(long l) {

        }

        /**
         * Success signal: the price comes from the SDK when request.w is set, otherwise from
         * request.x. If reading it or building the ad throws, the load is reported as failed
         * instead.
         */
        @Override
        public void ЛИjɛㅼㅼКЗubiㆃo() {
            if (loader == null) {
                return;
            }
            try {
                int ecpm;
                // Bidding requests take the SDK's eCPM, others the configured price
                if (loader.request.w) {
                    ecpm = loader.splashAd.getECPM();
                } else {
                    ecpm = loader.request.x;
                }
                loader.callbackSuccess(new BeiziSplashAd(loader, ecpm), ecpm);
            } catch (Throwable e) {
                loader.callbackFail();
            }
            // Clearing both links makes any later success or failure signal return early, so the
            // callback fires at most once.
            loader.listener = null;
            loader = null;
        }

        /**
         * Failure signal; ignored once a result has already been reported.
         */
        @Override
        public void ㅼpsekʰ(int i) {
            if (loader != null) {
                loader.callbackFail();
                loader.listener = null;
            }
            loader = null;
        }

        @Override
        public void yㆉucㅻㆃ() {
            if (ad != null) {
                ad.reportShow();
            }
        }

        @Override
        public void gdjɛㆅgazㆃ() {
            if (ad != null) {
                ad.reportClick();
            }
        }

        /**
         * Notifies the caller and releases the ad, then drops it so later show or click signals
         * are ignored.
         */
        @Override
        public void ЁvЙfvottνuㆃФ0() {
            if (ad != null) {
                ad.dismiss();
                clearAd();
            }
        }

        public final void setAd(BeiziSplashAd ad) {
            this.ad = ad;
        }

        /**
         * Requires ad to be non-null; its only caller checks this first.
         */
        public final void clearAd() {
            this.ad.release();
            this.ad = null;
        }


    }

}
