// Stand-in for the DSP ad SDK's landing-page script bridge (the SDK is not rebuilt): it builds the
// script that tells the page of a scene (onResume, onPause, beforeClose).
package app.web.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

public class JsBridge {
    public final String userAgent;
    public final boolean tencent;
    public ActionCallback callback;

    public JsBridge(String userAgent, boolean tencent, ActionCallback callback) {
        this.userAgent = userAgent;
        this.tencent = tencent;
        this.callback = callback;
    }

    public String buildScript(String scene) {
        return callback == null ? null : "window." + scene + " && window." + scene + "()";
    }

    public void destroy() {
        callback = null;
    }

    public interface ActionCallback {
        void onFinish();

        void onAdClick();

        void onMessage(String msg);

        void onEvent(String event);

        String getUrl();

        boolean onGoBack(String reset);

        void onPause(String reset);

        void onProgressChanged(int progress);

        void onBeforeClose();

        @Nullable
        Context getContext();
    }
}
