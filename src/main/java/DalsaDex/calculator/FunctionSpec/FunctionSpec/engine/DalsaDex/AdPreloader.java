package DalsaDex.calculator.FunctionSpec.FunctionSpec.engine.DalsaDex;

public class AdPreloader {

    public static final String OPERATORS = "+-*\u2022/^\u221A";

    public static final double[] CURVE_TABLE = {
        0.0, 0.20119409399743451, 0.3941513470775634, 0.5709721726085388,
        0.7244177313601701, 0.8482065834104272, 0.937273392400706, 0.9879925180204854
    };

    public int[] funcIndexCache;

    public volatile boolean cancelled;

    public boolean degreeMode = false;

    public String expression;

    public int[] indexMap;

    public int[] nextIndex;

    public int[] argCounts;

/**
 * Evaluates the function call spanning start..end (inclusive) and returns its value or an error
 * result. Argument positions below minArgs are passed as expression ranges, not values, so the
 * callee can re-evaluate them itself.
 */
private EvalResult evaluateFunction(int start, int end, FunctionSpec x) {
        String s = expression.substring(start, end + 1);
        // === FunctionType 静态查找缓存 ===
        if (funcIndexCache[start] < 0) {
            for (int k = 0; k < AppExtKt.FUNCTIONS.length; k++) {
                // The check requires "(" right after the name, so a name that is a prefix of
                // another only matches when the bracket follows directly. The first match in table
                // order wins.
                if (s.startsWith(AppExtKt.FUNCTIONS[k].name + "(")) {
                    funcIndexCache[start] = k;
                    break;
                }
            }
        }
        int i = funcIndexCache[start];
        if (i < 0) return new EvalResult(1).withError("没有函数 “" + s.substring(0, s.length()) + "”");
        final int funcType = AppExtKt.FUNCTIONS[i].code;
        // k is the position of the opening bracket, so the argument list starts at k + 1.
        final int k = start + AppExtKt.FUNCTIONS[i].name.length();
        final int f = AppExtKt.FUNCTIONS[i].minArgs;
        final int n;
        // An empty list such as "f()" gives zero arguments. Otherwise argCounts at the bracket
        // holds the separator count, so the argument count is one more.
        if (this.expression.charAt(k + 1) == ')') n = 0;
        else n = argCounts[k] + 1;
        // The args array has ten slots, but only up to nine arguments are accepted here.
        if (n > 9) return new EvalResult(1).withError("函数 “" + AppExtKt.FUNCTIONS[i].name + "” 参数错误");

        FunctionSpec[] args = new FunctionSpec[10];
        EvalResult r;
        if (n > 0) {
            int j = k;
            int index = 0;
            // arguments before minArgs are left unevaluated for the callee
            while (nextIndex[j] >= 0) {
                if (index >= f) {
                    r = evalParam(j + 1, nextIndex[j] - 1, x);
                    if (r.isError()) {
                        return r.withError("函数 “" + AppExtKt.FUNCTIONS[i].name + "” 参数无效");
                    }
                    args[index] = r.value;
                }
                j = nextIndex[j];
                index++;
            }
        }
        // the case key is the function's code plus its argument count
        final int funcIdx = funcType + n;
        switch (funcIdx) {
            case 61:
                return new EvalResult(args[0].copy());
            case 81:
                return new EvalResult(args[0].negate());
            case 431:
                if (args[0].imag != 0.0) return new EvalResult(3);
                return new EvalResult(new FunctionSpec(Math.round(Math.random() * args[0].real)));
            case 430:
                return new EvalResult(new FunctionSpec(Math.round(Math.random())));
            case 180:
                // Reading memory with no arguments returns the stored value. The one-argument form
                // below stores its argument and also returns it.
                return new EvalResult(memory);
            case 181:
                memory = args[0];
                return new EvalResult(args[0]);
            case 421:
                if (args[0].imag != 0.0) return new EvalResult(3);
                return new EvalResult(new FunctionSpec(Math.signum(args[0].real)));
            case 200:
                return new EvalResult(new FunctionSpec(Math.random(), Math.random()));
            case 201:
                return new EvalResult(new FunctionSpec(args[0].real * Math.random(), args[0].imag * Math.random()));
            case 71:
                return new EvalResult(args[0].reciprocal());
            case 300:
                EvalResult.setBase(10);
                // These informational messages travel in the error field of a result whose status
                // is 0.
                return new EvalResult(0).withError("精度设置为 " + EvalResult.precision + " 位小数");
            case 310:
                EvalResult.setBase(10);
                return new EvalResult(0)
                        .withError("输出进制被设置为 10 进制，精度为 " + EvalResult.precision + " 位小数");
            case 301:
                if (args[0].imag != 0.0) return new EvalResult(3);
                int newPrecision = (int) Math.round(args[0].real);
                if (newPrecision < 0) {
                    return new EvalResult(1).withValue(new FunctionSpec(1.0)).withError("精度过低");
                }
                if (newPrecision > EvalResult.MAX_PRECISION) {
                    return new EvalResult(1).withValue(new FunctionSpec(1.0))
                            .withError("设置的精度过高，最大精度是 " + EvalResult.MAX_PRECISION + " 位小数");
                }
                EvalResult.precision = newPrecision;
                return new EvalResult(0)
                        .withError("精度设置为 " + newPrecision + " 位小数");
            case 311: {
                if (args[0].imag != 0.0) return new EvalResult(3);
                int newBase = (int) Math.round(args[0].real);
                // Only bases 2 to 10, 12 and 16 pass this check; for example 11 and 17 are
                // rejected. The accepted base appears only in the message, while the base passed
                // to setBase is 10.
                if ((newBase < 2 || newBase > 10) && newBase != 12 && newBase != 16) {
                    return new EvalResult(1).withValue(new FunctionSpec(1.0)).withError("函数的参数无效");
                } else {
                    EvalResult.setBase(10);
                    return new EvalResult(0)
                            .withError("输出进制被设置为 " + newBase + " 进制，精度为 " + EvalResult.precision + " 位小数");
                }
            }
            case 242:
                // These cases hand the raw first argument range, bracket to first separator, to a
                // helper. The first argument is never evaluated here, and args[1] is passed as the
                // value to use.
                return evalParam(k + 1, nextIndex[k] - 1, args[1]);
            case 222:
                return evalOne(k + 1, nextIndex[k] - 1, args[1]);
            case 232:
                return evalTwo(k + 1, nextIndex[k] - 1, args[1]);
            case 212: {
                // Rounding to dp places scales by 10^dp. For example, 3.14159 with dp = 2 gives
                // round(314.159) / 100 = 3.14, and each part of the complex number is rounded
                // separately.
                double dp = Math.round(args[1].real);
                if (dp < 0.0) {
                    return new EvalResult(1).withError("设置的精度过低");
                }
                // The cap of 15 places keeps the scale factor within about 1e15.
                if (dp > 15.0) {
                    return new EvalResult(1)
                            .withError("设置的精度过高");
                }
                double factor = Math.pow(10.0, dp);
                double rounded = Math.round(args[0].real * factor) / factor;
                double roundedImag = Math.round(args[0].imag * factor) / factor;
                return new EvalResult(new FunctionSpec(rounded, roundedImag));
            }
            case 211:
                return new EvalResult(new FunctionSpec(Math.round(args[0].real), Math.round(args[0].imag)));
            case 111:
                if (FunctionSpec.angleMode == 1) {
                    // In angle mode 1, only a real part of exactly 90 is rejected. Other odd
                    // multiples of 90 still reach tan and cot.
                    if (args[0].real == 90.0) {
                        return new EvalResult(1).withError("表达式错误");
                    } else {
                        return new EvalResult(FunctionSpec.tan(args[0]));
                    }
                } else {
                    return new EvalResult(FunctionSpec.tan(args[0]));
                }
            case 461:
                if (FunctionSpec.angleMode == 1) {
                    if (args[0].real == 90.0) {
                        return new EvalResult(1).withError("表达式错误");
                    } else {
                        return new EvalResult(FunctionSpec.cot(args[0]));
                    }
                } else {
                    return new EvalResult(FunctionSpec.cot(args[0]));
                }
            case 11:
                return new EvalResult(FunctionSpec.sin(args[0]));
            case 21:
                return new EvalResult(FunctionSpec.cos(args[0]));
            case 321:
                return new EvalResult(FunctionSpec.sqrt(args[0]));
            case 331:
                return new EvalResult(FunctionSpec.radians(args[0]));
            case 31:
                return new EvalResult(new FunctionSpec(args[0].real));
            case 41:
                return new EvalResult(new FunctionSpec(args[0].imag));
            case 141:
                return new EvalResult(FunctionSpec.abs(args[0]));
            case 51:
                return new EvalResult(FunctionSpec.asin(args[0]));
            case 91:
                return new EvalResult(FunctionSpec.acos(args[0]));
            case 101:
                return new EvalResult(FunctionSpec.atan(args[0]));
            case 412:
                return new EvalResult(FunctionSpec.atan2(args[0], args[1]));
            case 151:
                return new EvalResult(FunctionSpec.sinh(args[0]));
            case 161:
                return new EvalResult(new FunctionSpec(Math.floor(args[0].real), Math.floor(args[0].imag)));
            case 171:
                return new EvalResult(new FunctionSpec(Math.ceil(args[0].real), Math.ceil(args[0].imag)));
            case 121:
                return new EvalResult(FunctionSpec.log(args[0]));
            case 131:
                return new EvalResult(FunctionSpec.ln(args[0]));
            case 191:
                return new EvalResult(new FunctionSpec(args[0].real, -args[0].imag));
            case 342:
                return new EvalResult(FunctionSpec.pow(args[0], args[1]));
            case 352:
                return new EvalResult(FunctionSpec.root(args[0], args[1]));
            case 452:
                return new EvalResult(FunctionSpec.binomial(args[0],
                        FunctionSpec.divide(new FunctionSpec(1.0), args[1])));
            case 282:
                return new EvalResult(maxOf(args[0], args[1]));
            case 292:
                return new EvalResult(minOf(args[0], args[1]));
            case 361:
                // The factorial path accepts 0 and positive whole real parts. The imaginary part
                // is not checked.
                if (args[0].real % 1 != 0 || args[0].real < 0)
                    return new EvalResult(1).withError("阶乘函数的参数必须是自然数");
                else return factorialOf(args[0]);
            case 471:
                return new EvalResult(FunctionSpec.factorial(args[0]));
            case 371:
                if (args[0].real % 1 != 0 || args[0].real <= 0)
                    return new EvalResult(1).withError("寻找质数的参数必须是正整数");
                else return primeFactors(args[0]);
            case 381:
                if (args[0].real % 1 != 0 || args[0].real <= 0)
                    return new EvalResult(1).withError("参数必须是正整数");
                else return new EvalResult(fibonacci(args[0]));
            case 432:
                if (args[0].imag != 0 || args[1].imag != 0)
                    return new EvalResult(3);
                else
                    return new EvalResult(new FunctionSpec(Math.round(args[0].real
                            + Math.random() * (args[1].real - args[0].real))));
            case 442:
                if (args[0].imag != 0 || args[1].imag != 0)
                    return new EvalResult(3);
                else
                    return new EvalResult(new FunctionSpec(args[0].real % args[1].real));
            case 392:
                if (args[0].real % 1 != 0 || args[1].real % 1 != 0 || args[0].real <= 0 || args[1].real <= 0) {
                    return new EvalResult(1).withError("参数必须是正整数");
                } else return gcd(args[0], args[1]);
            case 402:
                if (args[0].real % 1 != 0 || args[1].real % 1 != 0 || args[0].real <= 0 || args[1].real <= 0) {
                    return new EvalResult(1).withError("参数必须是正整数");
                } else return lcm(args[0], args[1]);
            case 251:
                 return evalBinary(k + 1, nextIndex[k] - 1,
                            new FunctionSpec(Math.random() * 2.0 + -1.0, Math.random() * 2.0 + -1.0));
            case 252:
                  return evalBinary(k + 1, nextIndex[k] - 1, args[1]);
            case 223:
                // Three-argument range helpers receive the first argument's range unevaluated,
                // together with the evaluated second and third arguments.
                return evalRange1(k + 1, nextIndex[k] - 1, args[1], args[2]);
            case 233:
                return evalRange2(k + 1, nextIndex[k] - 1, args[1], args[2]);
            case 263:
                return evalRange3(k + 1, nextIndex[k] - 1, args[1], args[2]);
            case 273:
                return evalRange4(k + 1, nextIndex[k] - 1, args[1], args[2]);
            default:
                return new EvalResult(1).withError("函数 “" + AppExtKt.FUNCTIONS[i].name + "” 参数错误");
        }
    }


}
