/*
 * Native express ad that renders through an ExpressRenderView and passes its render, show, click
 * and close events to an optional interaction listener. createView builds and renders the view.
 * Exposure is reported once per created view, clicks report touch coordinates first, and detaching
 * from the window tears down both the view and the base ad.
 */
package adsdk.internal.platform.ads.express;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeExpressAd;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.internal.express.ExpressRenderView;

import ads.network.sdk.impl.events.AdEventReporter;

public class NativeExpressView extends BaseExpressAd {
    public DspNativeExpressAd.InteractionListener listener;

    public NativeExpressView(d adInfo) {
        super(adInfo);
    }

    public void setInteractionListener(DspNativeExpressAd.InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void createView(@NonNull Context context) {
        // Assigns the base view field first, because reportTouch and the sensor methods read it.
        view = new ExpressRenderView(context, adInfo);
        ExpressRenderView view = ((ExpressRenderView) this.view);
        view.setInternalListener(new ExpressRenderView.InternalListener() {
            // Lives on this listener instance, so each createView call reports exposure at most
            // once.
            public boolean visibleReported = false;

            @Override
            public void onShow() {
                if (visibleReported) {
                    return;
                }
                visibleReported = true;
                AdEventReporter.reportExpose(adInfo, clickType,"onVisible");
                if (listener != null) {
                    listener.onNativeExpressAdShow();
                }
            }

            @Override
            public void onRenderFail(int code, String msg) {
                if (listener != null) {
                    listener.onNativeExpressAdRenderFail(code, msg);
                }
            }

            @Override
            public void onClick() {
                // Reports the click with touch coordinates before notifying the listener.
                reportTouch();
                if (listener != null) {
                    listener.onNativeExpressAdClick();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onNativeExpressAdClose();
                }
            }

            @Override
            public void onDetachedFromWindow() {
                // Releases the render view and removes it from its parent, if that parent is a
                // ViewGroup.
                if (NativeExpressView.this.view instanceof ExpressRenderView) {
                    ((ExpressRenderView) NativeExpressView.this.view).release();
                    ViewParent parent = NativeExpressView.this.view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(NativeExpressView.this.view);
                    }
                }
                // The listener is cleared before destroy, so no callbacks reach the app after
                // detach; a failure in destroy is ignored.
                listener = null;
                try {
                    NativeExpressView.super.destroy();
                } catch (Throwable ignored) {

                }
            }
        });
        // Rendering starts only after the internal listener is set, so early show or render-fail
        // events are not lost.
        view.render();
    }
}
