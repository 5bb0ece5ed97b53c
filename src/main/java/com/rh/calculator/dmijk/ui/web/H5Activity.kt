/*
 * Shows one of four agreement pages (privacy, user, SDK list, detailed list) in a WebView inside a
 * portrait-locked activity. onCreate sets the layout and flags, then initZsData reads the intent
 * extras into mUrl and mType, and initViewsAndEvents sets up the WebView and chooses a page. With
 * type 0 the agreement URLs are always refreshed by getAgreementList, which then calls loadWebView
 * on the main thread to read them back from PrefsUtil. Any other type loads the stored URL at once
 * and fetches only when it is missing. Page script can call goMain through the "android" bridge to
 * return RESULT_OK and close.
 */
package com.rh.calculator.dmijk.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lorretec.plate.PlateTools
import com.lorretec.utils.PlateInsideActivityUtil
import com.lorretec.utils.PlateMmkvUtils
import com.gyf.immersionbar.ImmersionBar
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.http.RetrofitClient
import com.rh.calculator.dmijk.utils.PrefsUtil
import app.library.base.base.utils.StatusBarUtils
import lib.common.core.base.channel.getChannel
import app.calculator.feature.shared.util.web.AdPreloader
import DalsaDex.base.ActionCallback.ActionCallback.config.ReportConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class H5Activity : AppCompatActivity() {

    /**
     * A page key from the "url" extra, not an address. It is matched against the four agreement
     * keys, which are also the PrefsUtil keys that hold the real URLs.
     */
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    /**
     * 0 means refresh the agreement URLs before loading; any other value tries the stored URLs
     * first.
     */
    private var mType :Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initZsData, because every later findViewById call needs this layout.
        setContentView(setLayoutId())
        try {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } catch (ex: Exception) {
        }
        // Both flags are set to true every time this screen is created, whichever page it shows.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirstAlarm", true)

    // Paired with finishActivity in onDestroy.
    PlateInsideActivityUtil.getInstance().addActivity(this)
      initImmersionBar()

        initZsData()
    }

    override fun finish() {
        super.finish()
        // callback lives in the companion object, so it would outlive this instance. It is cleared
        // on every close path: goMain, the back icon and the back key.
        callback = null
    }

    @SuppressLint("JavascriptInterface")
    private fun initWebView() {
       // Each line looks up the same WebView by id; nothing caches the reference.
       findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webClien
        findViewById<WebView>(R.id.webView).webChromeClient = webChomrClient
        findViewById<WebView>(R.id.webView).settings.javaScriptCanOpenWindowsAutomatically = true

        // A cached copy is used even if it is stale, so a page changed on the server can keep
        // showing old content until the cache is dropped.
        findViewById<WebView>(R.id.webView).settings.cacheMode =
            WebSettings.LOAD_CACHE_ELSE_NETWORK
        findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
        findViewById<WebView>(R.id.webView).settings.useWideViewPort = true

        findViewById<WebView>(R.id.webView).settings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        findViewById<WebView>(R.id.webView).settings.displayZoomControls = true

        findViewById<WebView>(R.id.webView).settings.defaultFontSize = 12

        if (Build.VERSION.SDK_INT >= 19) {
            // Remote inspection is enabled only when the app is built debuggable.
            WebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        }
        // Exposes this activity's @JavascriptInterface methods, such as goMain, to page script as
        // window.android.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")
    }

    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)

            // The title bar follows the loaded page's title, not the "title" extra.
            findViewById<TextView>(R.id.tv_title).text = title
        }

    }
    /**
     * Having any WebViewClient set keeps link navigation inside this WebView instead of handing it
     * to a browser.
     */
    val webClien: WebViewClient = object : WebViewClient() {


    }

    /**
     * Runs only after getAgreementList has stored or refreshed the URLs. For example, mUrl
     * "user_agreement" after the server returned an item with protocolType 2 loads that item's
     * URL. An empty stored value, or any other key, loads the error address.
     */
    private fun loadWebView() {

        when (mUrl) {
        "privacy_agreement" -> {
            // The privacy and user pages also set the flag named by this string resource. They
            // report the agreement click when the channel starts with "lm" or "xxl-ks", or when
            // reporting is enabled.
            PlateMmkvUtils.set(getString(R.string.vne_xngo_yeow), true)
            if(getChannel(this@H5Activity).startsWith("lm") || getChannel(this@H5Activity).startsWith("xxl-ks") || ReportConfig.isReportEnabled()){
                PlateTools.uploadClickAgree()
            }
            if(PrefsUtil.getString("privacy_agreement").isNullOrEmpty()){
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("privacy_agreement"))
            }

        }
        "user_agreement" -> {
            PlateMmkvUtils.set(getString(R.string.vne_xngo_yeow), true)
            if(getChannel(this@H5Activity).startsWith("lm") || getChannel(this@H5Activity).startsWith("xxl-ks") || ReportConfig.isReportEnabled()){
                PlateTools.uploadClickAgree()
            }
            if(PrefsUtil.getString("user_agreement").isNullOrEmpty()){
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("user_agreement"))
            }
        }
        "sdk_list_agreement" -> {

            if(PrefsUtil.getString("sdk_list_agreement").isNullOrEmpty()){
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("sdk_list_agreement"))
            }
        }
        "detailed_list_agreement" -> {
            if(PrefsUtil.getString("detailed_list_agreement").isNullOrEmpty()){
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("detailed_list_agreement"))
            }
        }
        else -> findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
    }}

    /**
     * Every path ends in exactly one loadWebView call, so a page or the error address is always
     * shown, even when the fetch fails.
     */
    private fun getAgreementList(){
        // The baidu channel uses fixed agreement pages instead of asking the server
        if(getChannel(this@H5Activity).contains("baidu")){
            PrefsUtil.putString("privacy_agreement" ,"https://h5.agreements.example/protocol-config/app/privacy.html")
            PrefsUtil.putString("user_agreement" ,"https://h5.agreements.example/protocol-config/app/user.html")
            PrefsUtil.putString("sdk_list_agreement" , "https://h5.agreements.example/protocol-config/app/sdk_list.html")
            PrefsUtil.putString("detailed_list_agreement","https://h5.agreements.example/protocol-config/app/detailed_list.html")
            loadWebView()
            return
        }
        // The fetch runs on Dispatchers.IO; loadWebView() goes back to the main thread, where
        // WebView must be used.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = RetrofitClient(1).service.getAgreementConfig()
                // A non-200 code or null data leaves earlier stored URLs unchanged, and the page
                // still loads from them.
                if (response.code == 200 && response.data != null) {
                    // Types 1, 2, 7 and 8 map to privacy, user, SDK list and detailed list; other
                    // types and null items are skipped. If a type appears twice, the later item
                    // overwrites the earlier one.
                    response.data.forEach {
                        if (it?.protocolType == 1) {
                            PrefsUtil.putString(
                                "privacy_agreement",
                                it.protocolUrl
                            )

                        }
                        if (it?.protocolType == 2) {
                            PrefsUtil.putString(
                                "user_agreement",
                                it.protocolUrl
                            )
                        }
                        if (it?.protocolType == 7) {
                            PrefsUtil.putString(
                                "sdk_list_agreement",
                                it.protocolUrl
                            )
                        }

                        if (it?.protocolType == 8) {
                            PrefsUtil.putString(
                                "detailed_list_agreement",
                                it.protocolUrl
                            )
                        }
                    }
                }
                withContext(Dispatchers.Main) { loadWebView() }
            } catch (e: Exception) {
                // On a network or parse error, whatever URLs were stored earlier are still used.
                withContext(Dispatchers.Main) { loadWebView() }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
            PlateInsideActivityUtil.getInstance().finishActivity(this)
        } catch (e: Exception) {

        }
    }

    /**
     * A missing "url" gives "", which loadWebView sends to the error address. A missing "type"
     * gives 0, which forces a refresh.
     */
    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString("url", "")
        mInitTitle = extras.getString("title", "")
        mType = extras.getInt("type", 0)

    }

    fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)//状态栏字体颜色变黑。
            .navigationBarColor(R.color.white)
            .init()
    }

    fun initZsData() {
        // With no extras at all, mUrl stays null and mType stays 0, so the URLs are refreshed and
        // then the error address loads.
        intent.extras?.let {
            getBundleExtras(it)
        }
        initViewsAndEvents()
    }

    fun initViewsAndEvents() {
        StatusBarUtils.addStatusBarPadding(this,findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this,true)
        initWebView()

        if(mType == 0){
            getAgreementList()
        } else {

        // This when has no else branch, so an unknown key here loads nothing.
        when (mUrl) {
            "privacy_agreement" -> {
                PlateMmkvUtils.set(getString(R.string.vne_xngo_yeow), true)
                if (getChannel(this@H5Activity).startsWith("lm") || getChannel(this@H5Activity).startsWith("xxl-ks") || ReportConfig.isReportEnabled()) {
                    PlateTools.uploadClickAgree()
            }
            if(PrefsUtil.getString("privacy_agreement").isNullOrEmpty()){
                // The URL is missing, so it is fetched first. loadWebView then shows it, or the
                // error address if it is still missing.
                getAgreementList()
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("privacy_agreement"))
            }
        }
            "user_agreement" -> {
                PlateMmkvUtils.set(getString(R.string.vne_xngo_yeow), true)
                if (getChannel(this@H5Activity).startsWith("lm") || getChannel(this@H5Activity).startsWith("xxl-ks") || ReportConfig.isReportEnabled()) {
                    PlateTools.uploadClickAgree()
            }
            if(PrefsUtil.getString("user_agreement").isNullOrEmpty()){
                getAgreementList()
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("user_agreement"))
            }
        }
            "sdk_list_agreement" -> {

            if(PrefsUtil.getString("sdk_list_agreement").isNullOrEmpty()){
                getAgreementList()
            }else{
                findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("sdk_list_agreement"))
            }
        }
            "detailed_list_agreement" -> {
            if(PrefsUtil.getString("detailed_list_agreement").isNullOrEmpty()){
                getAgreementList()
            }else{
            findViewById<WebView>(R.id.webView)?.loadUrl(PrefsUtil.getString("detailed_list_agreement"))
            }
        }
    }
        }
        initLisenter()
    }

    private fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * Called from page script when the user is done. The caller gets RESULT_OK with an empty
     * Intent.
     */
    @JavascriptInterface
    fun goMain() {
        setResult(RESULT_OK,Intent())
        finish()

    }

    override fun onResume() {
        super.onResume()
        // resumeTimers is process-wide and affects every WebView, not just this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Back always closes the screen rather than going back in the WebView's history;
                // super is still called afterwards.
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setLayoutId(): Int {

        return R.layout.app_web_activity
    }

    companion object {

        /**
         * Static, so one callback is shared by all instances until finish or setCallback replaces
         * it.
         */
        private var callback: AdPreloader.ActionCallback? = null

        @JvmStatic
        fun setCallback(cb: AdPreloader.ActionCallback?) {
            callback = cb
        }

    }
}
