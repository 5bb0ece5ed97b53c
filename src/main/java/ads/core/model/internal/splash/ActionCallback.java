/*
 * Base for splash ad loaders: a subclass implements load() and reports the outcome through
 * callbackSuccess, which wraps the single ad in a one-element list with its price, or
 * callbackFail, which passes a null list and 0. The nested ActionSplashAd is the loaded ad handed
 * to the caller. It forwards show, click and error events to AdEventReporter while request is set,
 * and to the interaction listener while one is set. release() clears both references, so events
 * after dismissal are dropped.
 */
package ads.core.model.internal.splash;

import com.garlaren.dsp.ad.DspSplashAd;
import com.garlaren.dsp.internal.d1.i;

import java.util.ArrayList;
import java.util.List;

import ads.network.sdk.impl.events.AdEventReporter;
import app.ad.load.AdPreloader;

public abstract class ActionCallback {

    public i request;
    public AdPreloader.DisplayUtils<List<DspSplashAd>> callback;

    public ActionCallback(i request, AdPreloader.DisplayUtils<List<DspSplashAd>> callback) {
        this.request = request;
        this.callback = callback;
    }

    public abstract void load();

    /**
     * Success always yields exactly one ad; with a null callback the result is silently dropped.
     */
    public void callbackSuccess(DspSplashAd ad, int ecpm) {
        if (callback != null) {
            List<DspSplashAd> list = new ArrayList<>();
            list.add(ad);
            callback.onResult(list, ecpm);
        }

    }

    /**
     * A null list marks failure, so receivers must null-check before reading it.
     */
    public void callbackFail() {
        if (callback != null) {
            callback.onResult(null, 0);
        }

    }

    public abstract static class ActionSplashAd implements DspSplashAd {

        public i request;
        public DspSplashAd.InteractionListener interactionListener;
        public final int ecpm;

        public ActionSplashAd(i request, int ecpm) {
            this.request = request;
            this.ecpm = ecpm;
        }


        /**
         * Bidding outcome notifications are ignored and final, so subclasses cannot react to them.
         */
        @Override
        public final void biddingFail(int price, int reason) {

        }

        @Override
        public final void biddingSuccess(int price) {

        }

        /**
         * Reads the price from request rather than the ecpm field, so it returns 0 once release()
         * has cleared request.
         */
        @Override
        public final int getEcpm() {
            return request != null ? request.q : 0;
        }

        @Override
        public final void setInteractionListener(InteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        public void reportClick() {
            if (request != null) {
                AdEventReporter.reportClick(request, "EVENT_CLICK", null, ecpm, null);
            }

        }

        public void reportShow() {
            if (request != null) {
                AdEventReporter.reportExpose(request, ecpm, "onVisible");
            }
            if (interactionListener != null) {
                interactionListener.onSplashAdShow();
            }
        }

        /**
         * After release, every report and listener method does nothing, because each checks for
         * null first.
         */
        public void release() {
            this.request = null;
            this.interactionListener = null;
        }

        public void showError(int code, String message) {
            if (request != null) {
                AdEventReporter.reportVisible(request, "EVENT_ERROR");
            }
            if (interactionListener != null) {
                interactionListener.onSplashAdShowError(code, message);
            }
        }

        /**
         * The listener is notified before release() clears it; reversing the order would drop the
         * dismiss callback.
         */
        public void dismiss() {
            if (interactionListener != null) {
                interactionListener.onSplashAdDismiss();
            }
            release();
        }
    }
}
