/*
 * Drives the scientific calculator screen: button clicks become text tokens for the presenter, and
 * the presenter's callback writes the expression, formula and result back into the views. When a
 * result arrives it is formatted, read aloud one character at a time through a main-looper
 * Handler, and saved to history under an id kept in preferences. The two child fragments built in
 * init get the same presenter and handler, so their keys feed the same expression. Listeners are
 * wired in initView and initData, and a one-shot layout listener measures the history popup height
 * before it can be opened.
 */
package com.rh.calculator.dmijk.ui.home

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide
import com.rh.calculator.dmijk.R
import DalsaDex.calculator.core.core.util.SoundPlayer as VoicePlayer
import com.rh.calculator.dmijk.bean.History
import com.rh.calculator.dmijk.calculator.CalcNumpadLayout
import app.calculator.main.base.history.ScienceHistoryManager
import app.calculator.main.base.history.Calculator as SciencePresenter
import DalsaDex.app.ActionCallback.ActionCallback.dialog.CapitalResultDialog
import DalsaDex.app.ActionCallback.ActionCallback.dialog.UpdateDialog2
import app.calculator.feature.shared.common.ActionHelper
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import app.library.base.base.utils.ClipboardUtils
import app.library.base.base.utils.DimenUtils
import app.common.ActionCallback.ActionCallback.utils.LogUtils as LogUtil
import com.rh.calculator.dmijk.utils.NumberTextUtils
import app.library.base.base.utils.NumberChecker as NumberUtils
import com.rh.calculator.dmijk.utils.PrefUtils
import com.rh.calculator.dmijk.utils.SharedPrefUtils
import com.rh.calculator.dmijk.utils.ThemeUtils
import app.library.base.base.utils.ToastUtils
import com.rh.calculator.dmijk.view.CommonPoPWindow

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_science_calc.*

class JYScienceCalcFragment : JYBaseFragment() , View.OnClickListener {
    // Held in the companion, so every instance of this fragment shares these values.
    companion object {
        /**
         * Message code for the readout; handleMessage reacts only to this what value.
         */
        var typeMessageWhat: Int = 100
        /**
         * setResult sets this to false, and most key presses set it back to true; while false, the
         * equal branch returns early, so pressing "=" again right after a result does nothing.
         */
        var operatorEnabled = true
    }
    // Stays 0 until the global layout callback in initData runs, and is passed to the history
    // popup as its height.
    private var popHeight:Int=0

    var myAdapter: MyAdapter? = null
    // Replaced by a new popup on each history click.
    private var mHistoryPopupWindow: CommonPoPWindow? = null
    var presenter= SciencePresenter()
    // Holds fm then sm, in that order, as the pages of the pager adapter.
    var mList : MutableList<Fragment> = ArrayList()

    //单位：默认角度制
    var angleUnit = "角度制"

    // Index of the last character read from system; -1 means the next message reads index 0.
    var num = -1
    // Formatted result text that the handler reads aloud.
    var system: String = ""

    // Reads the result text aloud one character every 500 ms
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message removes any duplicate pending message, advances num and plays that
        // character, then schedules the next. For example, with system "12" and num reset to -1,
        // playback reads "1" and then "2" 500 ms apart, and stops once num reaches 2.
        override fun handleMessage(msg: Message) {
            if (msg.what == typeMessageWhat) {
                removeMessages(typeMessageWhat)
                ++num
                if (num < system.length) {
                    VoicePlayer.playSound(system[num].toString())
                    sendEmptyMessageDelayed(typeMessageWhat, 500)
                }
            }
        }
    }

    // Built in init because both need presenter and mHandler, which are initialized above; sharing
    // them lets the child pages add tokens and stop playback.
    var fm:JYFirstKindFragment
    var sm:JYSecondKindFragment

    init {
        fm = JYFirstKindFragment(presenter,mHandler)
        sm = JYSecondKindFragment(presenter,mHandler)
    }
    override fun setLayoutResId(): Int {
        return R.layout.fragment_science_calc
    }

    // Removing every pending message stops the readout from going on after the fragment is
    // destroyed.
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onClick(v: View?) {
        // Copy and history keep the readout and operatorEnabled as they are. Other keys cancel the
        // readout, and every key except equal re-enables "=", so the equal guard still sees the
        // value left by setResult.
        if(v!!.id==R.id.calc_btn_copy||v.id==R.id.calc_btn_history){

        }else{
            mHandler.removeMessages(typeMessageWhat)
            if(v.id!=R.id.calc_btn_equal) {
                operatorEnabled = true
            }
        }

        // Most branches play a key sound and then pass one token to the presenter, which builds
        // the expression and reports back through the callback set in initData.
        when (v.id) {
            R.id.calc_btn_add -> {
                VoicePlayer.playKey(R.id.calc_btn_add)
                presenter.inputToken("+")
            }
            R.id.calc_btn_angle -> {
                VoicePlayer.playKey(100000)
                // The button label is the state: "角度制" switches to the other mode and the
                // presenter gets the matching token; any other label leaves angleUnit
                // unchanged and re-sends it.
                when (calc_btn_angle.text) {
                    "角度制" -> {
                        calc_btn_angle.text = "弧度制"
                        ToastUtils.show("已切换到弧度制")
                        angleUnit = presenter.degreesUnit
                    }
                    "弧度制" -> {
                        calc_btn_angle.text = "角度制"
                        ToastUtils.show("已切换到角度制")
                        angleUnit = presenter.radiansUnit
                    }
                }
                presenter.inputToken(angleUnit)
            }
            R.id.calc_btn_clear -> {
                VoicePlayer.playKey(R.id.calc_btn_clear)
                presenter.clearOrBackspace(presenter.clearCode)

            }
            R.id.calc_btn_copy -> {
                // An empty input field is copied as "0".
                ActionHelper.runWithCheck(requireActivity()) {
                    val input = et_ca_input.text.toString()
                    ClipboardUtils.copy(if (input.isEmpty()) "0" else input)
                }
            }
            R.id.calc_btn_decimal -> {
                VoicePlayer.playKey(".")
                presenter.inputToken(".")
            }
            R.id.calc_btn_div -> {
                VoicePlayer.playKey(R.id.calc_btn_div)
                presenter.inputToken("÷")
            }
            R.id.calc_btn_e -> {
                VoicePlayer.playKey(100000)
                presenter.inputToken("e")
            }
            R.id.calc_btn_equal -> {
                // Set to false by setResult, so a second "=" straight after a result is ignored.
                if (!operatorEnabled) {
                    return
                }
                VoicePlayer.playKey(R.id.calc_btn_equal)
                presenter.inputToken("=")
            }
            R.id.calc_btn_erase -> {
                VoicePlayer.playKey(R.id.calc_btn_erase)
                presenter.clearOrBackspace(presenter.backspaceCode)
            }
            R.id.calc_btn_history -> {
                ActionHelper.runWithCheck(requireActivity()) {
                    // If this runs before the layout listener has fired, popHeight is still 0.
                    mHistoryPopupWindow = HistoryPopUtil.initHistoryPopuWindow(requireActivity(),popHeight,1)
                    mHistoryPopupWindow?.showAsDropDown(ll_science_top)
                }
            }
            R.id.calc_btn_mul -> {
                VoicePlayer.playKey(R.id.calc_btn_mul)
                presenter.inputToken("×")
            }
            R.id.calc_btn_negate -> {
                VoicePlayer.playKey(100000)
                presenter.inputToken("!")
            }
            R.id.calc_btn_percent -> {
                VoicePlayer.playKey(200000)
                presenter.inputToken("%")
            }
            R.id.calc_btn_sub -> {
                VoicePlayer.playKey(R.id.calc_btn_sub)
                presenter.inputToken("-")
            }
            R.id.calc_btn_π -> {
                VoicePlayer.playKey(100000)
                presenter.inputToken("π")

            }
        }
    }

    // Sets up the pager, then the presenter callback, then the click listeners, then the layout
    // measurement, and shows the guide last.
    override fun initData() {
        mList.add(fm)
        mList.add(sm)
        myAdapter = MyAdapter(requireActivity(), requireActivity().supportFragmentManager, mList)
        v_pager.adapter = myAdapter

        // Every display change from the presenter comes through these callbacks.
        presenter.setDisplay(object : SciencePresenter.ActionCallback {
            override fun setExpression(s: String?) {
                et_ca_input.setTextColor(resources.getColor(R.color.color_484848))
                et_ca_input.setText(s)
            }

            override fun setResult(s: String?) {
                // This runs before the null and validity checks, so even a null or invalid result
                // blocks "=" and changes the text color.
                operatorEnabled = false
                et_ca_input.setTextColor(requireContext().let { ThemeUtils.getResultColor(it) })
                if (s != null) {
                    if(!ActionHelper.isInvalidResult(s)){
                        var result = s
                        var fuHao = ""
                        var xiaoShu = ""
                        // Splits off the fractional part only when a "." appears after index 0.
                        // For example, "-1234.5" gives result "-1234" and xiaoShu "5"; the sign is
                        // then moved to fuHao, and system becomes "-", the formatted "1234", then
                        // ".5".
                        if (s.indexOf(".") > 0) {
                            result = result.substring(0, s.indexOf("."))
                            xiaoShu = s.substring(s.indexOf(".") + 1)//小数点
                        }
                        //负号
                        if (result.startsWith("-")) {
                            result = result.substring(1)
                            fuHao = "-"
                        }
                        // An integer part longer than 16 characters is not read aloud, but the
                        // result is still saved to history below.
                        if (result.length  <= 16) {
                            if (!TextUtils.isEmpty(xiaoShu)) {
                                system = fuHao + (if (result != "0") NumberTextUtils.formatInteger(result) else "0") + "." + xiaoShu
                            }else{
                                system = fuHao + (if (result != "0") NumberTextUtils.formatInteger(result) else "0")
                            }
                            // Restarts the readout from the first character after 500 ms,
                            // replacing any readout still pending.
                            if (!TextUtils.isEmpty(system)) {
                                num = -1
                                mHandler.removeMessages(typeMessageWhat)
                                mHandler.sendEmptyMessageDelayed(typeMessageWhat, 500)
                            }

                        }
                        // The stored counter goes up before each save, so the first entry gets id
                        // 1 and later ids keep rising across launches.
                        var id = PrefUtils.getInt("science_history_id", 0)
                        id++
                        PrefUtils.putInt("science_history_id",id)
                        // Saves whatever the formula and input views show at this moment; a null
                        // or invalid result is neither read aloud nor saved.
                        ScienceHistoryManager.addHistory(History(1,id,tv_ca_formula.text.toString(),et_ca_input.text.toString(), System.currentTimeMillis(),false))
                    }
                }
            }


            override fun showFormula(s: String?) {
                tv_ca_formula.text = s
            }

            override fun onCapitalize() {
                // Removes commas so the number can be parsed, and treats an empty field as "0";
                // negative values and text starting with "N" get a toast instead of the dialog.
                val needParse: String = if (TextUtils.isEmpty(et_ca_input.text.toString())) "0" else et_ca_input.text.toString().replace(",", "")
                if (NumberUtils.isNumeric(needParse) && !needParse.startsWith("-") && !needParse.startsWith("N")) {
                    val dialog = CapitalResultDialog(requireActivity(), needParse)
                    dialog.show()
                } else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }
            }
        })
        calc_btn_div.setOnClickListener(this)
        calc_btn_mul.setOnClickListener(this)
        calc_btn_sub.setOnClickListener(this)
        calc_btn_add.setOnClickListener(this)
        calc_btn_decimal.setOnClickListener(this)
        calc_btn_equal.setOnClickListener(this)
        calc_btn_clear.setOnClickListener(this)
        calc_btn_erase.setOnClickListener(this)
        calc_btn_π.setOnClickListener(this)
        calc_btn_e.setOnClickListener(this)
        calc_btn_percent.setOnClickListener(this)
        calc_btn_negate.setOnClickListener(this)
        calc_btn_angle.setOnClickListener(this)
        calc_btn_copy.setOnClickListener(this)
        calc_btn_history.setOnClickListener(this)

        // Returning true consumes the long press, so no click follows it.
        calc_btn_angle.setOnLongClickListener {
            UpdateDialog2(requireActivity()).show()
            true
        }
        // The listener removes itself first, so the measurement runs only once, after the first
        // layout.
        ll_science_top.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ll_science_top.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val rect = Rect()
                requireActivity().window.getDecorView().getWindowVisibleDisplayFrame(rect)
                val screenHeight = requireActivity().windowManager.getDefaultDisplay().getHeight()
                LogUtil.d("screen height $screenHeight")
                val llHeight = ll_science_top.getHeight()
                LogUtil.d("ll height $llHeight")
                LogUtil.d("reHeight height ${rect.top}")
                // For example, a 2000 px screen, a 600 px top bar and 43dp at density 3 (129 px)
                // give a popup height of 1271.
                popHeight = screenHeight-llHeight-DimenUtils.dp2px(43f)
                LogUtil.d("pop height $popHeight")
            }
        })
        showGuide()
    }
    // The preference flag is the only check here, because alwaysShow(true) makes the library show
    // the guide every time; the flag is set only from the second page's tv_next.
    private fun showGuide(){
        val isGuided = SharedPrefUtils.getInstance().getBoolean("isGuideFirst", false)
        if (isGuided){
            return
        }
        // Both pages turn off tapping elsewhere to cancel, so the user has to go through them with
        // tv_next.
        NewbieGuide.with(this).setLabel("science").alwaysShow(true).setOnGuideChangedListener(object : OnGuideChangedListener {
            override fun onShowed(controller: Controller?) { //显示引导层
                Log.e("guide ", "引导层显示")
            }
            override fun onRemoved(controller: Controller?) { //隐藏引导层
                Log.e("guide ", "引导层隐藏")
            }
        }).setOnPageChangedListener(object : OnPageChangedListener {
            override fun onPageChanged(i: Int) { //引导页位置切换
                Log.e("guide ", "引导页切换：$i")
            }
        }).addGuidePage(
            GuidePage.newInstance()
                .setLayoutRes(R.layout.view_guide1, R.id.tv_next)
                .setEverywhereCancelable(false)
                .setOnLayoutInflatedListener { rootView, controller ->
                    //指示左右箭头
                    Glide.with(requireActivity()).load(R.mipmap.left_scroll).into(rootView.findViewById<ImageView>(R.id.iv_left_scroll))
                    // tv_next on the first page is given to setLayoutRes as the view that moves to
                    // the next page.
                    Glide.with(requireActivity()).load(R.mipmap.right_scroll).into(rootView.findViewById<ImageView>(R.id.iv_right_scroll))
                }
        ).addGuidePage(
            GuidePage.newInstance()
                .setLayoutRes(R.layout.view_guide2)
                .setEverywhereCancelable(false)
                .setOnLayoutInflatedListener { rootView, controller ->
                    Glide.with(requireActivity()).load(R.mipmap.iv_angle).into(rootView.findViewById<ImageView>(R.id.iv_angle))
                    // Saves the flag before removing the guide, so it does not appear again on
                    // later visits.
                    rootView.findViewById<TextView>(R.id.tv_next).setOnClickListener {
                        SharedPrefUtils.getInstance().put("isGuideFirst", true)
                        controller?.remove()
                    }
                }
        ).show()
    }
    override fun initView() {

        // Binds digits 0 to 9 by index into buttonIds, so that array needs at least ten entries in
        // digit order. Each digit re-enables "=", stops the readout and sends its own text as the
        // token.
        for (i in 0..9) {
            view!!.findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i]).setOnClickListener { view: View? ->
                operatorEnabled = true
                mHandler.removeMessages(typeMessageWhat)
                val substring = java.lang.String.valueOf(i)
                VoicePlayer.playKey((substring))
                presenter.inputToken(substring)
            }
        }
    }



}
