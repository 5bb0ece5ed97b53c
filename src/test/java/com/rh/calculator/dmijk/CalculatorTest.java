/*
 * Checks the scientific expression engine directly, the Calculator presenter through a recording
 * display, and the calculator and history screens through Robolectric clicks. Engine state is
 * static, so the @After method restores angle mode, precision and base after each test. Screen
 * tests share the calculator field: openCalculator or a recreate call sets it, and find, press and
 * shown read from it. After each key press the main looper is idled so the UI settles before the
 * next step.
 */
package com.rh.calculator.dmijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import com.rh.calculator.dmijk.bean.History;
import com.rh.calculator.dmijk.ui.home.CalculatorActivity;
import com.rh.calculator.dmijk.ui.home.HistoryActivity;
import DalsaDex.calculator.core.core.util.SoundPlayer;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import DalsaDex.tools.calculator.scientific.core.DalsaDex.AngleConfig;
import DalsaDex.tools.calculator.scientific.core.DalsaDex.Numberic;
import app.calculator.main.base.history.BasicHistoryManager;
import app.calculator.main.base.history.Calculator;
import app.calculator.main.base.history.ScienceHistoryManager;
import app.common.ActionCallback.ActionCallback.settings.AppSettings;

/** The scientific engine, the Calculator presenter and the calculator screens. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Index 0 of the result array is the text the engine shows. Index 1, read in other tests, is
     * "true" or "false" for success.
     */
    private static String eval(String expression) {
        return Numberic.evaluate(expression)[0];
    }

    /**
     * Runs before each test so that any MMKV read or write during the test finds an initialized
     * store bound to the Robolectric application.
     */
    @Before
    public void openStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Angle mode, precision and base persist across evaluate calls, and tests change all three.
     * Resetting to degrees, 10 decimals and base 10 stops one test's settings from changing
     * another's expected strings.
     */
    @After
    public void resetEngine() {
        AngleConfig.angleMode = 1;
        Numberic.evaluate("prec(10)");
        Numberic.evaluate("base(10)");
    }

    @Test
    public void arithmeticKeepsPrecedenceBracketsAndAssociativity() {
        assertEquals("11", eval("2+3*(4-1)"));
        assertEquals("1", eval("8/4/2"));
        // Power is right-associative: 2^(3^2) = 2^9 = 512. Left-to-right evaluation would give 8^2
        // = 64. The line above shows division is left-associative: (8/4)/2 = 1, not 8/(4/2) = 4.
        assertEquals("512", eval("2^3^2"));
        assertEquals("-6", eval("-2*3"));
        assertEquals("0.5", eval("50%"));
    }

    @Test
    public void functionsComputeWhatTheirTableNames() {
        assertEquals("1024", eval("2^10"));
        assertEquals("3", eval("√9"));
        assertEquals("3", eval("cbrt(27)"));
        assertEquals("3", eval("root(27,3)"));
        assertEquals("1", eval("ln(e)"));
        assertEquals("2", eval("lg(100)"));
        // The result is cut to the default 10 decimals that the @After method restores.
        assertEquals("2.7182818285", eval("exp(1)"));
        assertEquals("120", eval("5!"));
        assertEquals("20", eval("perm(5,2)"));
        assertEquals("10", eval("comb(5,2)"));
        assertEquals("1", eval("remn(7,3)"));
        // Overflow comes back as a message string in place of a number.
        assertEquals("值太大了，超出范围", eval("100!"));
        // A complex result is written as real part + imaginary part * i.
        assertEquals("0+1*i", eval("sqrt(0-1)"));
    }

    @Test
    public void angleModeOneIsDegreesAndRefusesTan90AndCot0() {
        assertEquals("0.5", eval("sin(30)"));
        assertEquals("30", eval("asin(0.5)"));
        // In degrees, tan(90) and cot(0) are rejected as expression errors, while cot(90)
        // evaluates to 0.
        assertEquals("表达式错误", eval("tan(90)"));
        assertEquals("0", eval("cot(90)"));
        assertEquals("表达式错误", eval("cot(0)"));
        // Mode 2 takes radians. The @After method sets the mode back to 1.
        AngleConfig.angleMode = 2;
        assertEquals("0.5", eval("sin(π/6)"));
        assertEquals("-1", eval("cos(π)"));
    }

    @Test
    public void numericCalculusOverTheVariableX() {
        assertEquals("9", eval("integ(x^2,0,3)"));
        // Differentiation is numeric, so the result is compared as a double within 1e-6 rather
        // than as text.
        assertEquals(6.0, Double.parseDouble(eval("diff(x^2,3)")), 1e-6);
        assertEquals("2", eval("lim((x^2-1)/(x-1),1)"));
        assertEquals("55", eval("sum(x,1,10)"));
        assertEquals("2", eval("fzero(x^2-4,1)"));
        // √3 is found as a root and rounded to the current 10 decimals.
        assertEquals("1.7320508076", eval("fzero(x^2-3,1)"));
    }

    @Test
    public void precisionAndBaseCommandsAnswerWithAMessageAndApply() {
        // prec replies with a message in index 0 and "true" in index 1, and its setting holds for
        // later calls: 1/3 becomes 0.333.
        String[] prec = Numberic.evaluate("prec(3)");
        assertEquals("精度设置为 3 位小数", prec[0]);
        assertEquals("true", prec[1]);
        assertEquals("0.333", eval("1/3"));
        assertEquals("true", Numberic.evaluate("base(2)")[1]);
        // In base 2, 5 is written as 101 followed by a marker character.
        assertEquals("101\u2475", eval("5"));
    }

    @Test
    public void malformedExpressionsAreErrors() {
        assertEquals("表达式错误", eval("2+"));
        assertEquals("表达式错误", eval("(1+2"));
        assertEquals("表达式错误", eval("x"));
        // A failed evaluation reports "false" in index 1.
        assertEquals("false", Numberic.evaluate("2+")[1]);
    }

    @Test
    public void presenterShowsExpressionAndResultWithTheStoredDecimalPlaces() {
        // Each display callback appends one entry in call order, so assertions can index by
        // position.
        final List<String> shown = new ArrayList<>();
        Calculator presenter = new Calculator();
        presenter.setDisplay(new Calculator.ActionCallback() {
            public void setExpression(String expression) { shown.add("expression " + expression); }
            public void setResult(String result) { shown.add("result " + result); }
            public void showFormula(String formula) { shown.add("formula " + formula); }
            public void onCapitalize() { shown.add("capital"); }
        });
        for (String key : new String[]{"1", "+", "2", "="}) presenter.inputToken(key);
        // Index 1 being "expression 1+" means key "1" produced exactly one callback before it.
        assertEquals("expression 1+", shown.get(1));
        // On "=", the formula is reported two callbacks before the final result.
        assertEquals("formula 1+2=", shown.get(shown.size() - 3));
        assertEquals("result 3", shown.get(shown.size() - 1));

        // The stored decimal places apply to the next result: 1÷3 shows as 0.33.
        AppSettings.getInstance().setPoint(2);
        for (String key : new String[]{"1", "÷", "3", "="}) presenter.inputToken(key);
        assertEquals("result 0.33", shown.get(shown.size() - 1));
        presenter.inputToken("大写");
        assertEquals("capital", shown.get(shown.size() - 1));
    }

    /**
     * Reads only child views the RecyclerView has already laid out, so the row must exist on
     * screen.
     */
    private static String rowResult(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void historyScreenListsNewestFirstAndClearsAll() {
        // The entry stamped 2000L is newer, so its result 4 should be row 0 and the older 2 should
        // be row 1.
        BasicHistoryManager.INSTANCE.addHistory(new History(1, 1, "1 + 1 =", "2", 1000L, false));
        BasicHistoryManager.INSTANCE.addHistory(new History(1, 2, "2 + 2 =", "4", 2000L, false));
        // With type 0, the screen lists the basic history that was just added.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("type", 0);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        assertEquals("4", rowResult(list, 0));
        assertEquals("2", rowResult(list, 1));

        // Delete opens a confirmation dialog. Confirming it must empty both the stored list and
        // the adapter.
        activity.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(BasicHistoryManager.INSTANCE.getHistoryList().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Set by openCalculator or by the recreate tests. find depends on it.
     */
    private CalculatorActivity calculator;

    private CalculatorActivity openCalculator() {
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        // Runs work posted to the main thread during setup so the pages and views exist before
        // lookups.
        shadowOf(Looper.getMainLooper()).idle();
        return calculator;
    }

    // a view of the page shown (both pages use the same key ids), else of the activity
    private View find(int id) {
        // The first visible page holding the id wins, and hidden pages are skipped. This keeps a
        // click from reaching the same key id on a page the user can't see.
        ViewGroup pages = calculator.findViewById(R.id.fl_calc_container);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE && page.findViewById(id) != null) return page.findViewById(id);
        }
        return calculator.findViewById(id);
    }

    private void press(int... keys) {
        for (int key : keys) {
            find(key).performClick();
            // Idling after each click lets that key's effect land before the next key is pressed.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String shown(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * setCurrentItem with false switches pages without a smooth scroll, and the idle applies the
     * switch at once.
     */
    private void functionPage(int page) {
        ((ViewPager) find(R.id.v_pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sciencePageComputesTogglesAngleCopiesCapitalizesAndSaves() {
        openCalculator();
        // In degrees, sin(30) = 0.5.
        press(R.id.calc_btn_sin, R.id.calc_btn_3, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("0.5", shown(R.id.et_ca_input));
        assertEquals("sin(30)=", shown(R.id.tv_ca_formula));

        // The angle key toggles the mode and its label. The same keys then give sin(30 radians) =
        // -0.9880316241.
        press(R.id.calc_btn_angle);
        assertEquals("弧度制", shown(R.id.calc_btn_angle));
        press(R.id.calc_btn_clear, R.id.calc_btn_sin, R.id.calc_btn_3, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("-0.9880316241", shown(R.id.et_ca_input));
        press(R.id.calc_btn_angle);
        assertEquals("角度制", shown(R.id.calc_btn_angle));

        press(R.id.calc_btn_clear, R.id.calc_btn_2);
        functionPage(1);
        // The sequence is 2, then the X_2 key, then + 1, which gives 2² + 1 = 5. This is the third
        // science calculation in the test, so its stored entry sits at index 2.
        press(R.id.calc_btn_X_2, R.id.calc_btn_add, R.id.calc_btn_1, R.id.calc_btn_equal);
        assertEquals("5", shown(R.id.et_ca_input));
        assertEquals("5", ScienceHistoryManager.INSTANCE.getHistoryList().get(2).getResult());

        // Copy puts the displayed result 5 on the clipboard.
        press(R.id.calc_btn_copy);
        ClipboardManager clipboard = (ClipboardManager) calculator.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        functionPage(0);
        // The capital key opens a dialog that writes the current result 5 in capital form.
        press(R.id.calc_btn_capital);
        Dialog capital = ShadowDialog.getLatestDialog();
        assertEquals("伍元整", ((TextView) capital.findViewById(R.id.tv_result)).getText().toString());

        capital.dismiss();
        functionPage(1);
        // The prescribe_2 key followed by 8 1 takes the square root: 2√81 = 9.
        press(R.id.calc_btn_clear, R.id.calc_btn_prescribe_2, R.id.calc_btn_8, R.id.calc_btn_1, R.id.calc_btn_equal);
        assertEquals("9", shown(R.id.et_ca_input));
        assertEquals("2√81=", shown(R.id.tv_ca_formula));
    }

    @Test
    public void historyPopupListsNewestFirstAndDeletesSelectedOrAll() {
        openCalculator();
        // Three sums, 2, 4 and 6, are stored before the history popup opens.
        press(R.id.calc_btn_1, R.id.calc_btn_add, R.id.calc_btn_1, R.id.calc_btn_equal,
                R.id.calc_btn_2, R.id.calc_btn_add, R.id.calc_btn_2, R.id.calc_btn_equal,
                R.id.calc_btn_3, R.id.calc_btn_add, R.id.calc_btn_3, R.id.calc_btn_equal, R.id.calc_btn_history);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup is never shown in a real window, so its content is measured and laid out by
        // hand. Without this, the RecyclerView creates no rows and getChildAt returns null.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView list = content.findViewById(R.id.rcv_history);
        // Row 0 is the latest sum, 3+3 = 6.
        assertEquals("6", rowResult(list, 0));
        assertEquals("2", rowResult(list, 3));

        // Edit mode turns on row checkboxes. Checking the first row updates the selected count to
        // one.
        content.findViewById(R.id.tv_edit).performClick();
        list.getChildAt(0).findViewById(R.id.cb_gouxuan_history).performClick();
        assertEquals("已选择1项", ((TextView) content.findViewById(R.id.tv_select_num)).getText().toString());
        // Back asks for confirmation. Confirming deletes the one selected entry, leaving 2 of 3.
        content.findViewById(R.id.tv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(2, ScienceHistoryManager.INSTANCE.getHistoryList().size());

        // Select-all picks the two remaining entries, and confirming removes them all.
        content.findViewById(R.id.cb_all).performClick();
        assertEquals("已选择2项", ((TextView) content.findViewById(R.id.tv_select_num)).getText().toString());
        content.findViewById(R.id.tv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(ScienceHistoryManager.INSTANCE.getHistoryList().isEmpty());
    }

    @Test
    public void basicPageComputesSignsClearsSavesAndKeepsEachTabsState() throws InterruptedException {
        openCalculator();
        // The 7 goes into the science page before switching tabs, so the later check can show each
        // tab keeps its own input.
        press(R.id.calc_btn_7);
        press(R.id.ll_basic);
        press(R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_add, R.id.calc_btn_3, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("42", shown(R.id.tv_basic_input));
        // The basic page spaces its formula (12 + 30 =), unlike the science page.
        assertEquals("12 + 30 =", shown(R.id.tv_basic_formula));
        // One calculation on the basic page leaves its result at index 0 of the basic history.
        assertEquals("42", BasicHistoryManager.INSTANCE.getHistoryList().get(0).getResult());
        press(R.id.calc_btn_sign);
        assertEquals("-42", shown(R.id.tv_basic_input));

        press(R.id.ll_science);
        assertEquals("7", shown(R.id.et_ca_input));
        // Without this wait, the tap on ll_basic below would be ignored and the science page would
        // stay shown.
        Thread.sleep(2100); // a tab takes one tap per 2 s
        press(R.id.ll_basic);
        assertEquals("-42", shown(R.id.tv_basic_input));
        press(R.id.calc_btn_clear);
        assertEquals("0", shown(R.id.tv_basic_input));
        press(R.id.calc_btn_2, R.id.calc_btn_add, R.id.calc_btn_3, R.id.calc_btn_mul);
        // Pressing an operator after 2+3 shows the partial value 5 before the expression is
        // finished.
        assertEquals("5", shown(R.id.tv_basic_input)); // the running result
    }

    @Test
    public void sciencePageShowsWhatItComputes() {
        openCalculator();
        // The calc_btn_negate key appends a factorial here, so 100 followed by that key overflows
        // and shows the range message.
        press(R.id.calc_btn_1, R.id.calc_btn_0, R.id.calc_btn_0, R.id.calc_btn_negate, R.id.calc_btn_equal);
        assertEquals("值太大了，超出范围", shown(R.id.et_ca_input));
        press(R.id.calc_btn_1, R.id.calc_btn_add, R.id.calc_btn_2, R.id.calc_btn_equal);
        assertEquals("3", shown(R.id.et_ca_input));

        // a result in E notation goes on as one operand: (1+20!)×0
        press(R.id.calc_btn_clear, R.id.calc_btn_1, R.id.calc_btn_add, R.id.calc_btn_2, R.id.calc_btn_0,
                R.id.calc_btn_negate, R.id.calc_btn_equal);
        // 1 + 20! = 2432902008176640001, shown in double form as 2.43290200817664E18.
        assertEquals("2.43290200817664E18", shown(R.id.et_ca_input));
        press(R.id.calc_btn_mul, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("0", shown(R.id.et_ca_input));

        press(R.id.calc_btn_clear, R.id.calc_btn_9, R.id.calc_btn_add, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_3, R.id.calc_btn_4);
        // The display groups thousands with a comma.
        assertEquals("9+1,234", shown(R.id.et_ca_input));
        // Four erases remove the four digits 1234 but not the comma, leaving "9+".
        press(R.id.calc_btn_erase, R.id.calc_btn_erase, R.id.calc_btn_erase, R.id.calc_btn_erase);
        assertEquals("9+", shown(R.id.et_ca_input));

        // The angle key pressed mid-number adds nothing to the input, so 12 then 3 shows 123, with
        // no comma below 1000.
        press(R.id.calc_btn_clear, R.id.calc_btn_1, R.id.calc_btn_2, R.id.calc_btn_angle, R.id.calc_btn_3);
        assertEquals("123", shown(R.id.et_ca_input));
    }

    @Test
    public void recreatedCalculatorShowsOnePage() {
        // With science off, a recreated activity must hold exactly one page in the container.
        AppSettings.getInstance().setScience(false);
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) calculator.findViewById(R.id.fl_calc_container)).getChildCount());
    }

    @Test
    public void recreatedSciencePageKeepsBothKeyPagesWorking() {
        // After recreation in science mode, keys on page 0 (sin) and page 1 (X_2) must both still
        // work: sin(30) = 0.5 and 3² = 9.
        AppSettings.getInstance().setScience(true);
        calculator = Robolectric.buildActivity(CalculatorActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        press(R.id.calc_btn_clear, R.id.calc_btn_sin, R.id.calc_btn_3, R.id.calc_btn_0, R.id.calc_btn_equal);
        assertEquals("0.5", shown(R.id.et_ca_input));
        press(R.id.calc_btn_clear, R.id.calc_btn_3);
        functionPage(1);
        press(R.id.calc_btn_X_2, R.id.calc_btn_equal);
        assertEquals("9", shown(R.id.et_ca_input));
    }

    @Test
    public void keysPlayTheirSamplesWhenVoiceIsOn() throws Exception {
        AppSettings.getInstance().setVoice(true);
        openCalculator();
        press(R.id.calc_btn_7, R.id.calc_btn_add);
        // Reflection reads SoundPlayer's private soundPool so the Robolectric shadow can report
        // which samples played. Renaming that field breaks this test.
        Field pool = SoundPlayer.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool soundPool = (SoundPool) pool.get(SoundPlayer.INSTANCE);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.seven));
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.plus));
    }

    @Test
    public void firstUseGuideShowsItsTwoPagesOnce() {
        openCalculator();
        View decor = calculator.getWindow().getDecorView();
        decor.findViewById(R.id.tv_next).performClick();
        assertEquals("我知道了", ((TextView) decor.findViewById(R.id.tv_next)).getText().toString());
        decor.findViewById(R.id.tv_next).performClick();
        assertNull(decor.findViewById(R.id.tv_next));
        openCalculator();
        assertNull(calculator.getWindow().getDecorView().findViewById(R.id.tv_next));
    }
}
