/*
 * An Android screen that takes a height in centimetres and a weight, then shows the BMI, an
 * estimated standard weight and a category with two extra labels. initZsData sets up the status
 * bar and loads an ad, and initViewZs wires the back, reset and calculate buttons. Calculate
 * checks the input in a fixed order, closes the keyboard and runs toShowData only inside the
 * result-ad callback. Reset clears both fields and hides the result panel after an ad. Nothing is
 * kept in fields, so every step reads the current EditText text again.
 */
package com.rh.calculator.dmijk.ui.tools

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import java.math.BigDecimal

import app.library.base.base.utils.NumberChecker
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.loadAd
import app.calculator.feature.shared.common.showAdThen
import app.calculator.feature.shared.common.showResultAdThen

class BMICalculatorActivity : JYBaseActivity() {
    override fun initViewZs(savedInstanceState: Bundle?) {
        // Writes true under "is_home_native" in the shared key-value store each time the views are
        // set up.
        PlateMmkvUtils.set("is_home_native", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val tvReset = findViewById<TextView>(R.id.tv_reset)
        ClickHelper.action(tvReset, object : ClickHelper.OnEventClickListener {
          override fun onEventClick() {
            showAdThen {
              findViewById<ConstraintLayout>(R.id.con_result).visibility = View.GONE
              findViewById<EditText>(R.id.et_height).setText("")
              findViewById<EditText>(R.id.et_weight).setText("")
            }
          }
        })
        val jsBt = findViewById<TextView>(R.id.bt_js)
        ClickHelper.action(jsBt, object : ClickHelper.OnEventClickListener {
          override fun onEventClick() {
            if (findViewById<EditText>(R.id.et_height).text.toString().length == 0 || findViewById<EditText>(
                R.id.et_weight
              ).text.toString().length == 0
            ) {
              Toast.makeText(this@BMICalculatorActivity, "条件不足！", Toast.LENGTH_SHORT).show()
              return
            }
            if (!NumberChecker.isNumeric(findViewById<EditText>(R.id.et_height).text.toString()) ||
              !NumberChecker.isNumeric(findViewById<EditText>(R.id.et_weight).text.toString())
            ) {
              Toast.makeText(this@BMICalculatorActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
              return
            }
            // Both bounds are inclusive, so a height of exactly 50 or 300 is accepted.
            if (findViewById<EditText>(R.id.et_height).text.toString()
                .toDouble() < 50 || findViewById<EditText>(R.id.et_height).text.toString().toDouble() > 300
            ) {
              Toast.makeText(this@BMICalculatorActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
              return
            }
            // Weight is accepted anywhere from 0 to 300 inclusive.
            if (findViewById<EditText>(R.id.et_weight).text.toString()
                .toDouble() < 0 || findViewById<EditText>(R.id.et_weight).text.toString().toDouble() > 300
            ) {
              Toast.makeText(this@BMICalculatorActivity, "请输入正常的体重！", Toast.LENGTH_SHORT).show()
              return
            }
            // The keyboard is closed before the ad plays, and the result panel is filled only when
            // showResultAdThen calls back.
            toHideSoft()
            showResultAdThen {
              toShowData()
            }
          }
        })

    }
    private fun toShowData() {
        findViewById<ConstraintLayout>(R.id.con_result).visibility = View.VISIBLE
        // BMI = weight / height², with the height entered in centimetres
        val mHeight = BigDecimal(findViewById<EditText>(R.id.et_height).text.toString().toDouble() / 100)
            .multiply(BigDecimal(findViewById<EditText>(R.id.et_height).text.toString().toDouble() / 100))
        // The weight string becomes a BigDecimal directly and is divided by height in metres
        // squared, rounded half-up to 2 decimals. For 170 cm and 65 kg: 1.7 × 1.7 ≈ 2.89, and 65 /
        // 2.89 ≈ 22.49. mHeight is built from doubles, so it carries tiny binary error, but the
        // 2-decimal rounding hides it.
        val div = BigDecimal(findViewById<EditText>(R.id.et_weight).text.toString())
            .divide(mHeight, 2, BigDecimal.ROUND_HALF_UP)
        findViewById<TextView>(R.id.tv_bmi_value).text = div.toString()
        // Standard weight estimate: (height - 100) * 0.9
        findViewById<TextView>(R.id.tv_bz_weight).text = String.format(
            "%.2f",
            (findViewById<EditText>(R.id.et_height).text.toString().toDouble() - 100) * 0.9
        )
        // The category uses the rounded BMI. 22.49 gives 正常, exactly 23 falls into the 23 to 30
        // branch, and 30 or more reaches the last branch.
        if (div.toDouble() < 18.5) {
            findViewById<TextView>(R.id.tv_zk).text = "偏瘦"
            findViewById<TextView>(R.id.tv_jb).text = "低"
            findViewById<TextView>(R.id.tv_hs).text = "你的体型适合当模特"
        } else if (18.5 <= div.toDouble()&&div.toDouble() < 23) {
            findViewById<TextView>(R.id.tv_zk).text = "正常"
            findViewById<TextView>(R.id.tv_jb).text = "低"
            findViewById<TextView>(R.id.tv_hs).text = "哇，你的体型好标准"
        } else if (23 <= div.toDouble()&& div.toDouble() < 30) {
            findViewById<TextView>(R.id.tv_zk).text = "过重"
            findViewById<TextView>(R.id.tv_jb).text = "略高"
            findViewById<TextView>(R.id.tv_hs).text ="您的体型在大唐是标准身材哦"
        } else {
            findViewById<TextView>(R.id.tv_zk).text = "肥胖"
            findViewById<TextView>(R.id.tv_jb).text = "高"
            findViewById<TextView>(R.id.tv_hs).text = "额～自己开心就好！o(π--π)o"
        }

    }

    private fun toHideSoft() {
        // The decor view's window token tells the input method which window should drop its soft
        // keyboard.
        val view: View = window.peekDecorView()
        val inputmanger: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputmanger.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Gives the base activity the layout to inflate.
     */
    override fun setZsLayoutId(): Int {
        return R.layout.activity_bmi
    }

    override fun initZsData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        // Pads the top bar by the status bar height so it sits below the status bar, then switches
        // to dark status icons.
        StatusBarUtils.addStatusBarPadding(this, rl_top)
        StatusBarUtils.setDarkStatusIcons(this, true)
        val faContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        // Loads an ad into the bottom container once the screen's data setup runs.
        loadAd(faContainer)
    }

}
