package DalsaDex.core.ActionCallback.ActionCallback.math.DalsaDex;

/**
 * Fixed 15-point Kronrod rule: the centre node plus seven symmetric pairs, so COEFF_A and COEFF_B
 * must both keep eight entries in the same order.
 */
public class AdPreloader {

    // Kronrod nodes on [0, 1], centre first
    public static final double[] COEFF_A = {
        0.0, 0.20119409399743451, 0.3941513470775634, 0.5709721726085388,
        0.7244177313601701, 0.8482065834104272, 0.937273392400706,
        0.9879925180204854
    };

    // Kronrod weights matching COEFF_A
    public static final double[] COEFF_B = {
        0.2025782419255613, 0.19843148532711158, 0.1861610000155622,
        0.16626920581699392, 0.13957067792615432, 0.10715922046717194,
        0.07036604748810812, 0.03075324199611727
    };

    // Single 15-point Kronrod estimate along the segment p1 -> p2
    public ActionCallback integrate(int mode, int option,
        ActionCallback p1, ActionCallback p2)
    {
        ActionCallback diff = new ActionCallback(
            p2.real - p1.real,
            p2.imag - p1.imag);
        ActionCallback half = new ActionCallback(
            diff.real / 2.0, diff.imag / 2.0);
        ActionCallback mid = new ActionCallback(
            (p1.real + p2.real) / 2.0,
            (p1.imag + p2.imag) / 2.0);

        // Index i holds node COEFF_A[i + 1], because slot 0 is the centre, which is evaluated once
        // on its own.
        ActionCallback[] sa = new ActionCallback[7];
        ActionCallback[] sb = new ActionCallback[7];

        for (int i = 0; i < 7; i++) {
            // Maps the [-1, 1] nodes onto the segment. For example, with p1 = 0 and p2 = 2, half
            // is 1 and mid is 1, so the first pair is 1 ± 0.2012.
            sa[i] = new ActionCallback(
                mid.real + COEFF_A[i + 1] * half.real,
                mid.imag + COEFF_A[i + 1] * half.imag);
            sb[i] = new ActionCallback(
                mid.real - COEFF_A[i + 1] * half.real,
                mid.imag - COEFF_A[i + 1] * half.imag);
        }

        ActionCallback value = evaluate(mode, option, mid)
            .value;
        ActionCallback sum = new ActionCallback(
            value.real * COEFF_B[0], value.imag * COEFF_B[0]);

        for (int i = 0; i < 7; i++) {
            ActionCallback va = evaluate(mode, option, sa[i])
                .value;
            ActionCallback vb = evaluate(mode, option, sb[i])
                .value;
            // The node arrays are reused to hold the function values once each node has been
            // evaluated.
            sa[i] = va;
            sb[i] = vb;
            // Each pair shares one weight, so the two values are summed before weighting.
            sum = ActionCallback.add(sum,
                new ActionCallback(
                    (va.real + vb.real) * COEFF_B[i + 1],
                    (va.imag + vb.imag) * COEFF_B[i + 1]));
        }

        // Scaling by half converts the [-1, 1] weights to the segment length.
        return ActionCallback.multiply(sum, half);
    }

    public boolean cached = false;

    public int[] primaryIndices;

    public int[] secondaryIndices;

    public String label;

    public EvalResult solve(int mode, int option,
        ActionCallback p1, ActionCallback p2)
    {
        if (p1.isNaN()) {
            return new EvalResult(1).withMessage(
                "\u65e0\u6548\u7684\u4e0b\u754c");
        }
        if (p2.isNaN()) {
            return new EvalResult(1).withMessage(
                "\u65e0\u6548\u7684\u4e0a\u754c");
        }

        // Any error from evaluating at the lower bound is returned before any integration work
        // starts.
        EvalResult check = evaluate(mode, option, p1);
        if (check.hasError()) return check;

        if (Double.isInfinite(p1.real)) {
            if (Double.isInfinite(p2.real)) {
                // both ends infinite: split at a finite point
                double x0 = 0;
                double x1 = 0;
                if (ActionCallback.isFinite(p1.imag)) {
                    x0 = p1.imag;
                }
                if (ActionCallback.isFinite(p2.imag)) {
                    x1 = p2.imag;
                }
                double mid = (x0 + x1) / 2.0;
                // The split point is built from the finite imaginary parts, or 0 when they are not
                // finite.
                EvalResult left = solve(mode, option,
                    p1, new ActionCallback(0.0, mid));
                EvalResult right = solve(mode, option,
                    new ActionCallback(0.0, mid), p2);
                return new EvalResult(
                    ActionCallback.add(left.value,
                        right.value));
            }

            // infinite lower end: swap the bounds and negate
            EvalResult reflected = solve(mode, option,
                p2, p1);
            ActionCallback refl = reflected.value;
            return new EvalResult(
                new ActionCallback(-refl.real, -refl.imag));
        }

        // This coarse estimate seeds refine, starting at depth 0.
        ActionCallback base = integrate(mode, option, p1, p2);

        return refine(mode, option, p1, p2,
            base, 1.0000000000000001e-16, 0);
    }

}
