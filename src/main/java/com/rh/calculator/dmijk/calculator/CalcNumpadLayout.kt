/*
 * Keypad layouts, each an ordered array of button ids.
 */
package com.rh.calculator.dmijk.calculator

import com.rh.calculator.dmijk.R

/** The keypads' digit keys: CALCULATOR index i holds the key of digit i, LATTER the hex keys F to A. */
enum class CalcNumpadLayout(val buttonIds: IntArray) {
    CALCULATOR(
        intArrayOf(
            R.id.calc_btn_0, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4,
            R.id.calc_btn_5, R.id.calc_btn_6, R.id.calc_btn_7, R.id.calc_btn_8, R.id.calc_btn_9
        )
    ),
    /**
     * Reversed order: index 0 is F and index 5 is A, so here a key's index is not its digit value.
     */
    LATTER(
        intArrayOf(
            R.id.calc_btn_hex_f, R.id.calc_btn_hex_e, R.id.calc_btn_hex_d,
            R.id.calc_btn_hex_c, R.id.calc_btn_hex_b, R.id.calc_btn_hex_a
        )
    )
}
