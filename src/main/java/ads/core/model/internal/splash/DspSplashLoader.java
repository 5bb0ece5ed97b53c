/*
 * Loads a splash ad on the main thread for the current activity and wraps the loaded ad in a
 * result object that a caller can show in a container. The loader creates the ad with a listener.
 * The listener's load callback builds a SplashResult, which takes the ad from the loader and binds
 * itself back to the listener, so later show, click and close callbacks reach that result. If no
 * activity is current, or setup or loading fails, callbackFail is reported. After a load success
 * or failure, the loader and listener drop their references to each other.
 */
package ads.core.model.internal.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.internal.d1.i;
import com.octopus.group.AdListener;
import com.octopus.group.SplashAd;

import java.util.List;

import adsdk.core.engine.impl.errors.AdError;
import ads.core.model.internal.util.ScreenUtils;
import app.ad.net.impl.lifecycle.ActivityTracker;
import app.ad.load.AdPreloader;

public class DspSplashLoader extends ActionCallback {
    public BeiziSplashLoader listener;
    public SplashAd splashAd;

    public DspSplashLoader(i request, AdPreloader.DisplayUtils<List<DspSplashAd>> callback) {
        super(request, callback);
    }

    @Override
    public void load() {
        // Ad creation is posted to the main looper, so it runs on the UI thread whatever thread
        // calls load.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity act = ActivityTracker.getInstance().getCurrentActivity();
                if (act == null) {
                    callbackFail();
                    return;
                }
                try {
                    // The listener is stored in the loader's field here, because the SplashResult
                    // constructor later reaches it through loader.listener to bind itself.
                    splashAd = new SplashAd(act, request.v, listener = new BeiziSplashLoader(DspSplashLoader.this), 3500L);
                    // The float screen size is truncated to whole pixels for loadAd.
                    Pair<Float, Float> sw = ScreenUtils.getScreenSize(act);
                    splashAd.loadAd(sw.first.intValue(), sw.second.intValue());
                } catch (Throwable er) {
                    callbackFail();
                }
            }
        });
    }

    public static class BeiziSplashLoader implements AdListener {
        public SplashResult result;
        public DspSplashLoader loader;

        public BeiziSplashLoader(DspSplashLoader loader) {
            this.loader = loader;
        }

        // ad shown: report the exposure
        @Override
        public void gdjɛㆅgazㆃ() {
            if (result != null) {
                result.reportShow();
            }
        }

        /**
         * Expects result to be set. The close callback checks for null before calling this.
         */
        public final void release() {
            result.release();
            result = null;
        }

        // ad clicked
        @Override
        public void yㆉucㅻㆃ() {
            if (result != null) {
                result.reportClick();
            }
        }

        // ad closed: dismiss and release the result
        @Override
        public void ЁvЙfvottνuㆃФ0() {
            if (result != null) {
                result.dismiss();
                release();
            }
        }

        // ad loaded: build the result with its ecpm and hand it to the loader
        @Override
        public void ЛИjɛㅼㅼКЗubiㆃo() {
            if (loader == null) {
                return;
            }
            try {
                int ecpm;
                // When request.w is true the ecpm is read from the loaded ad, otherwise request.x
                // is used.
                if (loader.request.w) {
                    ecpm = loader.splashAd.getECPM();
                } else {
                    ecpm = loader.request.x;
                }

                // This must run before loader.listener is cleared below, since the constructor
                // binds the result through that listener and takes loader.splashAd.
                SplashResult ldr = new SplashResult(loader, ecpm);
                loader.callbackSuccess(ldr, ecpm);
            } catch (Throwable er) {
                loader.callbackFail();
            }
            // With loader cleared, a repeated load or failure callback returns early at the null
            // check instead of reporting twice.
            loader.listener = null;
            loader = null;
        }

        public final void bindResult(SplashResult result) {
            this.result = result;
        }

        // ad failed to load
        @Override
        public void ㅼpsekʰ(int errCode) {
            // The failure is reported only while the loader link still exists, so it happens at
            // most once per loader.
            if (loader != null) {
                loader.callbackFail();
                loader.listener = null;
            }
            loader = null;
        }

        @Override
        public void ㅼㅽxpㅻɥɛ(long l) {

        }
    }

    public static class SplashResult extends ActionSplashAd {
        public SplashAd splashAd;

        public SplashResult(DspSplashLoader splashLoader, int ecpm) {
            super(splashLoader.request, ecpm);
            this.splashAd = splashLoader.splashAd;
            // Ownership of the ad moves to the result, leaving the loader without a reference to
            // it.
            splashLoader.splashAd = null;
            splashLoader.listener.bindResult(this);
        }

        @Override
        public void show(Context context, ViewGroup container) {
            // A null container cannot show the ad, so it is reported as a noView error and the
            // result is released.
            if (container == null) {
                AdError error = AdError.containerError();
                showError(error.code, error.message);
                release();
                return;
            }
            try {
                splashAd.show(container);
            } catch (Throwable e) {
                // Any exception from showing is logged, reported through showError with the
                // exception's simple class name, and the result is released.
                Log.e("Dsp", "show error", e);
                AdError error = AdError.showFailed(e.getClass().getSimpleName());
                showError(error.code, error.message);
                release();
            }
        }

        @Override
        public void release() {
            // The ad reference is dropped before the superclass performs its own release.
            splashAd = null;
            super.release();
        }
    }
}
