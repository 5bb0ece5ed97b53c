package DalsaDex.engine.ActionCallback.ActionCallback.numeric.DalsaDex;

public class AdPreloader {
    public ActionCallback[] samples;
    public int[] phases;
    public int[] radii;
    public int[] steps;
    public int depth;
    public volatile boolean running;
    public boolean warned = false;

    // Central difference: (f(a + b) - f(a - b)) / (2 * b)
    public EvalResult search(int iteration, int depth, ActionCallback a, ActionCallback b) {
        // The point a - b is evaluated first; if it is invalid, a + b is never evaluated.
        ActionCallback direction = ActionCallback.subtract(a, b);
        EvalResult side1 = evaluate(iteration, depth, direction);
        if (side1.isConverged()) {
            return side1;
        } else if (side1.point.isValid()) {
            ActionCallback opposite = ActionCallback.add(a, b);
            EvalResult side2 = evaluate(iteration, depth, opposite);
            if (side2.isConverged()) {
                return side2;
            } else {
                ActionCallback gap = ActionCallback.subtract(side2.point, side1.point);
                // The divisor is 2b component by component, so for b = (1e-5, 0) the y component
                // divides by zero.
                ActionCallback factor = new ActionCallback(b.x * 2.0, b.y * 2.0);
                ActionCallback result = ActionCallback.divide(gap, factor);
                return new EvalResult(result);
            }
        } else {
            // -1 marks a failed evaluation; callers pass it on through the same invalid-point
            // check.
            return new EvalResult(-1);
        }
    }

    // Richardson extrapolation of two step sizes: (4 * D(b) - D(2b)) / 3
    public EvalResult refine(int iteration, int depth, ActionCallback a, ActionCallback b) {
        EvalResult side1 = search(iteration, depth, a, b);
        if (side1.isConverged()) {
            return side1;
        } else if (side1.point.isValid()) {
            // The second estimate uses twice the step so the blend (4·D(b) − D(2b)) / 3 cancels
            // the leading error term.
            ActionCallback direction2 = new ActionCallback(b.x * 2.0, b.y * 2.0);
            EvalResult side2 = search(iteration, depth, a, direction2);
            if (side2.isConverged()) {
                return side2;
            } else {
                double blendedX = side1.point.x * 4.0 - side2.point.x;
                double blendedY = side1.point.y * 4.0 - side2.point.y;
                ActionCallback result = ActionCallback.divide(new ActionCallback(blendedX, blendedY), new ActionCallback(3.0));
                return new EvalResult(result);
            }
        } else {
            return new EvalResult(-1);
        }
    }

    // Averages the estimate over eight step directions and warns once if they disagree
    public EvalResult probe(int iteration, int depth, ActionCallback direction) {
        ActionCallback[] results = new ActionCallback[8];
        double epsilon = 1.0E-5;
        ActionCallback sum = new ActionCallback(0.0);

        for (int k = 0; k < 8; ++k) {
            // Angles run from 0 to 7π/8 in π/8 steps, so the eight directions cover a half circle;
            // each step has length epsilon.
            double theta = (double) k * 3.141592653589793 / 8.0;
            ActionCallback direction2 = new ActionCallback(Math.cos(theta) * epsilon, Math.sin(theta) * epsilon);
            EvalResult side = refine(iteration, depth, direction, direction2);
            if (side.isConverged()) {
                return side;
            }
            results[k] = side.point;
            sum = ActionCallback.add(sum, results[k]);
        }

        // This is the mean of the eight estimates, for example (8, 16) summed gives (1, 2).
        sum.x /= 8.0;
        sum.y /= 8.0;
        double maxDeviation = 0.0;

        for (int k = 0; k < 8; ++k) {
            ActionCallback deviation = ActionCallback.subtract(results[k], sum);
            // This adds up the deviation lengths of all eight estimates, so the warning threshold
            // applies to their total rather than to any single one.
            maxDeviation += deviation.length();
        }

        EvalResult result = new EvalResult(sum);
        // The warned flag is never reset here, so only the first disagreeing probe on this
        // instance logs.
        if (!this.warned && maxDeviation > 1.0E-5) {
            this.warned = true;
            result.log("某些情况下函数失效");
        }

        return result;
    }

    public ActionCallback merge(ActionCallback a, ActionCallback b) {
        return combine(a, b);
    }

    public void stop() {
        this.running = false;
    }
}
