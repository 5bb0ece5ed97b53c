/*
 * Collects Android helpers for a calculator app's screens: view and keyboard utilities, click
 * throttling, text and number formatting, bitmap saving, an all-files access request, a
 * device-registration login gate and ad display. Ads take three paths: showPlateBanner fills a
 * container, showPlateInterstitial requests an interstitial, and showPlateAd first shows
 * SecondSpeedDialog and requests an ad from its click; each runs only while
 * PlateTools.isTotalOnoff() and isInsideOnoff() are both true. The two callback paths share
 * plateHandler, which holds a 5-second fallback that runs the caller's action if no ad shows.
 * Click throttling keeps its last time and interval as view tags that isClickAllowed reads and
 * updates. The one-line wrappers at the end forward to these helpers under other names, so what
 * each does is set by its target, not its name.
 */
package app.calculator.feature.shared.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.lorretec.plate.PlateTools
import com.lorretec.provider.core.CoreLuck
import com.lorretec.provider.observer.LuckStatusObserver
import com.qq.e.R
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionDialog
import DalsaDex.app.ActionCallback.ActionCallback.dialog.SecondSpeedDialog
import app.library.base.base.utils.ChannelConfig
import com.rh.calculator.dmijk.http.RetrofitClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

const val MY_PAGE_SET_THEME_COLOR = "my_page_set_theme_color"

const val HOME_PAGE_CUT = "home_page_cut"

const val SET_THEME = "set_theme"

const val MAIN_PLAZA_CUT = "main_plaza_cut"

const val UPDATE_COLLECT_STATE = "update_collect_state"
/**
 * The attributes object is assigned back to the window because changing the field alone does not
 * apply it; the value is 0 to 1, or a negative value to follow the system setting.
 */
fun Activity.setWindowBrightness(brightness: Float) {
    window.attributes.apply {
        screenBrightness = brightness
        window.attributes = this
    }
}

/**
 * Does nothing while either switch is off, so the container stays as it is; requestType is passed
 * through to CoreLuck.requestN unchanged.
 */
fun Activity.showPlateBanner(viewGroup: ViewGroup, requestType: Int = 0) {
    if (PlateTools.isTotalOnoff()&&PlateTools.isInsideOnoff()){
        CoreLuck.requestN(this, PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_THREE)), viewGroup, true, requestType)
    }
}

// Click throttling state is kept in view tags
var <T : View> T.lastClickTime: Long
    set(value) {
        // Reads back as -601 when the tag is unset, so the first click is always allowed, since
        // the current time minus -601 is far above any interval.
        setTag(1123460103, value)
    }
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601

var <T : View> T.clickInterval: Long
    set(value) {
        // Reads back as 600 ms when no interval was stored.
        setTag(1123461123, value)
    }
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600

fun View.hideKeyboard() {
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(this.windowToken, 0)
}

fun View.showKeyboard() {
    this.requestFocus()
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this,
        InputMethodManager.SHOW_IMPLICIT
    )
}

/**
 * Stored through ChannelConfig under "diary_id", reading 0 until a value is saved;
 * AdContainerLoader.saveLastNoteId and getLastNoteId use this property.
 */
var diaryId: Int
    get() = ChannelConfig.getInt("diary_id", 0)
    set(value) {
        ChannelConfig.putInt("diary_id", value)
    }

/**
 * Uses ChannelConfig's readInt and saveInt, not the getInt and putInt pair that diaryId uses.
 */
var notebookId: Int
    get() = ChannelConfig.readInt("notebook_id")
    set(value) {
        ChannelConfig.saveInt("notebook_id", value)
    }

fun Context.currentPackageInfo(): PackageInfo {
    return packageManager.getPackageInfo(packageName, 0)
}


/**
 * Matches exactly 11 digits where the first is 1 and the second is 3 to 9: "13912345678" passes,
 * "12912345678" and "1391234567" fail. A null input makes Pattern.matcher throw, which the catch
 * turns into false.
 */
fun isPhoneNumber(input: String?): Boolean{
    return try {
        val pattern = Pattern.compile("^1[3-9]\\d{9}$")
        val matcher = pattern.matcher(input)
        return matcher.matches()
    }catch (e:Exception){
        false
    }
}
/**
 * With the switches on, the action runs after the dialog is closed, after the ad closes or from
 * the 5-second fallback; with them off it runs at once.
 */
fun Activity.showPlateAd(onAdClosed: ActionCallback<Unit>? = null) {
    if (PlateTools.isTotalOnoff()&&PlateTools.isInsideOnoff()){
        SecondSpeedDialog(this@showPlateAd).apply {
            setListener(object : SecondSpeedDialog.ActionCallback{
                override fun onClick() {
                    // Fall back to the callback if the ad never shows; posted first, so an ad
                    // that fails at once cancels it.
                    plateHandler.postDelayed({ onAdClosed?.invoke() }, 5000)
                    CoreLuck.requestV(this@showPlateAd, PlateTools.getPlateBeanByPID(PlateTools.decryption(
                        PlateTools.PLATE_TWO)), true, object : LuckStatusObserver(){
                        override fun onClose() {
                            plateHandler.removeCallbacksAndMessages(null)
                            onAdClosed?.invoke()
                        }

                        override fun onShow() {
                            plateHandler.removeCallbacksAndMessages(null)
                        }
                    })
                }

                // Closing the dialog without its click runs the action with no ad requested.
                override fun onClose() {
                    onAdClosed?.invoke()
                }

            })
        }.show()

    }else{
        plateHandler.removeCallbacksAndMessages(null)
        onAdClosed?.invoke()
    }
}

/**
 * A top-level property is set up when the file's class loads, so it is ready before any function
 * here runs even though it is declared below them. removeCallbacksAndMessages(null) clears every
 * pending fallback on this handler, including one posted by a different ad request still in
 * progress.
 */
private val plateHandler: Handler =
    Handler(Looper.getMainLooper())


/**
 * Passing -1 inflates nothing and returns the group itself. With attachToRoot true, LayoutInflater
 * returns the parent group rather than the new child view; pass false to get the inflated view.
 */
fun ViewGroup.inflateLayout(@LayoutRes layoutResId: Int, attachToRoot: Boolean = true): View {
    return if (layoutResId == -1) this else LayoutInflater.from(context).inflate(layoutResId, this, attachToRoot)
}

fun View.getColorById(colorRes: Int): Int {
    return context.getColorCompat(colorRes)
}


typealias ActionCallback<T> = () -> T



fun Activity.invokeCallback(action: ActionCallback<Unit>? = null) {
    action?.invoke()
}

/**
 * Null or empty input gives an empty string; otherwise tags are parsed in legacy mode.
 */
fun String?.htmlToText(): CharSequence {
    return if (this.isNullOrEmpty()) "" else HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/**
 * A new SimpleDateFormat is made on each call; timestamp is epoch milliseconds, formatted in the
 * default locale and time zone.
 */
fun formatTime(timestamp: Long, pattern: String): String {
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    return format.format(timestamp)
}

fun <T : View> T.click(block: T.() -> Unit) {
    setOnClickListener {
        block(it as T)
    }
}

/**
 * The interval is written to the view's tag now, and isClickAllowed reads it on each click, so
 * withClickInterval called after this changes the throttle while one called before is overwritten.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    clickInterval = time
    setOnClickListener {
        if (isClickAllowed(this)) {
            block(it as T)
        }
    }
}

private val mainHandler: Handler = Handler(Looper.getMainLooper())

/**
 * Picks the decimal places by size: 0.0005 gives "0.0005", 0.005 gives "0.005", 1.236 gives
 * "1.24". Any negative value is below 0.001 and gets four places. String.format uses the default
 * locale, so the decimal separator can be a comma.
 */
fun formatDouble(d: Double): String {
    return if (d<0.001){
        String.format("%.4f",d)
    }else if (d<0.01){
        String.format("%.3f",d)
    }else{
        String.format("%.2f",d)
    }

}

/**
 * True if any character lies in U+4E00 to U+9FA5, the main CJK ideograph range, or if the text
 * contains an uppercase N anywhere, so "NaN" counts; null is false.
 */
fun containsChineseOrN(determinant: String?): Boolean {
    if (determinant == null) return false
    val pattern = Pattern.compile("[\u4e00-\u9fa5]")
    val matcher = pattern.matcher(determinant)
    return matcher.find() || determinant.contains("N")
}

fun <T : View> T.withClickInterval(interval: Long = 600): T {
    clickInterval = interval
    return this
}

/**
 * Replaces characters 3 to 6 with four asterisks: "13912345678" becomes "139****5678". Input
 * shorter than 7 characters makes substring throw, giving "".
 */
fun maskPhoneNumber(phhoneNumber: String): String {
    try {
        val start = phhoneNumber.substring(3, 7)
        val mid = start.replace(start, "****")
        return phhoneNumber.substring(0, 3) + mid + phhoneNumber.substring(7)
    }catch (e:Exception){
        return ""
    }
}

/**
 * The last-click time is updated even when a click is refused, so steady tapping keeps it blocked:
 * with 600 ms, taps at 1000, 1400 and 1900 pass only the first, because 1900 is measured from
 * 1400.
 */
fun <T : View> isClickAllowed(view: T): Boolean {
    val currentTime = System.currentTimeMillis()
    val isAllowed = currentTime - view.lastClickTime >= view.clickInterval
    view.lastClickTime = currentTime
    return isAllowed
}

fun pathExists(path: String): Boolean {
    val file = File(path)
    return if (file.exists()) true else false
}
fun View.getStringById(stringRes: Int): String {
    return context.getStringById(stringRes)
}
fun Context.getStringById(stringRes: Int): String {
    return resources.getString(stringRes)
}

/**
 * On Android 11 and newer without the permission, onGranted is not run; confirming the dialog
 * opens the system settings page, and the result comes back through onActivityResult with
 * requestCode. On older versions or when already granted, onGranted runs at once.
 */
fun FragmentActivity.requestAllFilesAccess(requestCode: Int = 1001, onGranted: ActionCallback<Unit>? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (!Environment.isExternalStorageManager()) {
            PermissionDialog(this).apply {
                setListener(object : PermissionDialog.ActionCallback {
                    override fun onConfirm() {
                        Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION).let { intent ->
                            startActivityForResult(intent, requestCode)
                        }
                    }
                })
                show()
                showPermissionText(0)
            }
        } else {
            onGranted?.invoke()
        }
    } else {
        onGranted?.invoke()
    }
}


// Detects HarmonyOS by probing for one of its system classes
fun isOhos(): Boolean {
    var isOhos = false
    try {
        // Class.forName throws when the class is missing rather than returning null, so the result
        // is true only when the class loads.
        isOhos = Class.forName("ohos.utils.system.SystemCapability") != null
    } catch (e: java.lang.Exception) {
    }
    return isOhos
}



/**
 * References are resolved before resourceId is read, so a theme attribute pointing to a resource
 * gives that resource's id; an attribute holding a plain value gives 0.
 */
fun TypedValue.resolveThemeAttr(attrRes :Int, theme : Resources.Theme) : Int{
    theme.resolveAttribute(attrRes,this,true)
    return this.resourceId
}

fun Context.getColorCompat(colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * Writes into a folder named after the app under storageDir(), making it if absent, with the
 * current time in milliseconds as the file name; returns the absolute path, or "" if writing
 * throws.
 */
fun saveBitmap(bitmap: Bitmap, ct: Context): String {
    val bitmapName = "/" + ct.getString(R.string.app_name)
    val imageName =System.currentTimeMillis().toString()+".png"
    if (!File(storageDir()?.path + bitmapName).exists()) File(storageDir()?.path + bitmapName).mkdirs()
    val savePath = File(storageDir()?.path + bitmapName, imageName)
    return try {
        val fos = FileOutputStream(savePath)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
        savePath.absolutePath
    } catch (e: Exception) { "" }
}

/**
 * Falls back to the data directory when external storage is not mounted or its root cannot be
 * written.
 */
fun storageDir(): File? {
    return if (isExternalWritable()) {
        Environment.getExternalStorageDirectory()
    } else {
        Environment.getDataDirectory()
    }
}

fun isExternalWritable(): Boolean {
    return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && File(
        Environment.getExternalStorageDirectory().path).canWrite()
}

/**
 * True only for code 501 with this exact message text; any other code or message is false.
 */
fun isNeedLogin(code: Int, msg: String): Boolean{
    return code == 501 && msg.isNotEmpty() && msg == "请先登录"

}

/**
 * When logged out this returns false at once and drops onSuccess, because the registration runs in
 * the background and finishes later.
 */
fun FragmentActivity.checkLogin(onSuccess: ActionCallback<Unit>? = null): Boolean {
    if (isLoggedIn()) {
        onSuccess?.invoke()
        return true

    }
    redirectToLogin(this)
    return false
}

/**
 * The app has no sign-in screen: the app API's tourist sign-in registers this device, and the next tap
 * through the gate goes on.
 */
fun redirectToLogin(context: FragmentActivity) {
    // The coroutine is not tied to the activity's lifecycle; the flag is set only on a 200 reply,
    // and a thrown error leaves it unchanged.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val reply = RetrofitClient(1).service.touristsRegisterOrGetInfo(mapOf("appSource" to "dbjkjsq"), PlateTools.getAndoidId())
            if (reply.code == 200) ChannelConfig.putBoolean("is_login", true)
        } catch (e: Exception) {
        }
    }
}

/**
 * The login state is read as a boolean flag under the key "is_login", which logout clears.
 */
fun isLoggedIn(): Boolean = ChannelConfig.getBoolean("is_login")

/**
 * Shows the interstitial (PLATE_ONE) and runs the action when it closes, fails or does not show
 * within 5 seconds; with the switches off the action runs at once.
 */
fun Activity.showPlateInterstitial(onAdClosed: ActionCallback<Unit>? = null) {
    if (PlateTools.isTotalOnoff()&&PlateTools.isInsideOnoff()){
        // Posted before the request so that onShow can cancel it; once the ad shows, the action
        // waits for onClose.
        plateHandler.postDelayed({ onAdClosed?.invoke() }, 5000)
        CoreLuck.requestV(this, PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_ONE)), true, object : LuckStatusObserver(){
            override fun onClose() {
                plateHandler.removeCallbacksAndMessages(null)
                onAdClosed?.invoke()
            }

            override fun onShow() {
                plateHandler.removeCallbacksAndMessages(null)
            }
        })
    }else{
        // Clears any pending fallback before running the action directly.
        plateHandler.removeCallbacksAndMessages(null)
        onAdClosed?.invoke()
    }
}

// The screens call the helpers above by these names.
fun Activity.runAfterUnlock(action: ActionCallback<Unit>) = showPlateInterstitial(action)

/**
 * This wrapper and the next five run the action at once, with no ad, check or delay.
 */
fun Activity.runOnClick(action: ActionCallback<Unit>) = invokeCallback(action)

fun Activity.runWhenActive(action: ActionCallback<Unit>) = invokeCallback(action)

fun Activity.runWithActivity(action: ActionCallback<Unit>) = invokeCallback(action)

fun runGuarded(activity: Activity, action: ActionCallback<Unit>) = activity.invokeCallback(action)

fun runAction(activity: Activity, action: ActionCallback<Unit>) = activity.invokeCallback(action)

fun Activity.showNative(viewGroup: ViewGroup) = showPlateBanner(viewGroup)

fun Activity.showBanner(viewGroup: ViewGroup) = showPlateBanner(viewGroup)

/**
 * The extension and the top-level loadAd below would both compile to a static loadAd(Activity,
 * ViewGroup), so this one is renamed on the JVM to keep the signatures apart.
 */
@JvmName("loadAdInto")
fun Activity.loadAd(viewGroup: ViewGroup) = showPlateBanner(viewGroup)

fun loadAd(activity: Activity, viewGroup: ViewGroup) = activity.showPlateBanner(viewGroup)

fun Activity.withAd(action: ActionCallback<Unit>) = showPlateAd(action)

fun Activity.withAdAfterCheck(action: ActionCallback<Unit>) = showPlateAd(action)

fun Activity.showAdThen(action: ActionCallback<Unit>) = showPlateAd(action)

fun Activity.showResultAdThen(action: ActionCallback<Unit>) = showPlateAd(action)

fun runAfterAd(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateAd(action)

fun withRewardAd(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateAd(action)

fun withInterstitial(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateInterstitial(action)

/**
 * Despite its name this requests all-files access; the action runs only when access is already
 * granted or the device is below Android 11.
 */
fun runAfterAdForResult(activity: FragmentActivity, requestCode: Int, action: ActionCallback<Unit>) =
    activity.requestAllFilesAccess(requestCode, action)

object ActionHelper {
    fun runWithCheck(activity: Activity, action: ActionCallback<Unit>) = activity.invokeCallback(action)

    // Results containing a CJK ideograph or the letter N, such as "NaN", count as invalid.
    fun isInvalidResult(result: String?) = containsChineseOrN(result)
}

object AdContainerLoader {
    /** A banner into the container, or, given an action, the ad before the action. */
    @JvmStatic
    @JvmOverloads
    fun loadAd(activity: Activity, viewGroup: ViewGroup? = null, requestType: Int = 0, action: ActionCallback<Unit>? = null) {
        // With an action, the container and requestType are ignored; without one, viewGroup must
        // be non-null or the !! throws.
        if (action != null) activity.showPlateAd(action) else activity.showPlateBanner(viewGroup!!, requestType)
    }

    @JvmStatic
    fun loadAdForStyle(activity: Activity, viewGroup: ViewGroup, requestType: Int) = activity.showPlateBanner(viewGroup, requestType)

    @JvmStatic
    fun load(activity: Activity, viewGroup: ViewGroup, requestType: Int) = activity.showPlateBanner(viewGroup, requestType)

    @JvmStatic
    @JvmOverloads
    fun loadNativeAd(activity: Activity, viewGroup: ViewGroup, requestType: Int = 0) = activity.showPlateBanner(viewGroup, requestType)

    fun loadInto(activity: Activity, viewGroup: ViewGroup) = activity.showPlateBanner(viewGroup)

    fun showNativeAd(activity: Activity, viewGroup: ViewGroup) = activity.showPlateBanner(viewGroup)

    fun runWithAd(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateAd(action)

    fun showAd(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateAd(action)

    fun showAdThen(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateAd(action)

    fun checkAndRun(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateAd(action)

    fun runWithInterstitial(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateInterstitial(action)

    fun showInterstitial(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateInterstitial(action)

    fun showAdInter(activity: Activity, action: ActionCallback<Unit>) = activity.showPlateInterstitial(action)

    fun requestPermission(activity: FragmentActivity, requestCode: Int, onGranted: ActionCallback<Unit>) =
        activity.requestAllFilesAccess(requestCode, onGranted)

    /**
     * Runs the action at once; no permission is requested.
     */
    fun requestPermissionOnce(activity: Activity, action: ActionCallback<Unit>) = activity.invokeCallback(action)

    /**
     * Both click binders use clickWithTrigger's default 600 ms throttle.
     */
    fun <T : View> bindClick(view: T, block: (T) -> Unit) = view.clickWithTrigger(block = block)

    fun <T : View> setOnClick(view: T, block: (T) -> Unit) = view.clickWithTrigger(block = block)

    /**
     * The package name is written out because an unqualified call would resolve to this member and
     * recurse; isPhoneNumber below needs the same.
     */
    fun saveBitmap(bitmap: Bitmap, context: Context) = app.calculator.feature.shared.common.saveBitmap(bitmap, context)

    fun isPhoneNumber(input: String?) = app.calculator.feature.shared.common.isPhoneNumber(input)

    fun saveLastNoteId(id: Int) {
        diaryId = id
    }

    /**
     * Returns 0 until saveLastNoteId has stored an id.
     */
    fun getLastNoteId() = diaryId
}
