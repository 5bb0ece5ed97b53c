// Stand-in for the DSP ad SDK's click handler (the SDK is not rebuilt): a click opens the ad's
// landing URL.
package adsdk.internal.platform.ads.interaction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garlaren.dsp.internal.d1.d;

import adsdk.internal.platform.ads.core.SdkCore;

public class InteractionHandler {
    public d adData;
    public Listener listener;

    public InteractionHandler(d adData) {
        this.adData = adData;
    }

    public static InteractionHandler create(d adData) {
        return new InteractionHandler(adData);
    }

    public void handleClick() {
        Context context = SdkCore.getInstance().getContext();
        if (adData != null && context != null && !TextUtils.isEmpty(adData.action.url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adData.action.url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void release() {
        adData = null;
        listener = null;
    }

    public interface Host {
        boolean isActive();

        void onDownloadConfirmDialogShow();

        void onDownloadConfirmDialogDismiss();
    }

    public interface HostAware {
        void setHost(Host host);
    }

    public interface Listener {
    }
}
