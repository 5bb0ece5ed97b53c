/*
 * Connects the basic calculator's keys to one CalculatorEngine, playing the key sound before each
 * engine call. Digit keys are wired in initView, and the other keys and the engine's listener in
 * initData. The engine reports its text back through that listener into the display and formula
 * views. When equals succeeds, the formula and result on screen are saved as a new basic history
 * entry under an id counted in PrefUtils.
 */
package com.rh.calculator.dmijk.ui.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.calculator.main.base.history.BasicHistoryManager
import app.calculator.main.base.history.CalculatorEngine
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.History
import com.rh.calculator.dmijk.calculator.CalcEraseButton
import com.rh.calculator.dmijk.calculator.CalcNumpadLayout
import com.rh.calculator.dmijk.calculator.Expression
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import com.rh.calculator.dmijk.utils.PrefUtils
import DalsaDex.calculator.core.core.util.SoundPlayer
import kotlinx.android.synthetic.main.fragment_basic_calc.*

/**
 * The basic calculator page: the keys drive CalculatorEngine, and each result goes to the basic
 * history, which the history key opens.
 */
class JYBasicCalcFragment : JYBaseFragment(), View.OnClickListener {

    // One engine per fragment instance holds the whole calculation state.
    private val engine = CalculatorEngine()

    override fun setLayoutResId(): Int {
        return R.layout.fragment_basic_calc
    }

    override fun initView() {
        // Digit ids come from CalcNumpadLayout in index order, so button i inputs the digit i.
        for (i in 0..9) {
            view!!.findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i]).setOnClickListener {
                SoundPlayer.playKey(i.toString())
                engine.appendDigit(i)
            }
        }
    }

    override fun initData() {
        engine.setListener(object : CalculatorEngine.ActionCallback {
            override fun onDisplayUpdated(text: String?) {
                tv_basic_input.text = text
            }

            override fun onExpressionUpdated(text: String?) {
                tv_basic_formula.text = text
            }
        })
        calc_btn_add.setOnClickListener(this)
        calc_btn_sub.setOnClickListener(this)
        calc_btn_mul.setOnClickListener(this)
        calc_btn_div.setOnClickListener(this)
        calc_btn_decimal.setOnClickListener(this)
        calc_btn_equal.setOnClickListener(this)
        calc_btn_clear.setOnClickListener(this)
        calc_btn_sign.setOnClickListener(this)
        calc_btn_history.setOnClickListener(this)
        // The erase key reports through its own erase listener rather than onClick, and each
        // report calls backspace once.
        view!!.findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnEraseListener {
            SoundPlayer.playKey(R.id.calc_btn_erase)
            engine.backspace()
        }
    }

    override fun onClick(v: View?) {
        // Only the keys registered in initData reach here; any other id falls through without
        // effect.
        when (v!!.id) {
            R.id.calc_btn_add -> operator(v.id, Expression.Operator.ADD)
            R.id.calc_btn_sub -> operator(v.id, Expression.Operator.SUBTRACT)
            R.id.calc_btn_mul -> operator(v.id, Expression.Operator.MULTIPLY)
            R.id.calc_btn_div -> operator(v.id, Expression.Operator.DIVIDE)
            R.id.calc_btn_decimal -> {
                SoundPlayer.playKey(".")
                engine.appendDecimalPoint()
            }
            R.id.calc_btn_sign -> {
                SoundPlayer.playKey(SoundPlayer.KEY_TAP)
                engine.toggleSign()
            }
            R.id.calc_btn_clear -> {
                SoundPlayer.playKey(R.id.calc_btn_clear)
                engine.clear()
            }
            R.id.calc_btn_equal -> {
                SoundPlayer.playKey(R.id.calc_btn_equal)
                engine.pressEquals()
                // showEquals is set only when the expression evaluated without an error.
                if (engine.showEquals) {
                    // The counter starts from 0 when unset, so the first entry gets id 1, and the
                    // new value is stored before the entry is added. Example: a stored 4 gives an
                    // entry with id 5 and stores 5.
                    val id = PrefUtils.getInt("basic_history_id", 0) + 1
                    PrefUtils.putInt("basic_history_id", id)
                    // Formula and result are read back from the two views, so they hold what the
                    // engine's listener last wrote.
                    BasicHistoryManager.addHistory(
                        History(1, id, tv_basic_formula.text.toString(), tv_basic_input.text.toString(), System.currentTimeMillis(), false)
                    )
                }
            }
            R.id.calc_btn_history -> {
                startActivity(Intent(requireContext(), HistoryActivity::class.java).putExtra("type", 0))
            }
        }
    }

    private fun operator(keyId: Int, operator: Expression.Operator) {
        SoundPlayer.playKey(keyId)
        engine.setOperator(operator)
    }
}
