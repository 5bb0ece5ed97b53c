/*
 * Drives the converter screens under Robolectric the way a user would, by clicking keypad keys,
 * list rows and dialog items and then reading the TextViews back. The helpers at the top build an
 * activity from an Intent, map characters to keypad button ids, and click RecyclerView rows after
 * draining the main looper. The exchange-rate tests depend on TestServer answering off the main
 * thread, so they poll the main looper until the expected text appears. The last tests host
 * JYConvertFragment in a bare FragmentActivity and check which activity each tile starts.
 */
package com.rh.calculator.dmijk

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.calculator.CalcNumpadLayout
import com.rh.calculator.dmijk.ui.convert.JYConvertFragment
import com.rh.calculator.dmijk.ui.convert.amount.JYCapitalizedAmountActivity
import com.rh.calculator.dmijk.ui.convert.base.JYBaseConversionActivity
import com.rh.calculator.dmijk.ui.convert.mortgage.JYMortgageActivity
import com.rh.calculator.dmijk.ui.convert.rate.JYExchangeRateActivity
import com.rh.calculator.dmijk.ui.convert.tax.CityItem
import com.rh.calculator.dmijk.ui.convert.unit.JYSelectUnitActivity
import com.rh.calculator.dmijk.ui.convert.unit.JYUnitConversionActivity
import com.lorretec.utils.PlateContextUtils
import com.tencent.mmkv.MMKV
import app.oaid.core.activation.ConfigLoader
import com.lorretec.plate.PlateTools
import com.lorretec.plate.bean.AdIdentity
import com.lorretec.plate.user.PlateBuilder
import app.plate.core.activation.AdPreloader
import com.rh.calculator.dmijk.ui.convert.tax.JYTaxActivity
import DalsaDex.app.ActionCallback.ActionCallback.dialog.SecondSpeedDialog
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The converters tab and its screens as a user runs them: tap keys and rows, read the screen. */
@RunWith(RobolectricTestRunner::class)
class ConvertTest {

    /**
     * Creating the test object initialises MMKV and PlateContextUtils with the application, so
     * both are set up before any screen is built.
     */
    private val app = RuntimeEnvironment.getApplication().also {
        MMKV.initialize(it)
        PlateContextUtils.setContext(it)
    }

    /**
     * The unitType goes in as the "type" extra only when it is given. setup() takes the activity
     * through create, start and resume, so its views are ready when it is returned.
     */
    private fun <T : Activity> open(type: Class<T>, unitType: Int? = null): T =
        Robolectric.buildActivity(type, Intent(app, type).apply { unitType?.let { putExtra("type", it) } }).setup().get()

    /** Types a number on the keypad ("." for the point). */
    private fun Activity.type(number: String) = number.forEach {
        // A digit picks buttonIds by its offset from '0', so '7' clicks buttonIds[7]. Any
        // character other than a digit or '.' is not a key this helper can type.
        val key = if (it == '.') R.id.calc_btn_decimal else CalcNumpadLayout.CALCULATOR.buttonIds[it - '0']
        findViewById<View>(key).performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.clickRow(position: Int) {
        // Draining the looper first lets the RecyclerView lay out and bind its rows, because an
        // unbound position has no holder and the !! throws. The second drain runs the work the
        // click posted.
        ShadowLooper.idleMainLooper()
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun everyUnitCategoryConvertsBetweenItsDefaultUnits() {
        // type, value typed, converted value in the default lower unit (long fractions show as a double)
        val cases = listOf(
            Triple(4, "1024", "1.0"), Triple(6, "1500", "1.5"), Triple(7, "1000000", "1.0"),
            Triple(8, "2", "2,000"), Triple(9, "100", "212.0"), Triple(10, "10", "36"),
            Triple(11, "90", "1.5"), Triple(12, "2500", "2.5")
        )
        // Each case opens a fresh screen, so nothing typed in one category carries into the next.
        // For example, category 9 takes 100 and must show 212.0, while category 8 shows its whole
        // result grouped as "2,000".
        for ((category, typed, converted) in cases) {
            val screen = open(JYUnitConversionActivity::class.java, category)
            screen.type(typed)
            // The category number goes into the failure message, so a failing case names itself.
            assertEquals("category $category", converted, screen.text(R.id.tv_down_value))
        }
    }

    @Test
    fun pickedUnitsConvertAgain() {
        val screen = open(JYUnitConversionActivity::class.java, 11)
        // Each pass taps a unit row, which starts JYSelectUnitActivity for a result. Position 2 on
        // the top row and position 0 on the bottom row pick the units that the expected texts
        // below name.
        for ((row, position) in listOf(R.id.tv_top_select to 2, R.id.tv_down_select to 0)) { // 小时 -> 秒
            screen.findViewById<View>(row).performClick()
            // This pops the request that the row click made. Its intent both builds the picker and
            // is passed back with the picker's answer.
            val request = shadowOf(screen).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(JYSelectUnitActivity::class.java, request.intent).setup().get()
            picker.findViewById<RecyclerView>(R.id.rcv_unit).clickRow(position)
            // Robolectric does not route results by itself, so the picker's result code and intent
            // are delivered to the screen here.
            shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        }
        screen.type("1")
        assertEquals("小时", screen.text(R.id.tv_top_select))
        // One hour in seconds is 3,600, and the value is shown with grouping.
        assertEquals("3,600", screen.text(R.id.tv_down_value))
    }

    @Test
    fun baseConversionBetweenDecimalBinaryAndHex() {
        val screen = open(JYBaseConversionActivity::class.java)
        // Typed digits land on the top row, and the bottom row shows binary by default: 0.5 in
        // decimal is 0.1 in binary, and 255 is eight ones.
        screen.type("0.5")
        assertEquals("0.1", screen.text(R.id.tv_down_value))
        // Clearing empties the input, so 255 is not appended to the 0.5.
        screen.findViewById<View>(R.id.calc_btn_clear).performClick()
        screen.type("255")
        assertEquals("11111111", screen.text(R.id.tv_down_value))

        screen.findViewById<View>(R.id.tv_down_base).performClick()
        // Row 3 of the base dialog's list turns the bottom row to base 16, so the 255 already
        // typed now reads FF without retyping.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_cly).clickRow(3) // 十六进制
        assertEquals("FF", screen.text(R.id.tv_down_value))

        screen.findViewById<View>(R.id.tv_top_base).performClick()
        // With the top row switched to binary, keys that a base-2 input cannot hold are disabled,
        // here digit 2 and the first LATTER key.
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_cly).clickRow(0) // 二进制
        assertFalse(screen.findViewById<View>(CalcNumpadLayout.CALCULATOR.buttonIds[2]).isEnabled)
        assertFalse(screen.findViewById<View>(CalcNumpadLayout.LATTER.buttonIds[0]).isEnabled)
    }

    @Test
    fun decimalPointCanBeTypedAgainOnTheOtherRow() {
        val screen = open(JYBaseConversionActivity::class.java)
        // A point typed on the top row must not block a point on the bottom row. Tapping
        // tv_down_value makes the bottom row the input row.
        screen.type("1.")
        screen.findViewById<View>(R.id.tv_down_value).performClick()
        screen.type("1.1")
        assertEquals("1.1", screen.text(R.id.tv_down_value))
        // The bottom row is binary, so 1.1 there is 1 + 1/2 = 1.5 on the decimal top row.
        assertEquals("1.5", screen.text(R.id.tv_top_value))
    }

    @Test
    fun capitalAmountAndCopy() {
        val screen = open(JYCapitalizedAmountActivity::class.java)
        // Only two decimals are taken, so 1234.567 keeps 1234.56. The amount shows grouped, and
        // the capitalized text covers both decimal digits.
        screen.type("1234.567")
        assertEquals("1,234.56", screen.text(R.id.tv_amount))
        assertEquals("壹仟贰佰叁拾肆元伍角陆分", screen.text(R.id.tv_cap_amount))
        val erase = screen.findViewById<View>(R.id.calc_btn_erase) // the unseen third decimal was never taken
        // The erase key gets a press and a release as raw touch events rather than performClick.
        // One erase removes the 6, leaving 1,234.5.
        erase.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        erase.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertEquals("1,234.5", screen.text(R.id.tv_amount))
        // A long press on the capitalized text copies it, and draining the looper runs anything
        // the press posted before the clipboard is read. The copy reflects the amount after the
        // erase.
        screen.findViewById<View>(R.id.tv_cap_amount).performLongClick()
        ShadowLooper.idleMainLooper()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("壹仟贰佰叁拾肆元伍角", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Lets the screen's requests finish (they run off the main thread) until the view shows [expected]. */
    private fun Activity.waitForText(id: Int, expected: String) {
        // The loop runs up to 500 rounds of 10 ms, about five seconds. Each round drains the main
        // looper so that results posted from the worker thread reach the view.
        repeat(500) {
            ShadowLooper.idleMainLooper()
            if (text(id) == expected) return
            Thread.sleep(10)
        }
        // On timeout the assertion message is the tv_rate_info text, which carries the screen's
        // status, such as the network error.
        assertEquals(text(R.id.tv_rate_info), expected, text(id))
    }

    /** Taps a currency row and picks [code] from the list it shows. */
    private fun Activity.pickCurrency(row: Int, code: String) {
        findViewById<View>(row).performClick()
        // The chooser is an AlertDialog list whose items are CityItem. The row whose nickName
        // equals code is found by scanning the adapter, and first throws if none matches.
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val pick = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CityItem).nickName == code }
        // performItemClick with a null view still calls the list's item click listener with the
        // position.
        list.performItemClick(null, pick, pick.toLong())
    }

    @Test
    fun exchangeRateConvertsAtTheServiceRate() {
        // The server must be up before the screen opens, because the first rate appears without
        // anything being typed.
        TestServer.start()
        val screen = open(JYExchangeRateActivity::class.java)
        screen.waitForText(R.id.tv_rate_result, "14.08") // 100 CNY at 1 / 7.10
        screen.pickCurrency(R.id.tv_rate_from, "EUR")
        screen.waitForText(R.id.tv_rate_result, "109.15") // 100 EUR at 7.75 / 7.10
        // The info line shows the ratio 7.75 / 7.10 = 1.09154… to four decimals.
        assertEquals("1 EUR = 1.0915 USD", screen.text(R.id.tv_rate_info))
    }

    @Test
    fun exchangeRateDropsAnAnswerForAnAmountNoLongerOnScreen() {
        TestServer.start()
        val screen = open(JYExchangeRateActivity::class.java)
        screen.waitForText(R.id.tv_rate_result, "14.08")
        val amount = screen.findViewById<EditText>(R.id.et_rate_amount)
        // The currencies are changed while the field is empty, which leaves 40 as the one amount
        // typed for GBP to HKD.
        amount.setText("")
        screen.pickCurrency(R.id.tv_rate_from, "GBP")
        screen.pickCurrency(R.id.tv_rate_to, "HKD")
        amount.setText("40")
        ShadowLooper.idleMainLooper() // the request for 40 GBP goes out
        val main = shadowOf(Looper.getMainLooper())
        // The loop sleeps while the main looper has nothing queued, for up to 2000 × 10 ms, about
        // 20 seconds. The assertFalse then proves that a task is queued and not yet run.
        repeat(2000) { if (main.isIdle) Thread.sleep(10) } // until its answer is back and waits for the main thread
        assertFalse(main.isIdle)
        // The field is cleared before that queued answer runs, and then the looper is drained. The
        // result must stay blank, because the answer for 40 no longer matches what is on screen.
        amount.setText("")
        ShadowLooper.idleMainLooper()
        assertEquals("", screen.text(R.id.tv_rate_result))
    }

    @Test
    fun exchangeRateWithoutNetworkSaysSo() {
        TestServer.start()
        // Stopping the server right after starting it leaves nothing to answer, so the request
        // fails and tv_rate_info shows the network-error text.
        TestServer.stop()
        open(JYExchangeRateActivity::class.java).waitForText(R.id.tv_rate_info, "网络异常，请检查网络后重试")
    }

    private fun convertTab(): FragmentActivity {
        // A plain FragmentActivity hosts the fragment in android.R.id.content. commitNow adds it
        // synchronously, so its tiles can be found at once.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, JYConvertFragment()).commitNow()
        return host
    }

    @Test
    fun convertTabTilesOpenTheirScreens() {
        val host = convertTab()
        val expected = mapOf(
            R.id.con_btn_length to JYUnitConversionActivity::class.java,
            R.id.con_btn_base to JYBaseConversionActivity::class.java,
            R.id.con_btn_mortgage to JYMortgageActivity::class.java
        )
        for ((tile, screen) in expected) {
            host.findViewById<View>(tile).performClick()
            // nextStartedActivity pops started intents in order, so each check sees only the
            // intent its own tile started.
            val started = shadowOf(host).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // The length tile opens the unit screen with type 6, the same category that is checked
            // first in the conversion cases.
            if (tile == R.id.con_btn_length) assertEquals(6, started.getIntExtra("type", 0))
        }
    }

    @Test
    fun withAdsOnAToolOpensAfterItsUnlockOnceAndDirectlyThen() {
        // This sets up the ad framework and empties the preloaded ad list, so the unlock below has
        // no ad to show.
        PlateTools.initPlate(app, PlateBuilder.instance().apply { app_domain = "lxrhjs" })
        AdPreloader.getInstance().cachedBeans = ArrayList()
        // The config turns the channel switch on and declares one appLuck entry. Together with
        // totalSwitch = 1, this puts the tax tile behind an unlock dialog on first use.
        ConfigLoader.applyRemoteConfig(PlateTools.encryption(
            """{"channelSwitch":{"channelSwitchStatus":1},"appLuck":[{"positionId":"9001","luckId":"b1","luckTypeId":3}]}"""))
        ConfigLoader.saveTotalSwitch(AdIdentity().apply { totalSwitch = 1 })
        val host = convertTab()
        host.findViewById<View>(R.id.con_btn_tax).performClick()
        val unlock = ShadowDialog.getLatestDialog()
        assertTrue(unlock is SecondSpeedDialog)
        unlock.findViewById<View>(R.id.bt_goScan).performClick()
        // Five seconds of looper clock let delayed callbacks run without a real wait.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) // the unlock ad (none to fill) gives way
        assertEquals(JYTaxActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // A fresh tab now starts the tool directly. The latest dialog is still the first unlock
        // dialog, so no second one was shown.
        val again = convertTab()
        again.findViewById<View>(R.id.con_btn_tax).performClick()
        assertEquals(JYTaxActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertEquals(unlock, ShadowDialog.getLatestDialog())
    }
}
