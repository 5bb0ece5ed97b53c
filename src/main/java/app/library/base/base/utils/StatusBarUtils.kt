/*
 * Colors the status bar, switches its icons between dark and light, and offsets views by the
 * status-bar height so content drawn under the bar stays clear. setStatusBarStyle is the main
 * entry point: it picks a dark-icon routine (isFlymeOs first, then isMiui, then the platform
 * light-status-bar flag) or a translucent window with an added colored view, then colors the bar
 * through setWindowStatusBar. Every color passes through withAlpha. getStatusBarHeight sizes the
 * added bar view and every padding, margin or height adjustment. The shared statusBarColor and
 * statusBarAlpha fields act as the defaults for setTranslucentStatus and for the default
 * arguments.
 */
package app.library.base.base.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.FloatRange
import androidx.annotation.RequiresApi
import java.util.regex.Pattern

/**
 * 状态栏工具：设置状态栏颜色、状态栏图标深浅色，以及按状态栏高度调整视图。
 */
object StatusBarUtils {

    /**
     * Compared directly against SDK_INT, so every KITKAT-gated branch below is skipped on older
     * releases.
     */
    const val KITKAT = 19
    /**
     * Shared defaults read by setTranslucentStatus and by the default arguments of
     * setWindowStatusBar and setActivityStatusBarColorAlpha. Left at 0 and 0.0f, withAlpha(0, 0f)
     * gives 0, which is a fully transparent bar.
     */
    var statusBarColor: Int = 0
    var statusBarAlpha: Float = 0.0f

    // The screens call the helper itself `instance`.
    val instance get() = this

    /** Pads the top bar by the status-bar height (and grows a fixed-height bar by as much). */
    fun addStatusBarPadding(context: Context, view: View) = expandHeightAndPaddingTop(context, view)

    /**
     * 6.0以上修改状态栏字体颜色
     *
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun setLightStatusBarFlag(window: Window, isLight: Boolean) {
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags survive, such as the layout flags set in setWindowStatusBar. With the bit set, the
        // platform draws dark icons on the bar.
        var vis = window.decorView.systemUiVisibility
        vis = if (isLight) {
            vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        } else {
            vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()

        }
        window.decorView.systemUiVisibility = vis

    }



    /**
     * Grows layoutParams.height and the top padding by the same amount, so the content area below
     * the bar keeps its size. Each call adds the height again.
     */
    fun addStatusBarHeight(context: Context, view: View) {
        if (Build.VERSION.SDK_INT >= KITKAT) {
            view.layoutParams.height += getStatusBarHeight(context)
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + getStatusBarHeight(context),
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    /**
     * 设置 Activity 的状态栏颜色，不透明
     */
    fun setActivityStatusBarColor(activity: Activity, statusBarColor: Int) {
        val window = activity.window
        setWindowStatusBar(window, statusBarColor, 1.0f)
    }

    /**
     * 设置 Window 的状态栏颜色，不透明
     */
    fun setWindowStatusBarColor(window: Window, statusBarColor: Int) {
        setWindowStatusBar(window, statusBarColor, 1.0f)
    }

    /**
     * SystemProperties is read through reflection. Any of these lands in the catch and gives
     * false: a missing class, a null or empty value, or a name that does not parse as an integer
     * after stripping v or V. Only versions of 6 and above give true.
     */
    fun isMiui():Boolean{
        var isMiui = false
        try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java)
            val name = method.invoke(null, "ro.miui.ui.version.name") as String
            val version = name.replace("[vV]".toRegex(), "").toInt()
            if (version >= 6) {
                isMiui = true
            }
        } catch (e: Exception) {
        }
        return isMiui
    }

    /**
     * Add a new status bar to the [container]
     *
     * @param container parent view, should be decorview.
     * @param statusBarColor status bar color
     * @param alpha status bar transparency
     */
    fun addStatusBarView(
        container: ViewGroup,
        statusBarColor: Int,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float
    ) {
        if (Build.VERSION.SDK_INT >= KITKAT) {
            val coloredStatusBarColor = withAlpha(statusBarColor, alpha)
            // The view is tagged with android.R.id.custom, so a later call finds and recolors the
            // same view instead of stacking another one.
            var statusBarView: View? = container.findViewById(android.R.id.custom)
            // No view is created when the computed color is 0, e.g. color 0x000000 with alpha 0.
            // An existing view is still set to 0, which makes it transparent.
            if (statusBarView == null && coloredStatusBarColor != 0) {
                statusBarView = View(container.context).apply {
                    id = android.R.id.custom
                }
                container.addView(
                    statusBarView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(container.context)
                    )
                )
            }
            statusBarView?.setBackgroundColor(coloredStatusBarColor)
        }
    }

    fun applyMarginTop(context: Context, view: View) {
        if (Build.VERSION.SDK_INT >= KITKAT) {
            val layoutParams = view.layoutParams
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin += getStatusBarHeight(context)
            }
            view.layoutParams = layoutParams
        }
    }

    /**
     * Uses the shared statusBarColor and statusBarAlpha, so set those first; with their defaults
     * the bar ends up transparent.
     */
    fun setTranslucentStatus(activity: Activity){
        setStatusBarStyle(activity.window, statusBarColor, statusBarAlpha)
    }


    /**
     * Adds to the existing top padding, so calling this twice on the same view pads it by twice
     * the status-bar height.
     */
    fun applyPaddingTop(context: Context, view: View) {
        if (Build.VERSION.SDK_INT >= KITKAT) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + getStatusBarHeight(context),
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    /**
     * 视图高度为固定值时加上状态栏高度，并增加顶部内边距
     */
    fun expandHeightAndPaddingTop(context: Context, view: View) {
        if (Build.VERSION.SDK_INT >= KITKAT) {
            val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
            // Only a fixed pixel height is grown: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
            // negative markers, and null params are skipped. For a 56 px view and a 72 px status
            // bar, the view becomes 128 px tall and gains 72 px of top padding.
            if (layoutParams != null && layoutParams.height > 0) {
                layoutParams.height += getStatusBarHeight(context)
            }
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + getStatusBarHeight(context),
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    /**
     * 设置 Activity 的状态栏样式（深色图标及状态栏颜色）
     */
    fun setActivityStatusBarStyle(
        activity: Activity,
        statusBarColor: Int,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float
    ) {
        val window = activity.window
        setStatusBarStyle(window,statusBarColor,alpha)
    }
    /**
     * Every branch asks for dark icons. The vendor checks come before the API 23 check, so a
     * matching ROM uses its own routine even on newer releases before the bar is colored.
     */
    fun setStatusBarStyle(
        window: Window,
        statusBarColor: Int,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float
    ) {
        if (isFlymeOs()){
            setMeizuDarkMode(window,true)
            setWindowStatusBar(window, statusBarColor, alpha)
        } else if (isMiui()){
            setMiuiDarkMode(window,true)
            setWindowStatusBar(window, statusBarColor, alpha)
        } else if (Build.VERSION.SDK_INT >= 23) {

            setLightStatusBarFlag(window,true)
            setWindowStatusBar(window,statusBarColor, alpha)

        } else if (Build.VERSION.SDK_INT >= KITKAT){
            // Between KITKAT and API 23 the window is made translucent. The color then comes from
            // a view added to the decor view rather than from the window's own bar color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addStatusBarView(window.decorView as ViewGroup, statusBarColor, alpha)
        } else {
            setWindowStatusBar(window, statusBarColor, alpha)
        }
    }

    /**
     * Unlike setStatusBarStyle, this tries the platform flag first and the vendor routines only
     * below API 23; b true asks for dark icons. On other ROMs below API 23 nothing changes.
     */
    fun setDarkStatusIcons(activity: Activity, b: Boolean) {
        if (Build.VERSION.SDK_INT>=23) {
            setLightStatusBarFlag(activity.window,b)
        } else if (isFlymeOs()) {
            setMeizuDarkMode(activity.window,b)
        } else if (isMiui()) {
            setMiuiDarkMode(activity.window,b)
        }
    }

    /**
     * 设置状态栏颜色：API 21 以上直接设置，API 19 以上添加一个状态栏视图
     */
    fun setWindowStatusBar(
        window: Window, statusBarColor: Int = this.statusBarColor,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = this.statusBarAlpha
    ) {
        // window.statusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, so both flags are adjusted first. The layout flags set
        // afterwards let content draw beneath the bar, which is why views are padded or pushed
        // down with the helpers above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = withAlpha(statusBarColor, alpha)

            // 布局延伸到状态栏下方
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        } else if (Build.VERSION.SDK_INT >= KITKAT) {
            // Below LOLLIPOP the window has no status-bar color of its own, so it is made
            // translucent and addStatusBarView supplies the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addStatusBarView(window.decorView as ViewGroup, statusBarColor, alpha)
        } else if (Build.VERSION.SDK_INT>=KITKAT&&Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN){
            // 布局延伸到状态栏下方
            window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }


    /**
     * 设置小米状态栏字体以及图标是否为黑色
     */
    fun setMiuiDarkMode(window: Window, darkMode: Boolean): Boolean {
        // Returns true only when the class and field lookups and the setExtraFlags call all
        // succeed. On ROMs without MiuiWindowManager the class lookup throws and false is
        // returned.
        var result = false
        val clazz = window.javaClass
        try {
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField =
                clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (darkMode) { //状态栏图标为深色
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
            } else { //状态栏图标为浅色
                extraFlagField.invoke(window, 0, darkModeFlag)
            }
            result = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * 设置 Activity 的状态栏颜色及透明度
     */
   fun setActivityStatusBarColorAlpha(
        activity: Activity,
        statusBarColor: Int = this.statusBarColor,
        @FloatRange(from = 0.0, to = 1.0) alpha: Float = this.statusBarAlpha
    ) {
        val window = activity.window
        setWindowStatusBar(window, statusBarColor, alpha)
    }

    /**
     * Get status bar height
     *
     * @return Status bar height
     */
    fun getStatusBarHeight(context: Context): Int {
        // The platform's status_bar_height dimen is preferred. If its identifier is not found (0),
        // a 24 dp fallback is converted with the system display metrics, e.g. 72 px at density
        // 3.0.
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        if (resourceId <= 0) {
            result = TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    24f,
                    Resources.getSystem().displayMetrics
                ).toInt()
        }
        return result
    }

    /**
     * 设置魅族状态栏字体以及图标是否为黑色
     */
    fun setMeizuDarkMode(window: Window?, darkMode: Boolean): Boolean {
        var result = false
        // A null window returns false without touching anything.
        if (window != null) {
            try {
                val lp = window.attributes
                val darkFlag = WindowManager.LayoutParams::class.java
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlags = WindowManager.LayoutParams::class.java
                    .getDeclaredField("meizuFlags")
                //If you use darkFlag directly, you will get a permission denied exception
                darkFlag.isAccessible = true
                meizuFlags.isAccessible = true
                // The bit comes from a static field, hence the null receiver, and is toggled in
                // the meizuFlags of the window's attributes. Assigning window.attributes back
                // makes the window apply the change.
                val bit = darkFlag.getInt(null)
                var value = meizuFlags.getInt(lp)
                value = if (darkMode) {
                    value or bit
                } else {
                    value and bit.inv()
                }
                meizuFlags.setInt(lp, value)
                window.attributes = lp
                result = true
            } catch (e: Exception) {
                Log.e("StatusBar", "darkIcon: failed")
            }

        }
        return result
    }


    /**
     * 是否魅族系统
     */
    fun isFlymeOs(): Boolean {
        // True when the fingerprint or incremental version contains the literal Flyme_OS_4, or
        // when the display string contains Flyme OS followed by 4 or 5, matched case-insensitively
        // anywhere in it.
        return Build.FINGERPRINT.contains("Flyme_OS_4")
                || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile(
            "Flyme OS [4|5]",
            Pattern.CASE_INSENSITIVE
        ).matcher(Build.DISPLAY).find()
    }

    /**
     * 按 alpha 缩放颜色的透明度；颜色本身不带透明度时按不透明处理
     */
    fun withAlpha(color: Int, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int {
        // A color whose top byte is 0 is treated as opaque (255), so 0x112233 with alpha 0.5 gives
        // 0x7F112233 (255 × 0.5 = 127.5, truncated to 127). A color that already carries alpha has
        // it scaled, so 0x80112233 with 0.5 gives 0x40112233.
        val alphaBase = if ((color and 0xff000000.toInt()) == 0) 255 else (color ushr 24)
        return (color and 0x00ffffff) or ((alphaBase * alpha).toInt() shl 24)
    }


}
