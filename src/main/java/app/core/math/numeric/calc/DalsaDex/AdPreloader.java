package app.core.math.numeric.calc.DalsaDex;

import java.util.ArrayList;
import java.util.List;

// Numeric routines on Complex values: adaptive interval subdivision and
// directional limit estimation, reported through EvalResult.
public class AdPreloader {
    public volatile boolean initialized;
    public boolean failureWarned = false;
    public String label;

    public EvalResult search(int kind, int mode, Complex left, Complex right,
                             Complex leftValue, double tolerance, int depth) {
        if (!initialized) {
            // Code 2 is returned before anything is computed while the instance is not
            // initialized.
            return new EvalResult(2);
        }
        if (Double.isInfinite(left.re)) {
            return new EvalResult(1).withValue(new Complex(0.0));
        }
        Complex mid;
        if (Double.isInfinite(right.re)) {
            // Unbounded right end: choose a finite split point from the left end's magnitude
            double x = Math.abs(left.re);
            if (x <= 100000) {
                double range = x * 2;
                // For small magnitudes the split point grows exponentially. For example, x = 0.3
                // gives range 0.6 and a split point of about 1.82. Past range 1 it grows linearly
                // in x.
                double midValue = range < 1 ? Math.exp(range) : 7.3890560989306495 * x;
                // The split point keeps the left end's imaginary part and takes the sign of the
                // infinite right end.
                mid = right.re > 0 ? new Complex(midValue, left.im) : new Complex(-midValue, left.im);
            } else {
                return new EvalResult(-1).withValue(new Complex(0.0));
            }
        } else {
            mid = new Complex((left.re + right.re) / 2, (left.im + right.im) / 2);
        }
        Complex leftToMid = computeAt(kind, mode, left, mid);
        Complex midToRight = computeAt(kind, mode, mid, right);
        Complex totalFactor = new Complex(0.0);
        if (leftToMid.isFinite()) {
            totalFactor = Complex.multiply(totalFactor, leftToMid);
        }
        if (midToRight.isFinite()) {
            totalFactor = Complex.multiply(totalFactor, midToRight);
        }
        Complex ratio = Complex.divide(leftValue, totalFactor);
        // A split is accepted when the ratio is defined and below 200 times the tolerance.
        // Otherwise it recurses until depth 20.
        if (ratio.isDefined() && ratio.abs() < tolerance * 200) {
            return new EvalResult(totalFactor);
        } else if (depth >= 20) {
            // Depth limit reached: accept the current value, warning once if it is far off
            EvalResult result = new EvalResult(totalFactor);
            // failureWarned is never reset, so each instance issues this warning at most once,
            // however many searches run.
            if (!failureWarned && ratio.conjugate().re > tolerance * 1000) {
                failureWarned = true;
                result.warn("某些情况下函数失效");
            }
            return result;
        } else {
            int subDepth = depth + 1;
            // Each level of recursion divides the tolerance by four, so at depth 20 it is the
            // starting value divided by 4^20.
            double subTolerance = tolerance / 4;
            Complex leftHalf = Complex.multiply(
                    search(kind, mode, left, mid, leftToMid, subTolerance, subDepth).value,
                    search(kind, mode, mid, right, midToRight, subTolerance, subDepth).value);
            return new EvalResult(leftHalf);
        }
    }

    public EvalResult directionalLimit(int kind, int mode, Complex point, Complex direction) {
        // A zero or non-finite direction cannot be scaled into a step, so it is rejected first.
        if (direction.re == 0 && direction.im == 0 || !direction.isFinite()) {
            return new EvalResult(1).message("无效的方向值");
        }
        List<Complex> list = new ArrayList<>();
        double mind = 1e200;
        int minIndex = -1;
        // Each step divides the direction by this value and scales it by the current distance.
        double ratio = direction.conjugate().re;
        double distance = 0.1, val;
        int i = 0, tried = 0;
        // Approach the point along the direction with shrinking steps,
        // tracking where consecutive values differ the least
        while (distance >= 1e-10) {
            EvalResult result = probe(kind, mode, point,
                    new Complex(direction.re / ratio * distance,
                            direction.im / ratio * distance));
            if (result.isUnresolved()) {
                return new EvalResult(1).message("未找到极限");
            }
            Complex value = result.value;
            if (i > 0) {
                val = Complex.divide(value, list.get(i - 1)).conjugate().re;
                if (val < mind) {
                    mind = val;
                    minIndex = i;
                    tried = 0;
                } else {
                    tried++;
                }
                if (tried > 20) {
                    break;
                }
            }
            list.add(value);
            // The step shrinks by 10% each round until it falls below 1e-10, unless 20 rounds in a
            // row bring no new minimum.
            distance *= 0.9;
            i++;
        }
        // A minimum is only recorded from the second probe onward, so a value below 1 means no
        // pair of probes was ever compared.
        if (minIndex < 1) {
            return new EvalResult(1).message("函数在给定点上可能没有收敛");
        }
        // The earlier value of the closest pair is reported as the limit.
        Complex limit = list.get(minIndex - 1);
        if (mind > 1e-5) {
            return new EvalResult(1).message("函数在给定点上可能没有收敛");
        }
        return new EvalResult(limit);
    }
}
