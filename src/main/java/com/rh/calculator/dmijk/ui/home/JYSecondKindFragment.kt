/*
 * Shows the second page of scientific keys (inverse trig functions, mod, square and cube, square
 * and cube roots, ln) and forwards each tap as a token to a Calculator presenter. On attach it
 * adopts the presenter and handler of a JYScienceCalcFragment under the same fragment manager, so
 * its input lands in the science page's expression. Buttons are wired in initData through
 * findCachedView, whose cache is dropped in onDestroyView. Unlike the first page, every key here
 * cancels pending typeMessageWhat messages and sets operatorEnabled, and each one passes 100000 to
 * playKey.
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

class JYSecondKindFragment(
    private var presenter: Calculator,
    private var mHandler: Handler
    ) : JYBaseFragment() , View.OnClickListener{

    // The fragment manager restores this page through the no-argument constructor when the
    // calculator is recreated; on attach the page takes the presenter and handler of the science page.
    constructor() : this(Calculator(), Handler(Looper.getMainLooper()))

    /**
     * Takes the first JYScienceCalcFragment the parent manager holds; without one, the
     * constructor's presenter and handler are kept, hence the var properties.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentFragmentManager.fragments.filterIsInstance<JYScienceCalcFragment>().firstOrNull()?.let {
            presenter = it.presenter
            mHandler = it.mHandler
        }
    }

    override fun setLayoutResId(): Int { // 设置布局资源 ID
        return R.layout.fragment_second_kind
    }

    override fun initView() {}

    /**
     * Registers this fragment as the listener for the ten keys; each lookup is cast directly to
     * TextView, so the layout view must already exist.
     */
    override fun initData() {
        (findCachedView(R.id.calc_btn_sin_1) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_cos_1) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_tan_1) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_cot_1) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_mod) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_X_2) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_X_3) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_prescribe_2) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_prescribe_3) as TextView).setOnClickListener(this)
        (findCachedView(R.id.calc_btn_ln) as TextView).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Done before the when, so even an id with no matching branch cancels the pending message
        // and enables operators.
        mHandler.removeMessages(JYScienceCalcFragment.typeMessageWhat)
        JYScienceCalcFragment.operatorEnabled = true
        // The when is used as a statement and has no else branch, so an unmatched id gets only the
        // two steps above and sends no token.
        when (v!!.getId()) {
            R.id.calc_btn_sin_1 -> {
                KeyHaptics.playKey(100000)
                presenter.inputToken("sin-1")
            }
            R.id.calc_btn_cos_1 -> {
                KeyHaptics.playKey(100000)
                presenter.inputToken("cos-1")
            }
            R.id.calc_btn_tan_1 ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("tan-1")
            }
            R.id.calc_btn_cot_1 ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("cot-1")
            }
            R.id.calc_btn_X_2 ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("x2")
            }
            R.id.calc_btn_X_3 -> {
                KeyHaptics.playKey(100000)
                presenter.inputToken("x3")
            }
            R.id.calc_btn_ln ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("ln")
            }
            R.id.calc_btn_mod -> {
                KeyHaptics.playKey(100000)
                presenter.inputToken("mod")
            }
            // The root keys put the degree in front of the token, as "2√" and "3√", where the
            // first page sends a bare "√".
            R.id.calc_btn_prescribe_2 ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("2√")
            }
            R.id.calc_btn_prescribe_3 ->{
                KeyHaptics.playKey(100000)
                presenter.inputToken("3√")
            }
        }
    }

    private val viewCache = mutableMapOf<Int, View>()

    // Looks a view up once and keeps it until the view is destroyed
    override fun findCachedView(id:Int): View? {
        // On a miss the id is searched in the current layout; a null getView() returns null
        // without caching, so the lookup is retried on the next call.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps views of the destroyed layout from being returned once the
        // layout is created again.
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }
}
