/*
 * Shows a consent dialog that must be answered before the app is used. Its text holds two tappable
 * links that log an analytics event and open the privacy terms or the user terms through Helper.
 * The companion show creates the dialog only for a non-null Activity, then attaches the callback
 * and makes that Activity the owner before showing it. Agree calls the callback and then dismisses
 * the dialog, while cancel only calls the callback. Pressing back finishes the owner Activity.
 */
package com.rh.calculator.dmijk.ui.splash

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.util.SpanUtils
import com.umeng.analytics.MobclickAgent
import app.library.base.base.utils.ChannelConfig
import app.calculator.feature.shared.util.web.AdPreloader

class AgreementDialog : Dialog {

  /**
   * The button listeners use !! on this field, so setCallBack must be given a non-null callback
   * before either button can be tapped.
   */
  private var mCallBack: AgreementCallBack? = null

  constructor(context: Context) : super(context)

  constructor(context: Context, themeResId: Int) : super(context, themeResId)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(R.layout.app_splash_dialog_agreement)
    setCanceledOnTouchOutside(false)
    // With a transparent window background, only the inflated layout is drawn. The width fills the
    // screen and the height follows the content.
    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    initView()
  }

  private fun initView() {
    val title = "欢迎使用${context.getString(R.string.app_name)}"
    findViewById<TextView>(R.id.tv_title).text = title
    // A transparent highlight stops a pressed link from flashing a selection colour.
    findViewById<TextView>(R.id.tv_agreement).highlightColor = Color.TRANSPARENT
    SpanUtils.with(findViewById<TextView>(R.id.tv_agreement))
      .append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
      .append("《隐私政策》").setForegroundColor(Color.parseColor("#53CBF4"))
      .setClickSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          MobclickAgent.onEvent(context,"ysxy")
          Helper.showPrivacyAgreement(context)
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.color = Color.parseColor("#53CBF4")
          ds.isUnderlineText = true
        }
      }).append("和").append("《用户服务协议》").setForegroundColor(Color.parseColor("#53CBF4"))
      .setClickSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
          MobclickAgent.onEvent(context,"yhxy")
          Helper.showUserAgreement(context)
        }

        override fun updateDrawState(ds: TextPaint) {
          super.updateDrawState(ds)
          ds.color = Color.parseColor("#53CBF4")
          ds.isUnderlineText = true
        }
      }).append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。").create()

    findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
      // The dialog stays open after disagree, so the callback decides what happens next.
      mCallBack!!.onDisagree()
    }
    findViewById<LottieAnimationView>(R.id.tv_agree).setOnClickListener {
      mCallBack!!.onAgree()
      // onAgree runs while the dialog is still showing, and dismiss follows it.
      dismiss()
    }
  }

  fun setCallBack(callBack: AgreementCallBack?) {
    this.mCallBack = callBack
  }

  /**
   * Returning true consumes every key, so back never closes the dialog. If no owner is set, back
   * does nothing at all.
   */
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      ownerActivity?.finish()
    }
    return true
  }

  interface AgreementCallBack {
    fun onDisagree()
    fun onAgree()
  }

  internal object Helper {

    fun showPrivacyAgreement(context: Context) {
      // The flag records that a terms link was tapped before the page is opened.
      ChannelConfig.put("agreementDialogIsClick", true)
      AdPreloader.showAgreement(
        context,
        "privacy_agreement",
        "隐私协议",
        1
      )
    }

    fun showUserAgreement(context: Context) {
      ChannelConfig.put("agreementDialogIsClick", true)
      AdPreloader.showAgreement(
        context,
        "user_agreement",
        "用户协议",
        1
      )
    }
  }

  companion object {
    /**
     * 在指定的 Activity 上显示协议弹窗，activity 为空时不显示
     * @param activity 弹窗所属的 Activity
     * @param callback 点击同意或不同意时的回调
     */
    fun show(activity: Activity?, callback: AgreementCallBack?) {
      // A null activity means no dialog is created and the callback is never used.
      activity?.let { AgreementDialog(it) }?.also {
        it.setCallBack(callback)
        // onKeyDown needs the owner so that back can finish this Activity.
        it.ownerActivity = activity
        it.show()
      }
    }
  }
}
