/*
 * Reads the result text colour for the given context from MainTabIcons.getSelectTextColor.
 */
package com.rh.calculator.dmijk.utils

import android.content.Context
import app.library.base.base.utils.MainTabIcons

object ThemeUtils {

    /** The result text takes the colour of the chosen style. */
    fun getResultColor(context: Context): Int = MainTabIcons.getSelectTextColor(context)
}
