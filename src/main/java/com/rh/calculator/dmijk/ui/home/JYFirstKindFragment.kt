/*
 * Shows the first page of extra scientific keys (trig functions, capital, lg, power, root and
 * brackets) and turns each tap into a token sent to a Calculator presenter. On attach it takes the
 * presenter and handler of a JYScienceCalcFragment in the same fragment manager, so keys on this
 * page feed the same expression as the science page. initData wires each button through
 * findCachedView, whose map is emptied in onDestroyView, so the layout must exist before initData
 * runs. Every key except capital also cancels pending typeMessageWhat messages on the handler and
 * sets JYScienceCalcFragment.operatorEnabled before the token goes out.
 */
package com.rh.calculator.dmijk.ui.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.calculator.main.base.history.Calculator
import DalsaDex.calculator.core.core.util.SoundPlayer as KeyHaptics
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseFragment

class JYFirstKindFragment(
    private var presenter: Calculator,
    private var mHandler: Handler
) : JYBaseFragment() , View.OnClickListener{
    // The fragment manager restores this page through the no-argument constructor when the
    // calculator is recreated; on attach the page takes the presenter and handler of the science page.
    constructor() : this(Calculator(), Handler(Looper.getMainLooper()))

    /**
     * Takes the first JYScienceCalcFragment the parent manager holds; if there is none, the
     * constructor's instances stay in use, which is why both properties are var.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragmentManager.fragments.filterIsInstance<JYScienceCalcFragment>().firstOrNull()?.let {
            presenter = it.presenter
            mHandler = it.mHandler
        }
    }

    override fun setLayoutResId(): Int { // 设置布局资源 ID
        return R.layout.fragment_first_kind
    }

    override fun initView() {}

    /**
     * Registers this fragment as the click listener for the ten keys; each lookup is cast straight
     * to TextView, so it relies on the view having been created.
     */
    override fun initData() {
        (findCachedView(R.id.calc_btn_sin) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_cos) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_tan) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_cot) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_capital) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_lg) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_power) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_prescribe) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_brackets_left) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_brackets_right) as TextView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The capital key leaves the pending message and the operatorEnabled flag untouched; every
        // other key clears the message and enables operators before its token is sent.
        if (v!!.getId() != R.id.calc_btn_capital) {
            mHandler.removeMessages(JYScienceCalcFragment.typeMessageWhat)
            JYScienceCalcFragment.operatorEnabled = true
        }

        when (v.getId()) {
            R.id.calc_btn_sin -> {
                KeyHaptics.playKey(100000)
                presenter.inputToken("sin")
            }
            R.id.calc_btn_cos ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("cos")
            }
            R.id.calc_btn_tan ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("tan")
            }
            R.id.calc_btn_cot ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("cot")
            }
            // This is the only key on the page without a KeyHaptics.playKey call.
            R.id.calc_btn_capital -> presenter.inputToken("大写")
            R.id.calc_btn_lg ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("lg")
            }
            R.id.calc_btn_power ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("^")
            }
            R.id.calc_btn_prescribe ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("√")
            }
            // Both bracket keys pass 300000 to playKey, while the other keys here pass 100000.
            R.id.calc_btn_brackets_left ->{
                KeyHaptics.playKey(300000)
                presenter.inputToken("(")
            }
            R.id.calc_btn_brackets_right ->{
                KeyHaptics.playKey(300000)
                presenter.inputToken(")")
            }
            else -> {}
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and keeps it until the view is destroyed
    override fun findCachedView(id:Int): View? {
        // On a miss the id is looked up in the current layout; when getView() is null, null is
        // returned and nothing is stored, so a later call tries again.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops views of the destroyed layout from being handed out after the
        // layout is inflated again.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
