/*
 * Sets up the application process at start-up. It first stores the application context in a
 * companion holder, initializes MMKV, and on Android P and above gives the WebView data directory
 * a per-process suffix. Any process whose name differs from PROCESSNAME stops there. The main
 * process goes on to start Koin with JYAppModule, configure the plate tools from the channel, and
 * switch off AutoSize adaptation for the stub activities. initSDK starts Umeng analytics and
 * registers this object for activity and process lifecycle callbacks, so onActivityResumed fires
 * only after initSDK has run.
 */
package com.rh.calculator.dmijk.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.lorretec.plate.PlateTools
import com.lorretec.plate.user.PlateBuilder
import com.lorretec.utils.PlateContextUtils
import com.lorretec.utils.PlateInsideActivityUtil
import com.lorretec.utils.PlateMmkvUtils
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlin.properties.Delegates
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import me.jessyan.autosize.AutoSizeConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import lib.common.core.base.analytics.initAnalytics
import lib.common.core.base.channel.getChannel
import app.common.ActionCallback.ActionCallback.settings.AppPrefs

open class JYMyApplication : Application(), LifecycleObserver, Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Set in onCreate before anything else; reading it earlier throws, because
         * Delegates.notNull holds no initial value.
         */
        var CONTEXT: Context by Delegates.notNull()

        @JvmStatic
        fun getContextDelegate(): Context = CONTEXT

        /**
         * Casts CONTEXT, which onCreate sets to applicationContext, so the cast succeeds only when
         * that context is this application object.
         */
        val instance: JYMyApplication
            get() = CONTEXT as JYMyApplication
    }
    /**
     * Compared with the name read from /proc/self/cmdline to decide whether onCreate continues
     * past the WebView step.
     */
    val PROCESSNAME = "com.rh.calculator.dmijk"
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install runs here so secondary dex files are loaded before onCreate uses
        // classes stored in them.
        MultiDex.install(base)
    }

    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    private fun getProcessName(context: Context?): String? {
        // Stays null if opening or reading the file throws; the exception is only printed, never
        // rethrown.
        var processName: String? = null

        try {
            val file = File("/proc/self/cmdline")
            val bufferedReader = BufferedReader(FileReader(file))
            // The kernel exposes the process command line here; trim drops leading and trailing
            // characters with codes at or below a space, which removes NUL padding after the name.
            processName = bufferedReader.readLine().trim { it <= ' ' }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return processName
    }

    private fun initConfig() {
        // The channel goes into storage under cpt_chl and onto the builder, both before initPlate
        // receives the builder.
        PlateMmkvUtils.set("cpt_chl", getChannel(this))
        val builder = PlateBuilder.instance()
        builder.app_source = "dbjkjsq" //appSource
        builder.app_channel = getChannel(this) //channel
        builder.setDebug(false) //debug
        builder.app_domain = "lxrhjs"
        builder.topOnkey = "YOUR_TOPON_APP_KEY"
        builder.topOnId = "YOUR_TOPON_APP_ID"
        builder.toBixId = "YOUR_TOBID_APP_ID"
        PlateTools.initPlate(this, builder)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so companion accessors work for every step that follows.
        CONTEXT = applicationContext
        MMKV.initialize(this)
        PlateContextUtils.setContext(this)

        // From Android P, processes may not share one WebView data directory, so each process
        // other than the one named after the package gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            //如果包名不相同，证明是第三方进程（比如第三方sdk的进程），大家都使用各自的进程名作为webview的数据目录的tag
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
        // Everything below runs only in the main process; for example, a process named
        // com.rh.calculator.dmijk:push returns here after the WebView setup.
        if (!TextUtils.equals(PROCESSNAME, getProcessName(this))) {
            return
        }

        // Koin logs only errors, and JYAppModule supplies the definitions it resolves.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@JYMyApplication)
            modules(JYAppModule)

        }
        PlateContextUtils.setContext(this)
        // initConfig runs after Koin starts and after the utils hold the application, so the
        // plate tools see the channel already stored in MMKV.
        initConfig()
        // Analytics start at launch for channels beginning with "lm" or "xxl-ks", or once the user
        // has agreed; otherwise initSDK must be called later.
        if (getChannel(this).startsWith("lm") || getChannel(this).startsWith("xxl-ks") || AppPrefs.isAgreementStatus()) {
            initSDK()
        }
        //取消对指定activity的适配
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_Activity::class.java)
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_SingleTask_Activity::class.java)
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_SingleTask_Activity_T::class.java)
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_Standard_Activity::class.java)
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_Standard_Activity_T::class.java)
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_Standard_Landscape_Activity::class.java)
        AutoSizeConfig.getInstance()
                .getExternalAdaptManager()
                .addCancelAdaptOfActivity(Stub_Standard_Portrait_Activity::class.java)
    }

    fun initSDK() {
        // preInit runs before init with the same key and channel; init is given the phone device
        // type and an empty push secret.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getChannel(this))
        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            getChannel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        // AUTO mode lets Umeng record activity pages without manual page calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        initAnalytics(this)
        // Activity tracking starts only once initSDK is called, not in onCreate.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    /**
     * Matches on substrings of the fully qualified class name, so activities in a listed package
     * or its subpackages count. A class under com.kwad.sdk.api is added, while the app's own
     * activities are only logged.
     */
    override fun onActivityResumed(activity: Activity) {
        Log.d("NameAAA", activity.javaClass.getName())
        val name = activity.javaClass.getName()
        if (//广点通
            name.contains("com.qq.e") || //穿山甲头条
            name.contains("com.bytedance.sdk.openadsdk") || //快手
            name.contains("com.kwad.sdk") || //百度
            name.contains("com.baidu.mobads") || //sigmob
            name.contains("com.sigmob.sdk") || //topon
            name.contains("com.anythink.expressad.reward.player")
        ) {
            PlateInsideActivityUtil.getInstance().addActivity(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * When an activity is destroyed, nothing is removed from PlateInsideActivityUtil here.
     */
    override fun onActivityDestroyed(activity: Activity) {
    }
}
