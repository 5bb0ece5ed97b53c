// Stand-in for the DSP ad SDK's system web view helpers (the SDK is not rebuilt).
package app.web.bridge;

import android.content.Context;
import android.webkit.WebView;

public final class SystemWebViewUtils {
    public static String buildUserAgent(Context context, WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        return webView.getSettings().getUserAgentString();
    }

    public static void clearWebView(WebView webView) {
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
