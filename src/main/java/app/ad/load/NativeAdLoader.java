/*
 * Loads native ads through AdPreloader and forwards the results and errors to one
 * NativeAdListener. load copies the request under the ad type "Native", stores the listener,
 * clamps the count and starts the default load. The base class then calls convert,
 * applyDownloadConfirm and the callbacks below.
 */
package app.ad.load;

import androidx.annotation.NonNull;

import com.garlaren.dsp.ad.DspNativeAd;
import com.garlaren.dsp.api.DspLoadManager;
import com.garlaren.dsp.internal.d1.d;
import com.garlaren.dsp.request.DspNativeAdRequest;

import java.util.ArrayList;
import java.util.List;

import ads.NativeAdConverter;
import adsdk.core.engine.impl.common.ErrorLogger;

public class NativeAdLoader extends AdPreloader<DspNativeAd> {

    public DspLoadManager.NativeAdListener nativeListener;

    @Override
    public void onAdsLoaded(@NonNull List<DspNativeAd> data) {
        if (nativeListener != null) {
            nativeListener.onNativeAdLoad(data);
        }
    }

    public void load(DspNativeAdRequest request, DspLoadManager.NativeAdListener listener) {
        applyRequest(request, "Native");
        // Set before loadDefault so the main-thread callbacks can reach it; a later load replaces
        // it for any pending request.
        this.nativeListener = listener;
        setAdNum(request.getAdNum());
        loadDefault();
    }

    @Override
    public void applyDownloadConfirm(@NonNull List<? extends d> ads) {
        for (d ad : ads) {
            // Copies the request's downloadConfirm onto each element of either parsed list.
            ad.r.b = downloadConfirm;
        }
    }

    @Override
    public void onError(int code, @NonNull String msg) {
        if (nativeListener != null) {
            nativeListener.onLoadError(code, msg);
        }
    }

    @Override
    public List<DspNativeAd> convert(@NonNull List<d> ads) {
        List<DspNativeAd> result = new ArrayList<>();
        for (d ad : ads) {
            // A failing NativeAdConverter is logged and that item dropped, so an all-failing list
            // becomes empty.
            try {
                result.add(new NativeAdConverter(ad));
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
        return result;
    }
}
