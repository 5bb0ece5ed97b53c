/*
 * Settings screen that shows the app version, a personalization toggle, agreement pages, feedback,
 * an update check and account removal. Most click handlers run their work inside runIfLoggedIn.
 * The update row asks MainViewModel for config; the result arrives on updateLiveData, observed in
 * startObserve, and handleUpdateInfo may then show an FxVersionDialog. The two-step unregister
 * dialogs and the delete-user dialog both end by posting mGoUnlockTask on mHandler2 with a 3000 ms
 * delay. That task runs logout, which clears stored login data and then calls popAllActivity.
 */
package com.rh.calculator.dmijk.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.lorretec.utils.PlateInsideActivityUtil
import com.lorretec.utils.PlateMmkvUtils
import com.google.gson.Gson
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.UpdateBean
import com.rh.calculator.dmijk.bean.UpdateInfoBean
import com.rh.calculator.dmijk.bean.UpdateRequest
import DalsaDex.app.ActionCallback.ActionCallback.dialog.FxUpdateDialog as FxVersionDialog
import com.rh.calculator.dmijk.dialog.JYDeleteDialog
import com.rh.calculator.dmijk.dialog.JYDeleteUserDialog
import com.rh.calculator.dmijk.ui.base.JYBaseVMActivity
import com.rh.calculator.dmijk.vm.MainViewModel

import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.getViewModel

import com.umeng.analytics.MobclickAgent

import app.calculator.feature.shared.util.web.AdPreloader as AgreementUtils
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import com.rh.calculator.dmijk.config.UserHelper
import com.rh.calculator.dmijk.data.DisplayUtils
import com.rh.calculator.dmijk.data.HistoryRepo
import app.calculator.feature.shared.common.checkLogin as runIfLoggedIn
import base.library.common.common.utils.AdPreloader
import app.library.base.base.utils.CacheUtils
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ToastUtils
import lib.common.core.base.channel.getChannel

/**
 * Dialogs are created lazily on first use and kept in fields, so later clicks reuse the same
 * instance and only re-attach their listeners.
 */
class MineActivity : JYBaseVMActivity<MainViewModel>() {


    private var unRegistAccountDialog: JYDeleteDialog? = null
    private var deleteUserDialog: JYDeleteUserDialog? = null
    private var unRegistAccountDialogTwo: JYDeleteDialog? = null
    private var versionDialog: FxVersionDialog? = null
    /**
     * Bound to the main looper, so the delayed logout runs on the UI thread; logout removes every
     * pending callback on it before doing anything else.
     */
    private var mHandler2 = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance is posted by both the delete-user confirmation and the second
     * unregister confirmation, so logout's removeCallbacksAndMessages also drops duplicate posts
     * of it.
     */
    private val mGoUnlockTask = Runnable {
        logout()
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_mine
    }

    /**
     * The checkbox's own checked state has already changed when this runs; personalizedEnabled is
     * written from b only inside the runIfLoggedIn block.
     */
    private fun onCheckChanged(buttonView: CompoundButton, b: Boolean) {
        runIfLoggedIn {
            if (b) {
                AppSettings.instance().personalizedEnabled = true
            } else {
                AppSettings.instance().personalizedEnabled = false
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun logout() {
        // Clearing pending posts first keeps logout to a single run: with confirms at 0 s and 1 s,
        // the run at 3 s cancels the post due at 4 s.
        mHandler2.removeCallbacksAndMessages(null)
        //注销逻辑
        UserHelper.setLoggedIn(false)
        AppSettings.instance().personalizedEnabled = false
        // Local history and display data are cleared along with the stored login token, flag and
        // phone below.
        HistoryRepo.clearAll()
        DisplayUtils.clearAll()
        PlateMmkvUtils.set("login_token", "")
        PlateMmkvUtils.set("is_login", false)
        PlateMmkvUtils.set("login_phone", "")
        AppSettings.instance().setLoginStatus(2)
        // Called last, after every stored value above has been reset.
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }

    /**
     * Gson returns null for a null configValue, which then skips the comparison below; malformed
     * JSON makes fromJson throw before status is checked.
     */
    private fun handleUpdateInfo(bean: UpdateBean) {
        val updateInfoBean = Gson().fromJson(bean.configValue, UpdateInfoBean::class.java)
        // Only status 1 leads to a version comparison, and any other status shows the up-to-date
        // toast. With status 1 but a null bean or versionId, nothing is shown.
        if (bean.status == 1) {
            //比较下版本
            if (updateInfoBean != null && updateInfoBean.versionId != null) {
                // AdPreloader.upperBounds is the same value shown as the version label; the dialog
                // appears only when isNewer returns true for it against versionId.
                if (CacheUtils.isNewer(
                        AdPreloader.upperBounds,
                        updateInfoBean.versionId!!
                    )
                ) {
                    // versionBody, downloadUrl and mustUpdate must be non-null here, since each !!
                    // throws NullPointerException otherwise.
                    versionDialog =
                        FxVersionDialog(
                            this,
                            updateInfoBean.versionId!!,
                            updateInfoBean.versionBody!!,
                            updateInfoBean.downloadUrl!!,
                            updateInfoBean.mustUpdate!!
                        )
                    versionDialog!!.show()
                } else {
                    ToastUtils.show("您已是最新版本")
                }
            }
        } else {
            ToastUtils.show("您已是最新版本")
        }
    }

    /**
     * Nothing is loaded here; all screen setup happens in initViewZs.
     */
    override fun initZsData() {

    }

    override fun startObserve() {
        // Each response triggered by getMainUpdate arrives on updateLiveData, observed for this
        // activity's lifecycle, and is passed to handleUpdateInfo.
        viewModel?.run {
            updateLiveData.observe(this@MineActivity) {
                handleUpdateInfo(it)
            }
        }
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Written on every entry to this screen, not only the first.
        PlateMmkvUtils.set("isFirst", true)
        StatusBarUtils.addStatusBarPadding(
            this,
            findViewById<RelativeLayout>(R.id.rl_top)
        )
        StatusBarUtils.setDarkStatusIcons(this, true)
        findViewById<TextView>(R.id.tv_title).text ="个性设置"
        findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { onBackClick(it) }
        // The stored value is applied before the listener is attached, so loading it does not fire
        // onCheckChanged.
        findViewById<CheckBox>(R.id.iv_check)
            .isChecked = AppSettings.instance().getPersonalizedEnabled()
        findViewById<CheckBox>(R.id.iv_check)
            .setOnCheckedChangeListener { compoundButton, b -> onCheckChanged(compoundButton, b) }
        //版本号
        findViewById<TextView>(R.id.tv_update).setText("V " + AdPreloader.upperBounds)
        val rlFeedback = findViewById<RelativeLayout>(R.id.rl_feedback)
        ClickHelper.bindClick(rlFeedback, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    AnkoInternals.internalStartActivity(this@MineActivity, FeedbackActivity::class.java, arrayOf())
                }
            }
        })

        val rlUserAgree = findViewById<RelativeLayout>(R.id.rl_yszc)
        ClickHelper.bindClick(rlUserAgree, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    MobclickAgent.onEvent(this@MineActivity, "ysxy")
                    AgreementUtils.showAgreement(
                        this@MineActivity,
                        "privacy_agreement",
                        "隐私政策",
                        0
                    )
                }
            }
        })

        val rlPrivateAgree = findViewById<RelativeLayout>(R.id.rl_xhxy)
        ClickHelper.bindClick(rlPrivateAgree, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    MobclickAgent.onEvent(this@MineActivity, "yhxy")
                    AgreementUtils.showAgreement(
                        this@MineActivity,
                        "user_agreement",
                        "用户协议",
                        0
                    )
                }
            }
        })

        val rlUpdate = findViewById<RelativeLayout>(R.id.rl_update)
        ClickHelper.bindClick(rlUpdate, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    // The request carries the app source, the install channel from getChannel, and
                    // the config key whose value handleUpdateInfo later parses as UpdateInfoBean.
                    val updateRequest = UpdateRequest().apply {
                        appSource = "dbjkjsq"
                        channelName = getChannel(this@MineActivity)
                        configKey = "version_message_info"
                    }
                    viewModel.getMainUpdate(updateRequest)
                }
            }
        })

        val rlWriteOff = findViewById<RelativeLayout>(R.id.rl_account_unregist)
        ClickHelper.bindClick(rlWriteOff, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                // The first-step dialog (mode 0) is built once; its confirm listener is set again
                // on each click and opens the second step.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog = JYDeleteDialog(this@MineActivity, 0)
                }
                unRegistAccountDialog!!.setSurekListen(object : JYDeleteDialog.OnClickListen {
                    override fun onConfirm() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })

        val rlDeleteUser = findViewById<RelativeLayout>(R.id.rl_delete_user)
        ClickHelper.bindClick(rlDeleteUser, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    if (deleteUserDialog == null) {
                        deleteUserDialog = JYDeleteUserDialog(this@MineActivity)
                    }
                    deleteUserDialog!!.setSureListen(object : JYDeleteUserDialog.OnClickListen {
                        override fun onClick() {
                            Toast.makeText(
                                this@MineActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Logout runs 3000 ms later through mGoUnlockTask, matching the delay
                            // the toast announces.
                            mHandler2.postDelayed(mGoUnlockTask, 3000)
                        }

                    })
                    deleteUserDialog!!.show()
                }
            }
        })

        val rlSdk = findViewById<LinearLayout>(R.id.rl_sdk)
        ClickHelper.bindClick(rlSdk, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    // Unlike the two agreement rows above, these calls pass no fourth argument.
                    AgreementUtils.showAgreement(
                        this@MineActivity,
                        "sdk_list_agreement",
                        "第三方SDK列表"
                    )
                }
            }
        })

        val rlDetailed = findViewById<LinearLayout>(R.id.rl_detailed)
        ClickHelper.bindClick(rlDetailed, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                runIfLoggedIn {
                    AgreementUtils.showAgreement(
                        this@MineActivity,
                        "detailed_list_agreement",
                        "收集个人信息明示清单"
                    )
                }
            }
        })
    }

    /**
     * Second unregister step, a JYDeleteDialog in mode 1 that is created once and reused. Its
     * confirm schedules the same delayed logout as the delete-user flow.
     */
    fun showUnRegistAccoutTwo(){
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = JYDeleteDialog(this, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : JYDeleteDialog.OnClickListen {
            override fun onConfirm() {
                Toast.makeText(
                    this@MineActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                mHandler2.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Resolved through Koin's getViewModel extension for this activity.
     */
    override fun initVM(): MainViewModel {
        return getViewModel(clazz = MainViewModel::class)
    }

}
