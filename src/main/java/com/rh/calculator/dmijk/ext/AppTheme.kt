package com.rh.calculator.dmijk.ext

import app.common.ActionCallback.ActionCallback.settings.AppSettings
import com.rh.calculator.dmijk.R

/** The themes of the eight styles, indexed by the style id (AppSettings main_style). */
private val appThemes = intArrayOf(
    R.style.AppTheme_Style0, R.style.AppTheme_Style1, R.style.AppTheme_Style2, R.style.AppTheme_Style3,
    R.style.AppTheme_Style4, R.style.AppTheme_Style5, R.style.AppTheme_Style6, R.style.AppTheme_Style7
)

/** The theme of the style the user chose (red, style 6, until one is chosen). */
fun getAppTheme(): Int = appThemes[AppSettings.getInstance().mainStyle]
