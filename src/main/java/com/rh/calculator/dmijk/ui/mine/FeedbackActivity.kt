/*
 * Collects a feedback report: the user types text, picks a category in a radio group and gives an
 * 11-digit phone number, then the commit button checks these fields, fills a FeedbackBean and
 * hands it to FeedbackViewModel.submitFeedback. The view model's feedback LiveData carries the
 * reply back, and startObserve shows it as a toast and closes the screen. feedbackType is the only
 * state shared between the radio listener and the commit handler.
 */
package com.rh.calculator.dmijk.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.FeedbackBean
import com.rh.calculator.dmijk.ui.base.JYBaseVMActivity
import com.rh.calculator.dmijk.vm.FeedbackViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

import app.library.base.base.utils.ToastUtils
import app.library.base.base.utils.StatusBarUtils
import base.library.common.common.utils.StrUtils
import base.library.common.common.utils.AdPreloader
import base.library.common.common.utils.DeviceUtils
import app.calculator.feature.shared.common.AdContainerLoader

class FeedbackActivity : JYBaseVMActivity<FeedbackViewModel>() {
    /**
     * Category code read when the bean is built; it stays 1, the code rb_jy sets, until the user
     * checks another button.
     */
    var feedbackType = 1

    override fun startObserve() {
        // Every posted value is shown and then followed by finish(), so any result posted,
        // whatever its text, ends the screen.
        viewModel.feedback.observe(this) {
            ToastUtils.show(it)
            finish()
        }
    }

    override fun initVM(): FeedbackViewModel {
        return getViewModel()
    }


    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setTranslucentStatus(this)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // Only warns; nothing here shortens the text, so the toast shows again on each
                // change while the length stays at or above 300.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 300) {
                    ToastUtils.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }

        })
        // Feedback type codes sent with the report
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_gz -> {
                    feedbackType = 3
                }

                R.id.rb_jy -> {
                    feedbackType = 1
                }

                R.id.rb_qt -> {
                    feedbackType = 99
                }

                R.id.rb_ts -> {
                    feedbackType = 2
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // The length is measured on the untrimmed text, so a leading or trailing space takes
            // up one of the 11 characters.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11 || !AdContainerLoader.isPhoneNumber(
                    findViewById<EditText>(R.id.et_phone).text.toString()
                )
            ) {
                ToastUtils.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            // trim { it <= ' ' } strips spaces and control characters at both ends, so text such
            // as "  \n" becomes empty and is rejected.
            if (StrUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) ||
                StrUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }) ||
                findViewById<EditText>(R.id.et_phone).text.toString().length != 11
            ) {
                ToastUtils.show("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            val bean = FeedbackBean()
            bean.appSource = "dbjkjsq"
            bean.appVersion = AdPreloader.upperBounds()
            bean.deviceId = DeviceUtils.getDeviceId()
            // Content is stored trimmed, the same way the emptiness check above saw it.
            bean.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
            bean.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
            bean.feedbackType = feedbackType
            viewModel.submitFeedback(bean)
        }
    }

    override fun setZsLayoutId(): Int = R.layout.activity_feedback

    /**
     * Nothing to load here; all setup runs in initViewZs.
     */
    override fun initZsData() {

    }
}
