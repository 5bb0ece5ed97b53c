/*
 * Runs the income tax screen through its own views: text is typed, buttons are tapped, and each
 * screen a tap opens is built from the recorded intent. The pickers run as separate activities,
 * and returnTo hands each picker's result back by pairing it with the tax screen's pending
 * request. JUnit makes a new instance for every test, so each test starts from a fresh tax screen
 * with its defaults.
 */
package com.rh.calculator.dmijk

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.ui.convert.tax.CityItem
import com.tencent.mmkv.MMKV
import com.rh.calculator.dmijk.ui.convert.tax.JYSelectCityActivity
import com.rh.calculator.dmijk.ui.convert.tax.JYSelectItemActivity
import com.rh.calculator.dmijk.ui.convert.tax.JYTaxActivity
import com.rh.calculator.dmijk.ui.convert.tax.JYTaxAwardsResultActivity
import com.rh.calculator.dmijk.ui.convert.tax.JYTaxSalaryResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The income tax screens as a user runs them: fill the fields, pick city and deductions, read the result. */
@RunWith(RobolectricTestRunner::class)
class TaxTest {

    private val tax = run {
        // MMKV is initialised before the screen is built, because this initialiser runs as soon as
        // the test instance is created.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(JYTaxActivity::class.java).setup().get()
    }

    private fun type(id: Int, text: String) = tax.findViewById<EditText>(id).setText(text)

    private fun tap(id: Int) {
        tax.findViewById<View>(id).performClick()
        // Idling after the click lets the screen's posted work, such as starting another screen,
        // happen before the test looks.
        ShadowLooper.idleMainLooper()
    }

    /** Starts the screen the last tap opened and returns it. */
    private fun <T : Activity> opened(type: Class<T>): T {
        // The next started intent is taken here, checked to target the expected class, and reused
        // to build that screen with the same extras.
        val started = shadowOf(tax).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /** Hands a picker's result back to the tax screen. */
    private fun Activity.returnTo() {
        val result = shadowOf(this)
        val request = shadowOf(tax).nextStartedActivityForResult
        // Delivers the picker's result code and data together with the tax screen's pending
        // request intent, as the system would for onActivityResult.
        shadowOf(tax).receiveResult(request.intent, result.resultCode, result.resultIntent)
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Types a salary, starts the calculation and returns the result screen. */
    private fun salaryResult(salary: String): JYTaxSalaryResultActivity {
        type(R.id.et_salary, salary)
        tap(R.id.bt_start_1)
        return opened(JYTaxSalaryResultActivity::class.java)
    }

    @Test
    fun salaryInTheDefaultCity() {
        val result = salaryResult("10000")
        // Beijing: personal 8% + 2% + 0.2% of 10000, fund 12%; taxable 10000 - 1020 - 1200 - 5000 = 2780 at 3%
        assertEquals("1020.00", result.text(R.id.tv_total_personal_social_security))
        assertEquals("1200.00", result.text(R.id.tv_total_personal_provident_fund))
        assertEquals("83.40", result.text(R.id.tv_incomeTax))
        // Take-home pay is 10000 less 1020, 1200 and the 83.40 tax, which gives 7696.60.
        assertEquals("7696.60", result.text(R.id.tv_hand_salary))
        assertEquals("4480.00", result.text(R.id.tv_unit_amount))
    }

    /**
     * Both deductions scale with the salary to twice the 10000 case, and 10560 × 10% = 1056, less
     * 210, gives 846.
     */
    @Test
    fun salaryAboveTheFirstMonthlyBracket() {
        // taxable 20000 - 2040 - 2400 - 5000 = 10560 a month: 10% less 210
        assertEquals("846.00", salaryResult("20000").text(R.id.tv_incomeTax))
    }

    @Test
    fun pickedCityGivesItsRates() {
        tap(R.id.tv_select_location)
        val picker = opened(JYSelectCityActivity::class.java)
        val list = picker.findViewById<ListView>(R.id.listview)
        // The search starts at row 1, so the list's first row is never matched; first() throws if
        // the city is missing.
        val row = (1 until list.count).first { (list.getItemAtPosition(it) as CityItem).nickName == "西安" }
        // performItemClick passes no row view, only the position and the id.
        list.performItemClick(null, row, row.toLong())
        picker.returnTo()
        assertEquals("西安", tax.text(R.id.tv_select_location))
        // Picking a city also fills that city's unit and personal fund rates into the tax screen's
        // fields.
        assertEquals("7", tax.text(R.id.et_unit_treatment))
        assertEquals("10", tax.text(R.id.et_personal_provident_fund))
    }

    @Test
    fun specialDeductionsLowerTheTax() {
        tap(R.id.tv_select_item)
        val picker = opened(JYSelectItemActivity::class.java)
        val items = picker.findViewById<RecyclerView>(R.id.rcv_special_item)
        for (row in listOf(0, 4)) { // 子女教育 1000, 住房租金 1500
            // The main looper is idled before each click so that the list is laid out and the
            // row's view holder exists.
            ShadowLooper.idleMainLooper()
            items.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
        // Pressing back closes the picker and sets its result; returnTo then delivers it.
        picker.onBackPressed()
        picker.returnTo()
        // The label shows the count of chosen items and their sum, 1000 + 1500 = 2500.
        assertEquals("2项(2500元)", tax.text(R.id.tv_select_item))

        // taxable 2780 - 2500 = 280 at 3%
        assertEquals("8.40", salaryResult("10000").text(R.id.tv_incomeTax))
    }

    private fun bonusTax(bonus: String): String {
        // The bonus tax is always computed here with the month salary fixed at 8000.
        type(R.id.et_awards, bonus)
        type(R.id.et_month_salary, "8000")
        tap(R.id.bt_start_2)
        return opened(JYTaxAwardsResultActivity::class.java).text(R.id.tv_incomeTax)
    }

    @Test
    fun yearEndBonusAtTheFirstBracketEdge() {
        assertEquals("1080.00", bonusTax("36000")) // 3000 a month: 3%
    }

    @Test
    fun yearEndBonusJustAboveTheEdgeHasNoGap() {
        // 36001 × 10% = 3600.10, and less 210 that gives 3390.10.
        assertEquals("3390.10", bonusTax("36001")) // 3000.08 a month: 10% less 210
    }

    @Test
    fun emptySalaryIsRefused() {
        tap(R.id.bt_start_1)
        // The empty field is refused with a toast before any screen starts.
        assertEquals("请输入税前工资！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(tax).nextStartedActivity)
    }

    @Test
    fun aLonePointIsRefusedLikeZero() {
        // A lone point is refused with the zero message, not the empty-field one.
        type(R.id.et_salary, ".")
        tap(R.id.bt_start_1)
        assertEquals("税前工资不能为0！", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(tax).nextStartedActivity)
    }
}
