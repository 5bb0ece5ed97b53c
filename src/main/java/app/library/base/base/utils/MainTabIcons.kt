/*
 * Maps the mainStyle index from AppSettings to a colour resource and a selected-tab drawable,
 * using two parallel eight-entry arrays. The style is read again on each call, so a changed style
 * takes effect at the next lookup.
 */
package app.library.base.base.utils

import android.content.Context
import androidx.core.content.ContextCompat
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import com.rh.calculator.dmijk.R

/** The selected tab's colour and icons in the style the user chose (AppSettings main_style). */
object MainTabIcons {

    /**
     * Both arrays are indexed by the same style value, so their orders must match. A style outside
     * 0..7 throws ArrayIndexOutOfBoundsException.
     */
    private val styleColors = intArrayOf(
        R.color.style_color_0, R.color.style_color_1, R.color.style_color_2, R.color.style_color_3,
        R.color.style_color_4, R.color.style_color_5, R.color.style_color_6, R.color.style_color_7
    )
    private val selectedIcons = intArrayOf(
        R.drawable.tab_selected_style0, R.drawable.tab_selected_style1, R.drawable.tab_selected_style2,
        R.drawable.tab_selected_style3, R.drawable.tab_selected_style4, R.drawable.tab_selected_style5,
        R.drawable.tab_selected_style6, R.drawable.tab_selected_style7
    )

    private fun style() = AppSettings.getInstance().mainStyle

    /**
     * ContextCompat resolves the colour resource id to a colour int, and it also works on API
     * levels below 23.
     */
    @JvmStatic
    fun getSelectTextColor(context: Context): Int = ContextCompat.getColor(context, styleColors[style()])

    private fun selectedIcon() = selectedIcons[style()]

    /**
     * All five tab getters return the same drawable for the current style.
     */
    @JvmStatic
    fun getHomeIcon(context: Context): Int = selectedIcon()

    @JvmStatic
    fun getTranslateIcon(context: Context): Int = selectedIcon()

    @JvmStatic
    fun getConvertIcon(context: Context): Int = selectedIcon()

    @JvmStatic
    fun getNotebookIcon(context: Context): Int = selectedIcon()

    @JvmStatic
    fun getNetSpeedIcon(context: Context): Int = selectedIcon()
}
