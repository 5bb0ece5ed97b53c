/*
 * Runs the mortgage form under Robolectric. Each test picks a loan tab, fills its fields, chooses
 * equal payment or equal principal and taps calculate; if a result screen is started, it is built
 * from that intent. The tests then read the first-month payment, the totals and the schedule held
 * by the month list's adapter. They also scroll the page to make sure the last month row is
 * actually on screen. A form that fails validation starts nothing and leaves only a toast.
 */
package com.rh.calculator.dmijk

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.bean.MortgageMonth
import com.rh.calculator.dmijk.ui.convert.mortgage.JYMortgageActivity
import com.rh.calculator.dmijk.ui.convert.mortgage.JYMortgageResultActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The mortgage screens as a user runs them: pick a loan kind, fill the form, calculate, read the result. */
@RunWith(RobolectricTestRunner::class)
class MortgageTest {

    /**
     * MMKV is initialised before the activity is built. JUnit creates a new test instance for each
     * test, so every test gets a fresh form.
     */
    private val mortgage = run {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        Robolectric.buildActivity(JYMortgageActivity::class.java).setup().get()
    }

    /** Opens the tab, types the fields, picks the way and taps calculate; returns the result screen, if one opened. */
    private fun calculate(tab: Int, fields: Map<Int, String>, way: Int = R.id.rb_mor_equal_payment): JYMortgageResultActivity? {
        mortgage.findViewById<View>(tab).performClick()
        // Each tab has its own page view, and the field ids are looked up inside the page for the
        // chosen tab.
        val page = when (tab) {
            R.id.tv_mor_btn_business -> JYMortgageActivity.getCommercialView(mortgage)
            R.id.tv_mor_btn_provident_fund -> JYMortgageActivity.getProvidentFundView(mortgage)
            else -> JYMortgageActivity.getCombinationView(mortgage)
        }
        fields.forEach { (id, text) -> page.findViewById<EditText>(id).setText(text) }
        page.findViewById<View>(way).performClick()
        page.findViewById<View>(R.id.bt_mor_calculate).performClick()
        // With nothing started, the form refused its input, and null is returned.
        val started = shadowOf(mortgage).nextStartedActivity ?: return null
        return Robolectric.buildActivity(JYMortgageResultActivity::class.java, started).setup().get()
    }

    private fun JYMortgageResultActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Suppress("UNCHECKED_CAST")
    private fun JYMortgageResultActivity.months() =
        (findViewById<RecyclerView>(R.id.rcv_month).adapter as com.chad.library.adapter.base.BaseQuickAdapter<MortgageMonth, *>).data

    /** Scrolls the result page to its bottom and reads the period of the last month row shown. */
    private fun JYMortgageResultActivity.lastMonthOnScreen(): String {
        val list = findViewById<RecyclerView>(R.id.rcv_month)
        // The list's grandparent is the scrolling page; scrolling by the height of its content
        // reaches the bottom, and idle lets the scroll and layout settle before the last row's
        // visibility is checked.
        val page = list.parent.parent as ViewGroup
        page.scrollTo(0, page.getChildAt(0).height)
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.getChildAt(list.childCount - 1)
        assertTrue(row.getGlobalVisibleRect(Rect()))
        return row.findViewById<TextView>(R.id.tv_num).text.toString()
    }

    @Test
    fun commercialEqualPaymentGivesTheAnnuity() {
        // With the default 30 years at 4.9%, 1,000,000 repaid over 360 months at 0.049/12 a month
        // gives the annuity 5307.27; 360 × 5307.27 gives the 1.91 million total, give or take
        // rounding.
        val result = calculate(R.id.tv_mor_btn_business, mapOf(R.id.et_mor_amount to "100"))!!
        assertEquals("5307.27", result.text(R.id.tv_first_pay))
        assertEquals("累计利息(元)：910616.19", result.text(R.id.tv_extra))
        assertEquals("累计还款金额(元)：1910616.19", result.text(R.id.tv_backtotal))
        assertEquals(360, result.months().size)
        assertEquals("第360期", result.lastMonthOnScreen())
    }

    @Test
    fun equalPrincipalOverAPickedTermDecreases() {
        val result = calculate(
            R.id.tv_mor_btn_business,
            mapOf(R.id.et_mor_amount to "100", R.id.et_mor_time to "20"),
            R.id.rb_mor_equal_principal
        )!!
        // Month one pays 1,000,000/240 = 4166.67 of principal plus 1,000,000 × 0.049/12 = 4083.33
        // of interest, which is 8250.00.
        assertEquals("8250.00", result.text(R.id.tv_first_pay))
        val months = result.months()
        assertEquals(240, months.size)
        assertEquals("第240期", result.lastMonthOnScreen())
        // Each month must be strictly below the one before, because interest falls as the
        // principal is repaid.
        assertTrue(months.zipWithNext().all { (earlier, later) -> later.monthlyPayment < earlier.monthlyPayment })
    }

    @Test
    fun combinationSumsBothLoansEachMonth() {
        val result = calculate(
            R.id.tv_mor_btn_combination,
            mapOf(R.id.et_mor_bus_amount to "60", R.id.et_mor_fund_amount to "40")
        )!!
        // 60 at 4.9% pays 3184.36 a month, 40 at 3.25% pays 1740.83
        assertEquals("4925.19", result.text(R.id.tv_first_com_pay))
        // The block for the combination result must be visible on this tab.
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.rl_mortgage_result_com).visibility)
        assertEquals(360, result.months().size)
        assertEquals("第360期", result.lastMonthOnScreen())
    }

    @Test
    fun missingAmountIsAskedFor() {
        // The provident fund tab with no fields filled starts no result screen and asks for the
        // missing amount, term and rate.
        assertNull(calculate(R.id.tv_mor_btn_provident_fund, emptyMap()))
        assertEquals("请输入正确的贷款金额、年限和利率", ShadowToast.getTextOfLatestToast())
    }
}
