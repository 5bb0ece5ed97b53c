package com.rh.calculator.dmijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.rh.calculator.dmijk.bean.History;
import com.rh.calculator.dmijk.ui.home.HistoryActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import DalsaDex.tools.calculator.scientific.core.DalsaDex.AngleConfig;
import DalsaDex.tools.calculator.scientific.core.DalsaDex.Numberic;
import app.calculator.main.base.history.BasicHistoryManager;
import app.calculator.main.base.history.Calculator;
import app.common.ActionCallback.ActionCallback.settings.AppSettings;

/** The scientific engine, the Calculator presenter and the calculator screens. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    private static String eval(String expression) {
        return Numberic.evaluate(expression)[0];
    }

    @Before
    public void openStore() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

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
        assertEquals("2.7182818285", eval("exp(1)"));
        assertEquals("120", eval("5!"));
        assertEquals("20", eval("perm(5,2)"));
        assertEquals("10", eval("comb(5,2)"));
        assertEquals("1", eval("remn(7,3)"));
        assertEquals("值太大了，超出范围", eval("100!"));
        assertEquals("0+1*i", eval("sqrt(0-1)"));
    }

    @Test
    public void angleModeOneIsDegreesAndRefusesTan90() {
        assertEquals("0.5", eval("sin(30)"));
        assertEquals("30", eval("asin(0.5)"));
        assertEquals("表达式错误", eval("tan(90)"));
        AngleConfig.angleMode = 2;
        assertEquals("0.5", eval("sin(π/6)"));
        assertEquals("-1", eval("cos(π)"));
    }

    @Test
    public void numericCalculusOverTheVariableX() {
        assertEquals("9", eval("integ(x^2,0,3)"));
        assertEquals(6.0, Double.parseDouble(eval("diff(x^2,3)")), 1e-6);
        assertEquals("2", eval("lim((x^2-1)/(x-1),1)"));
        assertEquals("55", eval("sum(x,1,10)"));
        assertEquals("2", eval("fzero(x^2-4,1)"));
    }

    @Test
    public void precisionAndBaseCommandsAnswerWithAMessageAndApply() {
        String[] prec = Numberic.evaluate("prec(3)");
        assertEquals("精度设置为 3 位小数", prec[0]);
        assertEquals("true", prec[1]);
        assertEquals("0.333", eval("1/3"));
        assertEquals("true", Numberic.evaluate("base(2)")[1]);
        assertEquals("101\u2475", eval("5"));
    }

    @Test
    public void malformedExpressionsAreErrors() {
        assertEquals("表达式错误", eval("2+"));
        assertEquals("表达式错误", eval("(1+2"));
        assertEquals("表达式错误", eval("x"));
        assertEquals("false", Numberic.evaluate("2+")[1]);
    }

    @Test
    public void presenterShowsExpressionAndResultWithTheStoredDecimalPlaces() {
        final List<String> shown = new ArrayList<>();
        Calculator presenter = new Calculator();
        presenter.setDisplay(new Calculator.ActionCallback() {
            public void setExpression(String expression) { shown.add("expression " + expression); }
            public void setResult(String result) { shown.add("result " + result); }
            public void showFormula(String formula) { shown.add("formula " + formula); }
            public void onCapitalize() { shown.add("capital"); }
        });
        for (String key : new String[]{"1", "+", "2", "="}) presenter.inputToken(key);
        assertEquals("expression 1+", shown.get(1));
        assertEquals("formula 1+2=", shown.get(shown.size() - 3));
        assertEquals("result 3", shown.get(shown.size() - 1));

        AppSettings.getInstance().setPoint(2);
        for (String key : new String[]{"1", "÷", "3", "="}) presenter.inputToken(key);
        assertEquals("result 0.33", shown.get(shown.size() - 1));
        presenter.inputToken("大写");
        assertEquals("capital", shown.get(shown.size() - 1));
    }

    private static String rowResult(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void historyScreenListsNewestFirstAndClearsAll() {
        BasicHistoryManager.INSTANCE.addHistory(new History(1, 1, "1 + 1 =", "2", 1000L, false));
        BasicHistoryManager.INSTANCE.addHistory(new History(1, 2, "2 + 2 =", "4", 2000L, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("type", 0);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        assertEquals("4", rowResult(list, 0));
        assertEquals("2", rowResult(list, 1));

        activity.findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(BasicHistoryManager.INSTANCE.getHistoryList().isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
