/*
 * Runs the state machine of a keypad calculator. Digit, decimal point, sign and backspace presses
 * edit a typed entry in currentValue, and operator and equals presses commit it into an Expression
 * of operands and operators. Each operator or equals press evaluates the expression so far and
 * shows the running result. The flags inputCleared, ready, showEquals and pendingState record
 * whether the shown number is being typed, is a result or is an error. Most public key methods
 * first leave a finished result through exitResultState, then dismiss a pending error, then change
 * state and push new text to the ActionCallback.
 */
package app.calculator.main.base.history;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rh.calculator.dmijk.calculator.Expression;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class CalculatorEngine {
    /**
     * pendingState holds EQUALS_STATE when no error message is waiting; showError stores
     * ERROR_STATE, and the next key press restores EQUALS_STATE.
     */
    public static final int EQUALS_STATE = -1;
    public static final int ERROR_STATE = 0;

    public boolean showEquals;
    /**
     * True while a fresh entry is being typed into currentValue; false when currentValue is a
     * result or committed value, so the next digit replaces it instead of appending.
     */
    public boolean inputCleared;
    public ActionCallback listener;

    @NonNull
    public NumberFormat numberFormat = NumberFormat.getInstance();

    @NonNull
    public Expression expression = new Expression();

    /**
     * False after equals or an error, which makes the next key press empty the expression.
     */
    public boolean ready;
    @Nullable
    public BigDecimal currentValue; // null == ERROR
    public int decimalPlaces = -1; // -1 == no decimal point, 0 == point without fraction digits, >0 == fraction digits entered
    /**
     * Starts at the default 0, equal to ERROR_STATE, so the first key that calls clearPendingState
     * only resets it and redraws.
     */
    public int pendingState;

    public CalculatorEngine() {
        numberFormat.setMaximumIntegerDigits(Integer.MAX_VALUE);
        // The same limit is passed to Expression.evaluate.
        numberFormat.setMaximumFractionDigits(10);
    }

    private String currentPlainText() {
        if (currentValue == null) {
            return "";
        }
        // Forcing the scale to the typed digit count keeps typed trailing zeros, so 1.50 with
        // decimalPlaces 2 gives "1.50".
        String value = currentValue.setScale(Math.max(0, decimalPlaces), RoundingMode.UNNECESSARY).toPlainString();
        // workaround of bigdecimal toPlainString with trailing zeros
        if (decimalPlaces == 0) {
            // With decimalPlaces 0 the value 3 becomes "3.", so the next digit lands after the
            // point.
            value += '.';
        }
        return value;
    }

    private void updateExpressionDisplay() {
        String text = expression.format(numberFormat);
        if (showEquals) {
            text += " =";
        }
        if (listener != null) {
            listener.onExpressionUpdated(text);
        }
    }

    private void evaluate() {
        try {
            currentValue = expression.evaluate(true, numberFormat.getMaximumFractionDigits(), numberFormat.getRoundingMode());
        } catch (final ArithmeticException e) {
            showError(ERROR_STATE);
            return;
        }
        decimalPlaces = -1;
        inputCleared = false;
    }

    private void clearEntry() {
        clearPendingState();

        // While typing, inputCleared is already true and digits keep appending; only a result is
        // discarded here.
        if (inputCleared == false) {
            currentValue = null;
            inputCleared = true;
            decimalPlaces = -1;
        }
    }

    private void clearAll() {
        expression.clear();
        currentValue = null;
        decimalPlaces = -1;
        pendingState = EQUALS_STATE;
        showEquals = false;
        inputCleared = false;
        ready = true;
    }

    private void showError(final int pendingState) {
        // enter error state, reset internal state
        this.pendingState = pendingState;
        currentValue = null;
        decimalPlaces = -1;
        inputCleared = false;
        ready = false;

        if (listener != null) {
            listener.onDisplayUpdated("Invalid Expression");
        }
    }

    private void commitAndEvaluate() {
        // An operator was pressed with nothing typed after it, as in "5 +" then equals, so the
        // dangling operator is dropped instead of adding an operand.
        if (inputCleared == false && expression.operators.isEmpty() == false) {
            expression.operators.remove(expression.operators.size() - 1);
        } else {
            if (currentValue == null) {
                currentValue = BigDecimal.ZERO;
            }
            expression.operands.add(currentValue);
        }
        evaluate();
        // Still EQUALS_STATE only when evaluate succeeded; after an error the error text stays on
        // screen.
        if (pendingState == EQUALS_STATE) {
            showEquals = true;
            decimalPlaces = -1;

            updateDisplay(); // force display refresh
        }
        ready = false;
        updateExpressionDisplay();
    }

    private void exitResultState() {
        // Acts only after a result or error; currentValue is kept, so pressing + after = continues
        // from the result.
        if (ready == false) {
            expression.clear();
            ready = true;
            showEquals = false;
            updateExpressionDisplay();
        }
    }

    /**
     * Returns true when an error message was dismissed; backspace, clear, operator and equals then
     * stop, so that press only removes the message.
     */
    private boolean clearPendingState() {
        if (pendingState != EQUALS_STATE) {
            pendingState = EQUALS_STATE;
            updateDisplay();
            return true;
        }
        return false;
    }

    private void updateDisplay() {
        BigDecimal value = currentValue;
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        String text = null;
        if (value != null) {
            // Typed trailing zeros are kept by raising the minimum fraction digits for this one
            // call, e.g. 2.50 with decimalPlaces 2 shows as 2.50, then the setting is restored.
            if (decimalPlaces > 0 && numberFormat.getMinimumFractionDigits() < decimalPlaces) {
                int minimumFractionDigits = numberFormat.getMinimumFractionDigits();
                numberFormat.setMinimumFractionDigits(decimalPlaces);
                text = numberFormat.format(value);
                numberFormat.setMinimumFractionDigits(minimumFractionDigits);
            } else if (decimalPlaces == 0 && numberFormat.getMinimumFractionDigits() == 0) {
                // workaround to display a trailing '.' without using a custom number format
                if (numberFormat instanceof DecimalFormat) {
                    DecimalFormat format = (DecimalFormat) numberFormat;
                    String ds = "" + format.getDecimalFormatSymbols().getDecimalSeparator();
                    // The separator goes into the suffix for the value's sign, because negative
                    // values are formatted with the negative suffix.
                    if (value.compareTo(BigDecimal.ZERO) >= 0) {
                        String oldSuffix = format.getPositiveSuffix();
                        format.setPositiveSuffix(ds + oldSuffix);
                        text = numberFormat.format(value);
                        format.setPositiveSuffix(oldSuffix);
                    } else {
                        String oldSuffix = format.getNegativeSuffix();
                        format.setNegativeSuffix(ds + oldSuffix);
                        text = numberFormat.format(value);
                        format.setNegativeSuffix(oldSuffix);
                    }
                } else {
                    text = numberFormat.format(value);
                }
            } else {
                text = numberFormat.format(value);
            }
        }
        if (listener != null) {
            listener.onDisplayUpdated(text);
        }
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void toggleSign() {
        clearPendingState();

        // After an operator the shown value is the running total, so the sign applies to a fresh
        // entry, which starts empty and shows 0.
        if (inputCleared == false && showEquals == false && expression.isEmpty() == false) {
            // no operand entered after an operator, start a new entry
            currentValue = null;
            inputCleared = true;
            decimalPlaces = -1;
        }
        // sign negate
        if (currentValue != null) {
            if (currentValue.compareTo(BigDecimal.ZERO) != 0) {
                currentValue = currentValue.negate();
            }
        }
        updateDisplay();
    }

    /**
     * @param digit the digit being pressed
     */
    public void appendDigit(final int digit) {
        exitResultState();
        clearEntry();

        // concat digit
        String text = currentPlainText();
        // Once a point exists, each digit adds a fraction digit: "1." with decimalPlaces 0 becomes
        // 1.5 with decimalPlaces 1; without a point, 12 then 5 gives 125.
        if (text.indexOf('.') != -1) {
            decimalPlaces++;
        }
        currentValue = new BigDecimal(text + digit);
        updateDisplay();
    }

    /**
     * Removes the last entered digit, or restores the last committed operand for editing,
     * dropping the operator after it.
     */
    public void backspace() {
        exitResultState();

        if (clearPendingState()) {
            return;
        }

        showEquals = false;

        // The shown value is a result, so the first backspace only empties the entry.
        if (inputCleared == false) {
            currentValue = null;
            inputCleared = true;
        } else if (currentValue != null) {
            String text = currentPlainText();
            // Trimming "1.5" gives "1.", parsed as 1 with decimalPlaces 0 so the point still
            // shows; trimming a single digit, or "-5" to "-", fails to parse and empties the
            // entry.
            text = text.substring(0, text.length() - 1);
            try {
                currentValue = new BigDecimal(text);
                if (decimalPlaces >= 0) {
                    decimalPlaces--;
                }
            } catch (final NumberFormatException e) {
                currentValue = null;
                decimalPlaces = -1;
            }
        } else if (expression.isEmpty() == false) {
            // With the entry empty, the last operand and its following operator are taken back for
            // editing; a scale of 0 means no point.
            currentValue = expression.operands.remove(expression.operands.size() - 1);
            expression.operators.remove(expression.operators.size() - 1);
            decimalPlaces = currentValue.scale();
            if (decimalPlaces == 0) {
                decimalPlaces = -1;
            }
            updateExpressionDisplay();
        }
        updateDisplay();
    }

    public void clear() {
        exitResultState();

        if (clearPendingState()) {
            return;
        }
        clearAll();
        updateDisplay();
        updateExpressionDisplay();
    }

    public void setOperator(@NonNull final Expression.Operator operator) {
        exitResultState();

        if (clearPendingState()) {
            return;
        }

        showEquals = false;
        decimalPlaces = -1;

        // Nothing was typed since the last operator, so 5 + then × gives 5 ×.
        if (inputCleared == false && expression.operators.isEmpty() == false) {
            // un-committed operand, replace the latest operator.
            expression.operators.set(expression.operators.size() - 1, operator);
        } else {
            // new operand, commit then enter operator.
            if (currentValue == null) {
                currentValue = BigDecimal.ZERO;
            }
            expression.operands.add(currentValue);

            // Evaluating after each commit shows the running total; the operator is added even
            // when evaluation failed.
            evaluate();
            expression.operators.add(operator);
        }

        if (pendingState == EQUALS_STATE) {
            updateDisplay();
        }
        updateExpressionDisplay();
    }

    public void pressEquals() {
        exitResultState();

        if (clearPendingState()) {
            return;
        }

        commitAndEvaluate();
    }

    public void appendDecimalPoint() {
        exitResultState();

        clearEntry();

        // A second point press changes nothing; a point on an empty entry starts "0.".
        if (decimalPlaces == -1) {
            if (currentValue == null) {
                currentValue = BigDecimal.ZERO;
            }
            decimalPlaces = 0;
            updateDisplay();
        }
    }

    /**
     * onDisplayUpdated gets the current number or the error text, onExpressionUpdated the
     * expression with " =" after a result; both are skipped when no listener is set.
     */
    public interface ActionCallback {

        void onDisplayUpdated(final String text);

        void onExpressionUpdated(final String text);

    }

}
