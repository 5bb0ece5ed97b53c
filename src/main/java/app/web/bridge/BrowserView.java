/*
 * Wraps one of two web view engines, chosen once by isTencent, behind a single set of navigation,
 * script and lifecycle calls. The constructor builds the chosen view at full size with a white
 * background and registers a JsBridge on it under ZJSdk. The bridge reports page actions to an
 * ExpressVideoAdAdapter, which passes them to the BrowserListener. The lifecycle hooks ask the
 * bridge for a script per scene and run it in the page. destroy releases the listener, adapter,
 * bridge and view in that order, after which most calls do nothing because of their null checks.
 */
package app.web.bridge;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.garlaren.dsp.internal.web.BrowserListener;

import java.util.HashMap;
import java.util.Map;

import app.common.ActionCallback.ActionCallback.utils.LogUtils;
import app.web.bridge.JsBridge.ActionCallback;

public class BrowserView {
    /**
     * Page scripts reach the bridge under this name, and destroy removes the interface by the same
     * name, so the two must stay identical.
     */
    public static final String JS_INTERFACE_NAME = "ZJSdk";
    /**
     * Fixed at construction; methods use it to pick which view field to touch, and the constructor
     * only ever creates the one it selects.
     */
    public final boolean isTencent;
    public BrowserListener listener;
    public ExpressVideoAdAdapter adapter;
    public com.tencent.smtt.sdk.WebView tencentWebView;
    public android.webkit.WebView systemWebView;
    public JsBridge jsBridge;
    /**
     * Set by loadUrl and read through the adapter's getUrl; it stays null until the first load.
     */
    public String url = null;

    public BrowserView(Context context, boolean isTencent, BrowserListener listener) {
        this.isTencent = isTencent;
        this.listener = listener;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The adapter must exist before the bridge, because it is passed into the JsBridge
        // constructor as the bridge's callback.
        adapter = new ExpressVideoAdAdapter(this);
        if (isTencent) {
            tencentWebView = new com.tencent.smtt.sdk.WebView(context);
            tencentWebView.setBackgroundColor(Color.WHITE);
            tencentWebView.setLayoutParams(layoutParams);
            String ua = AppExtKt.buildUserAgent(context, tencentWebView);
            // The bridge gets the user agent and a flag saying which engine is in use.
            jsBridge = new JsBridge(ua, true, adapter);
            tencentWebView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);
        } else {
            systemWebView = new android.webkit.WebView(context);
            systemWebView.setBackgroundColor(Color.WHITE);
            systemWebView.setLayoutParams(layoutParams);
            String ua = SystemWebViewUtils.buildUserAgent(context, systemWebView);
            jsBridge = new JsBridge(ua, false, adapter);
            systemWebView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME);
        }
    }

    public View getView() {
        throw null;
    }

    public void loadUrl(String url) {
        // The address is stored before any view check, so the adapter reports it even when no view
        // is present. The same address is also sent as the Referer header of its own request.
        this.url = url;
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", url);
        if (isTencent && tencentWebView != null) {
            tencentWebView.loadUrl(url, headers);
        } else if (systemWebView != null) {
            systemWebView.loadUrl(url, headers);
        }
    }

    public void onResume() {
        // Each lifecycle hook only passes a scene name to evaluateJs. Nothing runs if the bridge
        // has no script for that scene.
        evaluateJs("onResume");
    }

    public void onPause() {
        evaluateJs("onPause");
    }

    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        // Reports the back press as consumed only when the page had history to navigate back to.
        return false;
    }

    /**
     * No history check happens here; onBackPressed calls canGoBack first.
     */
    public final void goBack() {
        if (isTencent && tencentWebView != null) {
            tencentWebView.goBack();
        } else if (systemWebView != null) {
            systemWebView.goBack();
        }
    }

    public void beforeClose() {
        evaluateJs("beforeClose");
    }

    public void destroy() {
        // The listener is cleared first, so callbacks that arrive during teardown are dropped by
        // the adapter's null checks. release also cuts the adapter's back-reference.
        listener = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (jsBridge != null) {
            jsBridge.destroy();
            jsBridge = null;
        }
        // The interface is removed before the view is cleared, and the field is nulled so later
        // calls skip this view.
        if (isTencent && tencentWebView != null) {
            tencentWebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            AppExtKt.clearWebView(tencentWebView);
            tencentWebView = null;
        } else if (systemWebView != null) {
            systemWebView.removeJavascriptInterface(JS_INTERFACE_NAME);
            SystemWebViewUtils.clearWebView(systemWebView);
            systemWebView = null;
        }
    }

    /**
     * There is no null check here. Once the view is destroyed, the resulting exception is caught
     * and false is returned, so onBackPressed reports the press as unhandled.
     */
    public final boolean canGoBack() {
        try {
            return isTencent ? tencentWebView.canGoBack() : systemWebView.canGoBack();
        } catch (Throwable ignored) { }
        return false;
    }

    public String getUrl() {
        if (isTencent && tencentWebView != null) {
            return tencentWebView.getUrl();
        } else if (systemWebView != null) {
            return systemWebView.getUrl();
        }
        return null;
    }

    /**
     * Returns early when the bridge is gone or yields a null or empty script. Evaluation errors
     * are logged rather than thrown, so lifecycle callers never fail. The result callback is null,
     * so whatever the script returns is discarded.
     */
    public final void evaluateJs(String scene) {
        if (jsBridge == null) {
            return;
        }

        String js = jsBridge.buildScript(scene);
        if (TextUtils.isEmpty(js)) {
            return;
        }

        try {
            if (isTencent && tencentWebView != null) {
                tencentWebView.evaluateJavascript(js, null);
            } else if (systemWebView != null) {
                systemWebView.evaluateJavascript(js, null);
            }
        } catch (Throwable ex) {
            LogUtils.logError(ex);
        }
    }

    /**
     * Callback used by the bridge. Each call is forwarded only while both the view reference and
     * its listener are set; otherwise it is dropped, or returns false or null.
     */
    public static class ExpressVideoAdAdapter implements ActionCallback {
        public BrowserView browserView;

        public ExpressVideoAdAdapter(BrowserView browserView) {
            this.browserView = browserView;
        }

        public void release() {
            browserView = null;
        }

        @Override
        public void onFinish() {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onFinish();
            }
        }

        @Override
        public void onAdClick() {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onAdClick();
            }
        }

        @Override
        public void onMessage(String msg) {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onMessage(msg);
            }
        }

        @Override
        public void onEvent(String event) {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onEvent(event);
            }
        }

        // Returns the URL last passed to loadUrl, not the web view's current URL.
        @Override
        public String getUrl() {
            return browserView != null ? browserView.url : null;
        }

        @Override
        public boolean onGoBack(String reset) {
            if (browserView != null && browserView.listener != null) {
                return browserView.listener.onGoBack(reset);
            }
            // With no listener attached, the back request counts as not handled.
            return false;
        }

        @Override
        public void onPause(String reset) {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onPause(reset);
            }
        }

        @Override
        public void onProgressChanged(int progress) {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onProgressChanged(progress);
            }
        }

        @Override
        public void onBeforeClose() {
            if (browserView != null && browserView.listener != null) {
                browserView.listener.onBeforeClose();
            }
        }

        @Nullable
        @Override
        public Context getContext() {
            // The context comes from the listener, not from the one given to the constructor, so
            // it is null once destroy has cleared the listener.
            if (browserView != null && browserView.listener != null) {
                return browserView.listener.getContext();
            }

            return null;
        }
    }
}
