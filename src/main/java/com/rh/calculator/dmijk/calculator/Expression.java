/*
 * Mutable model of an entered expression, kept in two lists read in step: the operands and the
 * operators that follow them. format prints the expression with the caller's NumberFormat, and
 * evaluate computes it with BigDecimal.
 */
package com.rh.calculator.dmijk.calculator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The committed part of a keypad entry: operands with the operators between them, possibly ending
 * with an operator that waits for its right operand.
 */
public class Expression {

    public enum Operator {
        ADD("+"), SUBTRACT("-"), MULTIPLY("×"), DIVIDE("÷");

        public final String symbol;

        Operator(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * evaluate and format rely on this rule: operators.size is operands.size - 1, or operands.size
     * while an operator waits, and operator i sits after operand i.
     */
    public final List<BigDecimal> operands = new ArrayList<>();
    public final List<Operator> operators = new ArrayList<>();

    public void clear() {
        operands.clear();
        operators.clear();
    }

    public boolean isEmpty() {
        return operands.isEmpty() && operators.isEmpty();
    }

    public String format(NumberFormat numberFormat) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < operands.size(); i++) {
            if (i > 0) text.append(' ');
            text.append(numberFormat.format(operands.get(i)));
            // A waiting operator prints last, so operand 2 followed by ADD gives "2 +".
            if (i < operators.size()) text.append(' ').append(operators.get(i).symbol);
        }
        return text.toString();
    }

    /**
     * Evaluates the operands with their operators, × and ÷ before + and − when precedence is true,
     * else from left to right; a quotient keeps maxFractionDigits digits. Throws ArithmeticException
     * on a division by zero.
     */
    public BigDecimal evaluate(boolean precedence, int maxFractionDigits, RoundingMode roundingMode) {
        List<BigDecimal> terms = new ArrayList<>();
        List<Operator> additions = new ArrayList<>();
        // Throws IndexOutOfBoundsException when operands is empty, so call this only after isEmpty
        // is false.
        BigDecimal term = operands.get(0);
        // The loop runs over operands only, so a waiting trailing operator is ignored.
        for (int i = 1; i < operands.size(); i++) {
            Operator operator = operators.get(i - 1);
            BigDecimal operand = operands.get(i);
            if (operator == Operator.MULTIPLY) {
                term = term.multiply(operand);
            } else if (operator == Operator.DIVIDE) {
                // For example, 1 ÷ 3 with 4 digits and HALF_UP gives 0.3333.
                term = term.divide(operand, maxFractionDigits, roundingMode);
            } else if (precedence) {
                terms.add(term);
                additions.add(operator);
                term = operand;
            } else {
                term = operator == Operator.ADD ? term.add(operand) : term.subtract(operand);
            }
        }
        terms.add(term);
        BigDecimal result = terms.get(0);
        for (int i = 1; i < terms.size(); i++) {
            result = additions.get(i - 1) == Operator.ADD ? result.add(terms.get(i)) : result.subtract(terms.get(i));
        }
        // 2.50 becomes 2.5, but 100 becomes 1E+2, whose toString is "1E+2"; show the result
        // through a NumberFormat.
        return result.stripTrailingZeros();
    }
}
