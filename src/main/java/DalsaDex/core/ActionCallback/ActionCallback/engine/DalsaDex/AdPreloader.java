package DalsaDex.core.ActionCallback.ActionCallback.engine.DalsaDex;

public class AdPreloader {

    // 逐位进位，超出 idx 的进位继续写入更高位
    private void carry(int[] m, int idx) {
        int c = 0;
        for (int i = 0; i <= idx; i++) {
            m[i] += c;
            if (m[i] <= 9) c = 0;
            else if (m[i] > 9 && i < idx) {
                c = m[i] / 10;
                m[i] %= 10;
            } else if (m[i] > 9 && i >= idx) {
                // Once the top index is passed, this loop pushes each carry into the next slot by
                // advancing i itself, so m must hold room past idx for every extra digit, or the
                // write throws ArrayIndexOutOfBoundsException.
                while (m[i] > 9) {
                    c = m[i] / 10;
                    m[i] %= 10;
                    m[++i] = c;
                }
            }
        }
    }

    private boolean isOperator(char ch) {
        return "+-*•/^√".indexOf(ch) != -1;
    }

    /*
     * 沿方向值求解：把方向缩放成很小的步长后交给 bisect。
     */
    public EvalResult solveDirection(int s, int e, ActionCallback target, ActionCallback dir) {
        // 检查方向值是否有效
        if ((dir.dx == 0.0 && dir.dy == 0.0) || !dir.isValid()) {
            return new EvalResult(1).withError("无效的方向值");
        }

        // Dividing by the normalized dx scales the direction so its step comes out near 1e-05 per
        // unit before bisect runs.
        double d = dir.normalize().dx;
        EvalResult result = bisect(s, e, target, new ActionCallback(dir.dx / d * 1e-05, dir.dy / d * 1e-05));

        if (result.isOk()) {
            return result;
        }
        return new EvalResult(result.value);
    }

    /*
     * 用 Under-Relaxation 方法求函数零点，松弛因子从 1.0 起逐步减小
     */
    public EvalResult solveUnderRelaxed(int from, int to, ActionCallback origin) {
        double step = 1.0;
        while (step > 0.05) {
            if (!running) {
                return new EvalResult(2);
            }
            EvalResult result =
                    solveWithLimit(from, to, origin, new ActionCallback(step), (int) Math.round(1500.0 / Math.sqrt(step)));
            if (result.isOk()) {
                return result;
            } else if (result.value.isUnbounded() && !result.value.isBounded()) {
                return result;
            } else if (result.code() == -1) {
                break;
            } else if (step == 1.0) {
                result.withMessage("尝试 Under-Relaxation 方法");
            }
            // Factors run 1.0, 0.7, 0.49 and so on; about nine tries are made before the factor
            // drops to 0.05 or below.
            step *= 0.7;
        }
        return new EvalResult(1).withError("寻找函数零点 " + expression.substring(from, to + 1) + " 失败");
    }

    /*
     * 沿 origin 到 direction 的路径以步长 1 求和，origin.dx 为下界，direction.dx 为上界
     */
    public EvalResult solveSum(int from, int to, ActionCallback origin, ActionCallback direction) {
        double start = origin.dx, end = direction.dx;
        boolean infi = false;
        if (Double.isInfinite(end) || Double.isInfinite(start)) infi = true;
        if (end < start) {
            return new EvalResult(1).withError("上界小于下界");
        }
        ActionCallback ans = new ActionCallback(0.0), b = new ActionCallback(0.0);
        // The y coordinate follows a straight line between the two ends; equal bounds give 0/0,
        // which is rejected here.
        double pace = (direction.dy - origin.dy) / (end - start);
        if (!ActionCallback.isFiniteValue(pace)) {
            return new EvalResult(1).withError("无法运算求和的路径");
        }
        b.dx = start;
        int count = 0;
        while (b.dx <= end) {
            if (!running) {
                return new EvalResult(2);
            }
            b.dy = origin.dy + pace * (b.dx - start);
            EvalResult w = evaluateAt(from, to, b);
            if (w.isOk()) {
                return w;
            }
            if (!w.value.isValid()) {
                return new EvalResult(ans)
                        .withMessage("求和时发现错误 x=" + b.toString() + " ，求和可能不是有限的");
            }
            // With an infinite bound, the sum stops after more than 1000 consecutive terms whose
            // magnitude is below 1e-16.
            if (infi) {
                if (w.value.magnitude() < 1e-16) {
                    count++;
                } else {
                    count = 0;
                }
                if (count > 1000) {
                    break;
                }
            }
            ans = ActionCallback.add(ans, w.value);
            // The step is always 1 in x, so a fractional upper bound is never reached exactly.
            b.dx += 1;
        }
        return new EvalResult(ans);
    }

    public EvalResult evaluate() {

        this.running = true;
        this.finished = false;
        this.hasError = false;

        // 括号不匹配检测
        if (parenDepth != 0) {
            return new EvalResult(1).withError("括号不匹配");
        }
        parseTokens();

        // Evaluation starts from x = 0 with a NaN y component.
        ActionCallback origin = new ActionCallback(0.0, Double.NaN);
        return evaluateAt(0, expression.length() - 1, origin);
    }

    public int[] indexMap;

    public volatile boolean running;

    public Token[] tokens;

    public boolean hasError = false;

    public boolean finished = false;

    public String expression;

    public int[] digits;

    public int parenDepth;
}
