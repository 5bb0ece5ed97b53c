package DalsaDex.app.calculator.calculator.engine.DalsaDex;

public class AdPreloader {
    public static final String OPERATORS = "+-*•/^√";
    public volatile boolean running;
    public String expression;
    public int[] positions;
    public static final double[] COEFFICIENTS = new double[]{
        0.2025782419255612728806399794676130278933956138433880573253077727,
        0.1984314853271115764561183264438533905461490635511193974020646103,
        0.1861610000155621906308940428774115063519170614976676624238538997,
        0.1662692058169939335532540418968910383120721956176832385322945699,
        0.1395706779261543882978722366407047767801877460180155013633534752,
        0.1071592204671719350778523823879927271875736363004361007051208527,
        0.0703660474881081247092674164905602512586666571792207617255994583,
        0.0307532419961172683888596459501452926712952806198757172400229974,
        };

    /**
     * A '+' or '-' counts as a sign only if it follows an operand. At position 0, or after an
     * operator or 'E', it is not a sign.
     */
    private boolean isUnarySign(int pos) {
        if (pos == 0)
            return false;
        char c = expression.charAt(pos);
        if (c != '-' && c != '+')
            return false;
        char p = expression.charAt(pos - 1);
        if (isOperatorChar(p) || p == 'E')
            return false;
        if (CharKinds.isNameChar(p)) {
            int i;
            for (i = pos + 1; i < expression.length(); i++) {
                c = expression.charAt(i);
                if (c < '0' || c > '9')
                    break;
            }
            // After a name character, a sign followed by digits that run to the end of the
            // expression is treated as binary.
            if (i == expression.length())
                return false;
            if (i == pos + 1)
                return true;
            // Digits that continue into a name character, a letter A to F, or '.' make the sign
            // unary.
            return CharKinds.isNameChar(c) || (c >= 'A' && c <= 'F') || c == '.';
        }
        return true;
    }

    /**
     * Both arguments are modified, so callers must not reuse them afterwards.
     */
    private ComplexNumber combine(ComplexNumber left, ComplexNumber right) {
        ComplexNumber result = new ComplexNumber(1.0);
        // Multiplies the ratios down while both real parts stay above 1; the arguments are changed in place
        while (left.re > 1 && right.re > 1) {
            ComplexNumber term = new ComplexNumber(left.re / right.re);
            result = ComplexNumber.multiply(term, result);
            left.re -= 1;
            right.re -= 1;
            // An invalid product is returned as is, so its error is passed on.
            if (!result.isValid())
                return result;
            if (!running)
                return new ComplexNumber().withError(2);
        }

        ComplexNumber x = permutations(left, right);
        result = ComplexNumber.multiply(ComplexNumber.divide(x, ComplexNumber.gamma(new ComplexNumber(right.re + 1, right.im))), result);
        return result;
    }

    /**
     * Accepts only real operands and returns error 3 otherwise. Uses repeated subtraction, for
     * example 12 and 8 give 4, 8, then 4, 4.
     */
    private EvalResult gcd(ComplexNumber a, ComplexNumber b) {
        if (a.im != 0 || b.im != 0)
            return new EvalResult(3);
        double a1 = a.re, a2 = b.re;
        while (a1 != a2) {
            // Checked on each step so a long run can be stopped with error 2.
            if (!running)
                return new EvalResult(2);
            if (a1 > a2)
                a1 -= a2;
            else
                a2 -= a1;
        }
        return new EvalResult(new ComplexNumber(a1));
    }

}
