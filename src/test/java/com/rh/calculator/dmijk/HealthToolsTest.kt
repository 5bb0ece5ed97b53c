/*
 * Runs BMICalculatorActivity, CalHealthActivity and CalSCActivity under Robolectric. Each test
 * fills EditTexts while building the screen, picks rows in the shared list dialog, taps the
 * calculate button, and then reads TextViews, toasts or the latest dialog. open fills fields in
 * order, tap drains the main looper after each click, and pick lays out the dialog's RecyclerView
 * by hand so its rows can be clicked. MMKV is initialised before each test, ahead of any screen.
 */
package com.rh.calculator.dmijk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.dialog.JYDataErrorDialog
import com.rh.calculator.dmijk.ui.tools.BMICalculatorActivity
import com.rh.calculator.dmijk.ui.tools.CalHealthActivity
import com.rh.calculator.dmijk.ui.tools.CalSCActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The health tools as a user runs them: type, pick in the list dialog, tap, read. */
@RunWith(RobolectricTestRunner::class)
class HealthToolsTest {

    @Before
    fun initStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
    }

    private fun <T : Activity> open(type: Class<T>, vararg fields: Pair<Int, String>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        // Fields are set in order, so a later pair for the same id wins. For example, fields plus
        // et_yw to "105" leaves 105 in et_yw.
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        return activity
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        // Draining the main looper runs the work the click posted, such as a dialog or a result
        // update, before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the list dialog behind [id] and taps its row [row]. */
    private fun Activity.pick(id: Int, row: Int) {
        tap(id)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_cly)
        // The list is measured and laid out by hand at 1000 × 2000 so its rows are bound.
        // Otherwise there is no holder at that position, and the !! throws.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bmiGivesValueStandardWeightAndClass() {
        val normal = open(BMICalculatorActivity::class.java, R.id.et_height to "170", R.id.et_weight to "65")
        normal.tap(R.id.bt_js)
        // The BMI is 65 / 1.70² = 65 / 2.89 = 22.49, and the 63.00 standard weight matches (170 −
        // 100) × 0.9.
        assertEquals("22.49", normal.text(R.id.tv_bmi_value))
        assertEquals("63.00", normal.text(R.id.tv_bz_weight))
        assertEquals("正常", normal.text(R.id.tv_zk))

        val heavy = open(BMICalculatorActivity::class.java, R.id.et_height to "170", R.id.et_weight to "90")
        heavy.tap(R.id.bt_js)
        // The BMI is 90 / 2.89 ≈ 31.1, which gives the class text 肥胖.
        assertEquals("肥胖", heavy.text(R.id.tv_zk))

        // With the weight left empty, nothing is calculated and only the short-input toast
        // appears.
        open(BMICalculatorActivity::class.java, R.id.et_height to "170").tap(R.id.bt_js)
        assertEquals("条件不足！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun healthIndexGivesBodyFatBmrAndDailyNeed() {
        val fields = arrayOf(R.id.et_height to "175", R.id.et_weight to "70", R.id.et_old to "30", R.id.et_yw to "90")
        val activity = open(CalHealthActivity::class.java, *fields)
        activity.pick(R.id.rl_select_dj, 2)
        activity.pick(R.id.rl_select_sex, 0)
        assertEquals("中度运动者/每周3至5天运动", activity.text(R.id.tv_select_dj))
        activity.tap(R.id.bt_js)
        assertEquals("23.00%", activity.text(R.id.tv_ber_value))
        // 1648.75 equals 10 × 70 + 6.25 × 175 − 5 × 30 + 5, and 2555.56 is that value times 1.55
        // for activity row 2.
        assertEquals("1648.75大卡", activity.text(R.id.tv_bmr_value))
        assertEquals("2555.56大卡", activity.text(R.id.tv_kll_value))

        // The same inputs with et_yw raised to 105 give 39.00%. Lowering it to 50 makes the screen
        // show JYDataErrorDialog and keep ll_result hidden.
        val wide = open(CalHealthActivity::class.java, *fields, R.id.et_yw to "105")
        wide.pick(R.id.rl_select_dj, 2)
        wide.pick(R.id.rl_select_sex, 0)
        wide.tap(R.id.bt_js)
        assertEquals("39.00%", wide.text(R.id.tv_ber_value))

        val thin = open(CalHealthActivity::class.java, *fields, R.id.et_yw to "50")
        thin.pick(R.id.rl_select_dj, 0)
        thin.pick(R.id.rl_select_sex, 0)
        thin.tap(R.id.bt_js)
        assertTrue(ShadowDialog.getLatestDialog() is JYDataErrorDialog)
        assertEquals(View.GONE, thin.findViewById<View>(R.id.ll_result).visibility)

        // An empty age field stops the calculation and shows the short-input toast.
        open(CalHealthActivity::class.java, *fields, R.id.et_old to "").tap(R.id.bt_js)
        assertEquals("条件不足！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bodyMeasurementsInCentimetresAndInches() {
        val activity = open(CalSCActivity::class.java, R.id.et_height to "170")
        activity.tap(R.id.bt_js)
        val ids = listOf(R.id.tv_bz_weight, R.id.tv_bz_yw, R.id.tv_bz_xw, R.id.tv_bz_tw, R.id.tv_bz_dt, R.id.tv_bz_xt)
        // Each figure scales with the height: 62.90 is 0.37 × 170, and 30.60 is 0.18 × 170.
        assertEquals(listOf("63.00kg", "62.90cm", "90.10cm", "91.80cm", "52.00cm", "30.60cm"), ids.map { activity.text(it) })

        activity.pick(R.id.rl_select_unit, 1)
        assertEquals("英寸", activity.text(R.id.tv_select_unit))
        // With inches picked, 70 becomes 177.8 cm. The weight 70.02 is then (177.8 − 100) × 0.9,
        // and 65.79 is 0.37 × 177.8, while results are still shown in kg and cm.
        activity.findViewById<EditText>(R.id.et_height).setText("70")
        activity.tap(R.id.bt_js)
        assertEquals(listOf("70.02kg", "65.79cm", "94.23cm", "96.01cm", "54.03cm", "32.00cm"), ids.map { activity.text(it) })
    }
}
