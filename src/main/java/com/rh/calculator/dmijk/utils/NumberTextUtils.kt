/*
 * Strips the thousands commas from a number string and hands the digits to
 * CapitalUtils.spellInteger along with the digit set 0123456789.
 */
package com.rh.calculator.dmijk.utils

import DalsaDex.app.ActionCallback.ActionCallback.MessageUtil.CapitalUtils

/** Whole numbers in the spoken form the key sounds cover, e.g. "10,086" gives 1万08拾6. */
object NumberTextUtils {
    fun formatInteger(number: String): String = CapitalUtils.spellInteger(number.replace(",", ""), "0123456789")
}
