// Stand-in for the DSP ad SDK's Tencent web view helpers (the SDK is not rebuilt).
package app.web.bridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

public final class AppExtKt {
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
