package com.rh.calculator.dmijk.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.FrameLayout
import com.lorretec.plate.PlateTools
import com.lorretec.plate.callback.WorkCallBack
import com.lorretec.provider.core.CoreLuck
import com.lorretec.provider.core.CoreWorker
import com.lorretec.provider.observer.LuckStatusObserver
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.app.JYMyApplication
import com.rh.calculator.dmijk.http.RetrofitClient
import com.rh.calculator.dmijk.ui.MainActivity
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.common.ActionCallback.ActionCallback.settings.AppPrefs
import app.library.base.base.utils.ChannelConfig.getBoolean
import lib.common.core.base.channel.getChannel
import app.library.base.base.utils.ChannelConfig.putString

class SplashActivityZs : JYBaseActivity() {
    /**
     * Set only by the onShow callback in loadSplash; onClose reads it to choose between going home
     * at once or after a further 2000 ms.
     */
    private var isShowSplash: Boolean = false
    /**
     * Every delayed navigation goes through this one handler, so removeCallbacks(mGoMainTask)
     * always cancels whichever home timer is pending before a new one is posted.
     */
    private val mHandler = Handler()
    private val mGoMainTask: Runnable = Runnable { toHome() }
    /**
     * Becomes true once the config callback in getAllConfig1 has finished. Together with
     * isLoaSplash it forms a two-way handshake: whichever of next or getAllConfigFinish runs
     * second decides between loadSplash and the 2000 ms timer.
     */
    private var isGetLASwitch: Boolean? = false
    /**
     * Set to true by next when the config has not arrived yet, so that getAllConfigFinish knows
     * next already ran and must take over the decision.
     */
    private var isLoaSplash: Boolean? = false

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // Config loading starts before next. If onFinish fires synchronously, getAllConfigFinish
        // sees isLoaSplash false and does nothing, and next then acts on isGetLASwitch being true.
        getAllConfig1()
        next()
    }

    override fun setZsLayoutId() = R.layout.activity_splash

    private fun getAllConfigFinish() {
        isGetLASwitch = true
        // Reached when next ran first. If next has not run yet, nothing happens here and next
        // makes the decision later.
        if (isLoaSplash!!) {
            if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
                loadSplash()
            } else {
                // Replaces the 4000 ms fallback posted by next with a shorter 2000 ms one when
                // either switch is off.
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        }
    }

    private fun loadSplash() {
        // Cancels the fallback timer so it cannot navigate while the view is requested; from here
        // on only the observer callbacks schedule navigation.
        mHandler.removeCallbacks(mGoMainTask)
        CoreLuck.requestS(
            this,
            PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_ZERO)),
            findViewById<FrameLayout>(R.id.fl_container),
            true,
            object : LuckStatusObserver() {
                override fun onShow() {
                    mHandler.removeCallbacks(mGoMainTask)
                    isShowSplash = true
                }

                override fun onClose() {
                    mHandler.removeCallbacks(mGoMainTask)
                    if (isShowSplash) {
                        toHome()
                    } else {
                        // Closing without a prior onShow still reaches the home screen, but only
                        // after 2000 ms.
                        mHandler.postDelayed(mGoMainTask, 2000)
                    }
                }
            }
        )
    }

    private fun setReportAndBj() {
        PlateTools.isExistMarker()
    }


    private fun getAgreementList() {
        // Channels containing "baidu" get fixed addresses written locally, and no request is made
        // for them.
        if (getChannel(this).contains("baidu")) {
            putString(
                "privacy_agreement",
                "https://h5.protocol.example/protocol-config/docs/8ff0f5f48f074a649a9f739667fa0121.html"
            )
            putString(
                "user_agreement",
                "https://h5.protocol.example/protocol-config/docs/06c03224db0d43a9ab964309bddaf556.html"
            )
            putString(
                "sdk_list_agreement",
                "https://h5.protocol.example/protocol-config/docs/422d7ea39afe448898c771c2d5652ef5.html"
            )
            putString(
                "detailed_list_agreement",
                "https://h5.protocol.example/protocol-config/docs/30e43258fc7541edb9b37721a28d9364.html"
            )
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response = RetrofitClient(1).service.getAgreementConfig()
                    // Only a 200 code with a non-empty list overwrites stored values. Entries
                    // whose type is not 1, 2, 7 or 8 are ignored, and a null entry matches none of
                    // the checks.
                    if (response.code == 200 && !response.data.isNullOrEmpty()) {
                        // 保存协议地址
                        for (config in response.data) {
                            if (config?.protocolType == 1) { // 隐私政策
                                putString("privacy_agreement", config.protocolUrl)
                            }
                            if (config?.protocolType == 2) {
                                putString("user_agreement", config.protocolUrl)
                            }
                            if (config?.protocolType == 7) {
                                putString("sdk_list_agreement", config.protocolUrl)
                            }
                            if (config?.protocolType == 8) {
                                putString("detailed_list_agreement", config.protocolUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 请求失败时保留原有协议地址
                }
            }
        }

    }

    fun next() {
        // Fallback timer: if no later step cancels or replaces it, the home screen opens after
        // 4000 ms. For channels containing "lm" or "xxl-ks", getAllConfig1 never calls back,
        // isGetLASwitch stays false, and this timer is the only route home.
        mHandler.postDelayed(mGoMainTask, 4000)
        setReportAndBj()
        if (isGetLASwitch!!) {
            isLoaSplash = false
            if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
                loadSplash()
            } else {
                mHandler.removeCallbacks(mGoMainTask)
                mHandler.postDelayed(mGoMainTask, 2000)
            }
        } else {
            isLoaSplash = true
        }
    }

    override fun initZsData() {

    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        getAgreementList()
        // 用户已同意协议时直接继续
        if (AppPrefs.isAgreementStatus()) {
            checkAndRequestPermission()
        } else {
            // 显示用户协议对话框
            AgreementDialog.show(this, object : AgreementDialog.AgreementCallBack {
                override fun onAgree() {
                    AppPrefs.setAgreementStatus(true)
                    // lm 和 xxl-ks 渠道不初始化SDK
                    if (!getChannel(this@SplashActivityZs).contains("lm")
                        && !getChannel(this@SplashActivityZs).contains("xxl-ks")) {
                        // The click is uploaded only when the "agreementDialogIsClick" flag read
                        // via getBoolean is true, and before initSDK runs.
                        if (getBoolean("agreementDialogIsClick")) {
                            PlateTools.uploadClickAgree()
                        }
                        (JYMyApplication.getContextDelegate() as JYMyApplication).initSDK()
                    }
                    // 用户同意后继续
                    checkAndRequestPermission()
                }

                override fun onDisagree() {
                    // 用户不同意则退出应用
                    finish()
                }
            })
        }

    }


    fun getAllConfig1() {
        // Both conditions must hold. Any channel containing "lm" or "xxl-ks" skips the config
        // request entirely, which leaves isGetLASwitch false.
        if (!getChannel(this).contains("lm") && !getChannel(this).contains("xxl-ks")) {
            PlateTools.getSeriesConfig(object : WorkCallBack() {
                override fun onFinish() {
                    PlateTools.uploadLaunchAndMark()

                    // CoreWorker is initialised with the application context before pre receives
                    // this activity, and both calls complete before getAllConfigFinish can trigger
                    // loadSplash.
                    CoreWorker.init(applicationContext)
                    CoreWorker.pre(this@SplashActivityZs)
                    getAllConfigFinish()
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null clears every pending runnable, so a queued mGoMainTask cannot start
        // MainActivity after this activity is destroyed.
        mHandler.removeCallbacksAndMessages(null)
        // 批量移除所有消息和回调
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 拦截返回键
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun toHome() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TOP together with the finish call below keeps this screen out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
