/*
 * Shows a web page in a WebView, with the URL and an optional initial title taken from the
 * launching intent's "url" and "title" extras. initZsData reads those extras and then sets up the
 * views, so the URL is known before the page loads. Each setup clears the cache, history, form
 * data and all cookies, and turns caching off. The header title then follows the page's own title,
 * SSL errors stop the load, and back closes the screen.
 */
package com.rh.calculator.dmijk.ui.web

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.library.base.base.utils.StatusBarUtils
import kotlinx.android.synthetic.main.ac_web.*

class RROtherH5ActivityWC : JYBaseActivity() {

    var isLoad = false
    override fun initViewZs(savedInstanceState: Bundle?) {
        // Stores true under the "is_home_native" key each time the view is initialised.
        PlateMmkvUtils.set("is_home_native",true)
    }

    private var mInitTitle: String? = null
    private var mUrl: String? = null


    val webChomrClient: WebChromeClient = object : WebChromeClient() {

        // Fires after loading starts, so the page's title replaces any title set from the extras.
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            tv_title.text = title
        }
    }

    val webClien: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {

        }

        // Returning false lets this WebView open every link itself rather than handing it to
        // another app.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            return false
        }

        // Cancelling rejects any page with a certificate problem, so the load stops instead of
        // going ahead.
        override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler, e: SslError?) {
            sslErrorHandler.cancel()
        }
    }


    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webView.webViewClient = webClien
        webView.webChromeClient = webChomrClient
        webSettings.javaScriptCanOpenWindowsAutomatically = true //允许JS弹窗
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //清除cookie（sessionCookie和persistentCookie）
        webView.clearCache(true)
        webView.clearFormData()
        webView.clearHistory()
        // Removes both session and persistent cookies; flush writes the removal to storage.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()

        webSettings.setSupportZoom(true) //支持缩放
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局

        webSettings.displayZoomControls = true

        webSettings.defaultFontSize = 12

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is turned on only when the app is built as debuggable.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
    }


    override fun setZsLayoutId() = R.layout.ac_web

    fun initLisenter() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The destroy calls are wrapped so that any exception from an already torn-down WebView
        // cannot break activity teardown.
        try {
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {

        }
    }

    /**
     * 按返回键时直接关闭页面。
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back never steps through page history; the activity always finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }


    public override fun onResume() {
        super.onResume()
        // resumeTimers applies to all WebViews in the process, not only this one.
        webView.resumeTimers()
        webView.onResume()
    }

    override fun initZsData() {
        val extras = intent.extras
        if (extras != null) {
            getBundleExtras(extras)
        }
        initViewsAndEvents()
    }

    fun initViewsAndEvents() {
        StatusBarUtils.instance.addStatusBarPadding(this, rl_top)
        StatusBarUtils.instance.setDarkStatusIcons(this, false)
        initWebView()
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl!!)
        }
        if (!TextUtils.isEmpty(mInitTitle)) {
            tv_title.text = mInitTitle
        }

        initLisenter()


    }


    fun getBundleExtras(extras: Bundle) {
        // Missing extras default to empty strings, so the isEmpty checks skip the load and keep
        // the layout's title.
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
    }


}
