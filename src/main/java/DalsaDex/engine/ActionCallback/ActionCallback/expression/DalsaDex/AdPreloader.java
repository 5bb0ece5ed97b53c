package DalsaDex.engine.ActionCallback.ActionCallback.expression.DalsaDex;

public class AdPreloader {
    public static final double eSquared = 7.3890560989306495;

    public String expr;
    public Token[] points;
    public int[]   indexMap;
    public int[]   tokenStarts;
    public int[]   tokenEnds;

    // ═══════════════════════════════════════════════════════════════
    // LIMIT ESTIMATION BY EXTRAPOLATION FROM FOUR SAMPLE POINTS
    // ═══════════════════════════════════════════════════════════════

    // A finite point x is approached from both sides with step y; otherwise the
    // limit is taken at infinity along the direction of y.
    private EvalResult evaluate(int start, int end, ActionCallback x, ActionCallback y) {
        boolean useDual = x.isFinite();

        ActionCallback p0, p1, p2, p3;
        if (useDual) {
            p0 = ActionCallback.add(x, y);
            p1 = ActionCallback.add(x, ActionCallback.multiply(y, FAR_STEP_SCALE));
            p2 = ActionCallback.subtract(x, y);
            p3 = ActionCallback.subtract(x, ActionCallback.multiply(y, FAR_STEP_SCALE));
        } else {
            // y is scaled to unit length, so only its direction matters here. A zero y divides by
            // zero.
            double n = y.abs();
            p0 = new ActionCallback(y.re / n, y.im / n);
            p1 = new ActionCallback(p0.re * 2, p0.im * 2);
            p2 = new ActionCallback(p0.re * 3, p0.im * 3);
            p3 = new ActionCallback(p0.re * 4, p0.im * 4);
        }

        // The samples are evaluated in order, and the first error is returned as is without trying
        // the remaining points.
        EvalResult r0 = evaluateRange(start, end, p0);
        if (r0.hasError()) return r0;
        EvalResult r1 = evaluateRange(start, end, p1);
        if (r1.hasError()) return r1;
        EvalResult r2 = evaluateRange(start, end, p2);
        if (r2.hasError()) return r2;
        EvalResult r3 = evaluateRange(start, end, p3);
        if (r3.hasError()) return r3;

        ActionCallback v0 = r0.value;
        ActionCallback v1 = r1.value;
        ActionCallback v2 = r2.value;
        ActionCallback v3 = r3.value;

        ActionCallback deriv;

        if (useDual) {
            // Summing the values at opposite offsets (x+y with x-y, and the far pair likewise)
            // gives equal weight to both sides of x.
            ActionCallback d01 = ActionCallback.add(v0, v2);
            ActionCallback d23 = ActionCallback.add(v1, v3);
            ActionCallback fd01 = ActionCallback.multiply(d01, NEAR_WEIGHT);
            ActionCallback fd23 = ActionCallback.multiply(d23, FAR_WEIGHT);
            deriv = ActionCallback.add(fd01, fd23);
        } else {
            // Cubic extrapolation in 1/t to 1/t = 0 from samples at t = 1, 2, 3, 4. The weights
            // -1, 24, -81, 64 sum to 6, so dividing by 6 returns a constant function unchanged.
            // The result is exact when f is a cubic polynomial in 1/t.
            double rr = -v0.re + 24 * v1.re - 81 * v2.re + 64 * v3.re;
            double ri = -v0.im + 24 * v1.im - 81 * v2.im + 64 * v3.im;
            double d = 6.0;
            deriv = new ActionCallback(rr / d, ri / d);
        }

        return new EvalResult(deriv);
    }

    private boolean needsImplicitMultiply(int i) {
        // Position 0 has no previous character, and this check also keeps charAt(i - 1) in range.
        if (i == 0) return false;
        char cur = expr.charAt(i), prev = expr.charAt(i - 1);
        boolean endsVal       = (prev == ')' || prev == '∞' || prev == 'π' || prev == '°' || prev == '!' || prev == '%');
        boolean prevIsDigit   = (prev >= '0' && prev <= '9') || prev == '.';
        boolean prevIsUnitVar = Symbols.isVariableSymbol(prev);
        boolean prevIsVar     = (prev >= 'a' && prev <= 'z');
        boolean curIsDigit    = (cur >= '0' && cur <= '9') || cur == '.';
        // For example, "2x", "2(", ")(" and "π(" each get an implied multiplication.
        if ((cur >= 'a' && cur <= 'z' || cur == '(') && (prevIsDigit || endsVal || prevIsUnitVar)) return true;
        // For example, "x2" reads as x times 2.
        if (curIsDigit && (endsVal || prevIsVar)) return true;
        if ((cur == '∞' || cur == 'π' || cur == '°' || cur == '%' || cur == 'Γ' || cur == '√' || cur == '!')
                && (prevIsDigit || endsVal || prevIsUnitVar || prevIsVar)) return true;
        return false;
    }

    private void initArrays() {
        indexMap = new int[expr.length()];
        points   = new Token[expr.length()];
        for (int k = 0; k < points.length; k++) {
            points[k]   = new Token();
            // -1 marks a character that is not yet mapped to any token.
            indexMap[k] = -1;
        }
    }
}
