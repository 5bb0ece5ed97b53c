/*
 * Parses and evaluates calculator expressions over complex numbers, including function calls,
 * constants, a memory register and numeric calculus such as derivatives, limits, integrals, sums
 * and root finding. The static evaluate(text) builds an instance whose constructor scans brackets
 * and commas into depth and link tables. The instance evaluate() then checks bracket balance,
 * allocates the per-range caches in parseTokens and calls evaluateRange on the whole text.
 * evaluateRange splits a range at its loosest operator and recurses, recording each split in the
 * actions table so the numeric routines can re-run the same range many times with a different x.
 * Function calls go through evaluateFunction, which dispatches on the function's code plus its
 * argument count, while long loops poll the volatile running flag that stop() clears.
 */
package DalsaDex.tools.calculator.scientific.core.DalsaDex;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import DalsaDex.core.ActionCallback.ActionCallback.calc.DalsaDex.AppExtKt;
import DalsaDex.core.ActionCallback.ActionCallback.calc.DalsaDex.BaseConverter;
import DalsaDex.core.ActionCallback.ActionCallback.calc.DalsaDex.EvalResult;

// The scientific expression evaluator: Numberic.evaluate(text) gives {value or message, "true" when it
// is a message to show as is}.
public class Numberic {
// Holds an expression and, from its constructor, a scan of where its groups and commas sit.
    // e squared
    public static final double EXP_TWO = 7.3890560989306495;
    // the valid operator symbols
    public static final String OPERATORS = "+-*\u2022/^\u221a";
    public static Complex sharedCallback = new Complex();
    public static final double[] NODES = new double[]{0.0, 0.20119409399743451, 0.3941513470775634, 0.5709721726085388, 0.7244177313601701, 0.8482065834104272, 0.937273392400706, 0.9879925180204854};
    public static final double[] WEIGHTS = new double[]{0.2025782419255613, 0.19843148532711158, 0.1861610000155622, 0.16626920581699392, 0.13957067792615432, 0.10715922046717194, 0.07036604748810812, 0.03075324199611727};
    /**
     * Weights for the finite-point case of the four-argument evaluate, applied to the pairs f(x±y)
     * and f(x±(√2+1)y). They sum to 1/2 and each one covers two samples, so a constant c comes
     * back as c. With a = √2+1, (1−√2)a² equals −a, so for f(t) = t² at x = 0 the y² terms cancel:
     * C_PLUS·2y² + C_MINUS·2a²y² = (y²/2)(a − a) = 0.
     */
    public static final Complex C_PLUS = new Complex((Math.sqrt(2.0) + 1.0) / 4.0);
    public static final Complex C_MINUS = new Complex((1.0 - Math.sqrt(2.0)) / 4.0);
    /**
     * Scale of the outer sample pair in the finite-point case of the four-argument evaluate, which
     * reads x ± (√2+1)·y alongside x ± y.
     */
    public static final Complex SQRT2_PLUS_ONE = new Complex(Math.sqrt(2.0) + 1.0);

    public Complex[] children;
    public int[] indices;
    public volatile boolean ready;
    // the expression that was scanned
    public String expression;

    // for each brace or comma, the index of the opening brace of its group
    public int[] openIndex;
    // for each opening brace or comma, the index of the next comma or closing brace of its group
    public int[] closeIndex;
    // the number of commas in the group opened at a given index
    public int[] commaCount;
    // depth of parentheses in the expression
    public int[] depth;
    // the number of groups opened but not yet closed
    public int groupCount;
    public boolean failed = false;
    public boolean closed = false;

    /**
     * Scans the text once, left to right, keeping a stack of open-bracket positions. depth rises
     * on the character after each '(' and falls on the ')' itself, so a bracket pair sits at the
     * depth of its surroundings while its inside is one deeper. For "(1+2)*3" depth is
     * 0,1,1,1,0,0,0, which lets the operator search treat '*' as top level and '+' as nested.
     */
    public Numberic(String expression) {
        // initialize variables
        this.expression = expression;
        depth = new int[expression.length() + 1];
        openIndex = new int[expression.length() + 1];
        closeIndex = new int[expression.length() + 1];
        commaCount = new int[expression.length() + 1];
        groupCount = 0;
        // stack holds the positions of the '(' still open, innermost at top; lastComma holds, for
        // each of them, the latest '(' or ',' whose closeIndex still waits for the next separator
        // of that group.
        final int[] stack = new int[expression.length() + 1];
        final int[] lastComma = new int[expression.length() + 1];
        int top = -1;
        // go through the expression to find braces and commas
        depth[0] = 0;
        // Every position is first reset to −1, −1 and 0, so plain characters and ')' keep
        // closeIndex −1, which is what ends the argument walk in evaluateFunction.
        for (int i = 0; i < expression.length(); i++) {
            openIndex[i] = -1;
            closeIndex[i] = -1;
            commaCount[i] = 0;
            // getting the current character
            final char c = expression.charAt(i);
            // depth[0] stays 0; from the second character on, depth copies the previous entry,
            // adds one when the previous character opened a group and subtracts one at a ')'.
            if (i > 0) {
                depth[i] = depth[i - 1];
                if (expression.charAt(i - 1) == '(') {
                    depth[i]++;
                }
                if (c == ')') {
                    depth[i]--;
                }
            }
            // An opening bracket is both the group's own open index and the first link of its
            // separator chain.
            if (c == '(') {
                // opening brace found, beginning of a new group
                top++;
                stack[top] = i;
                lastComma[top] = i;
                openIndex[i] = i;
                groupCount++;
            }
            // A comma links the previous separator of the same group to itself and counts toward
            // commaCount at the group's '('. In "f(a,b)" closeIndex at '(' is the comma,
            // closeIndex at the comma is ')', and commaCount at '(' is 1. A comma outside any
            // bracket is left unlinked.
            if (c == ',' && top >= 0) {
                // comma found inside current group
                openIndex[i] = stack[top];
                commaCount[stack[top]]++;
                closeIndex[lastComma[top]] = i;
                lastComma[top] = i;
            }
            // The closing bracket finishes the chain and pops the group. groupCount goes down even
            // when no group is open, so after the scan it is non-zero whenever the counts of '('
            // and ')' differ, which evaluate() reports.
            if (c == ')') {
                // closing brace found, the inside of the current group is done
                if (top >= 0) {
                    openIndex[i] = stack[top];
                    closeIndex[lastComma[top]] = i;
                    top--;
                }
                groupCount--;
            }
        }
    }

    public static final double E_SQUARED = 7.3890560989306495;
    public static final double[] COEFFICIENTS = {0.2025782419255613, 0.19843148532711158, 0.1861610000155622, 0.16626920581699392, 0.13957067792615432, 0.10715922046717194, 0.07036604748810812, 0.03075324199611727};
    
    /**
     * Memo of how each range was evaluated: actions[start] holds one Action per end. Entries are
     * written by configure for constants and numbers and by mark for operator splits, and mark
     * runs before the operands are evaluated. Later calls on the same range with another x jump
     * straight to the recorded case.
     */
    public ActionRow[] actions;
    /**
     * Set by parseTokens. evaluateRange and the adaptive search return code 2 while it is false,
     * so parseTokens has to run before any range is evaluated.
     */
    public volatile boolean initialized;
    public boolean implicitEnabled = false;
    
    /**
     * Evaluates the inclusive range start..end with x bound to the variable x. A cached Action
     * decides the case directly. Otherwise the cases are tried in a fixed order: variable or reg,
     * surrounding blanks, named constants, number literals, binary + and −, a leading sign, *, /,
     * !, implicit products, ^, a leading √, and finally brackets or a function call. Because the
     * loosest operator is searched first it becomes the root of the tree, which gives * priority
     * over + and ^ over *.
     */
    public EvalResult evaluateRange(int start, int end, Complex x) {
        if (!initialized) {
            return new EvalResult(2);
        }
        
        // An empty range arises when an operator has nothing on one side; the right operand of
        // "3+" arrives here as start = 2, end = 1.
        if (start > end) {
            return new EvalResult(1)
                .withError("表达式语法错误");
        }
        
        // Cached path: the recorded type and split index are reused and the operands are evaluated
        // again with the current x, so a numeric routine that samples one range hundreds of times
        // finds its split points only once. Code 14 (factorial) has no case here and falls through
        // to the full search.
        Action action = actions[start].getNode(end);
        if (action != null) {
            switch (action.type) {
                case 0:
                case 10:
                    return new EvalResult(action.value);
                        
                case 1:
                    EvalResult leftAdd = evaluateRange(start, action.index - 1, x);
                    EvalResult rightAdd = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(Complex.add(leftAdd.value, rightAdd.value));
                        
                case 3:
                    EvalResult leftSub = evaluateRange(start, action.index - 1, x);
                    EvalResult rightSub = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(Complex.subtract(leftSub.value, rightSub.value));
                        
                case 5:
                    EvalResult leftMul = evaluateRange(start, action.index - 1, x);
                    EvalResult rightMul = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(Complex.multiply(leftMul.value, rightMul.value));
                        
                case 6:
                    EvalResult leftDiv = evaluateRange(start, action.index - 1, x);
                    EvalResult rightDiv = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(Complex.divide(leftDiv.value, rightDiv.value));
                        
                // Type 13 is one whole bracketed group, so both brackets are dropped.
                case 13:
                    return evaluateRange(start + 1, end - 1, x);
                        
                case 11:
                    return evaluateFunction(start, end, x);
                        
                case 8:
                    EvalResult leftPow = evaluateRange(start, action.index - 1, x);
                    EvalResult rightPow = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(Complex.power(leftPow.value, rightPow.value));
                        
                // Types 9, 4 and 2 are prefix forms whose operand starts one character later: √,
                // unary minus and unary plus.
                case 9:
                    EvalResult sqrtResult = evaluateRange(start + 1, end, x);
                    return new EvalResult(Complex.sqrt(sqrtResult.value));
                        
                case 4:
                    EvalResult negResult = evaluateRange(start + 1, end, x);
                    return new EvalResult(Complex.negate(negResult.value));
                        
                case 2:
                    return evaluateRange(start + 1, end, x);
                        
                // Type 7 is an implicit product, which has no operator character, so the right
                // operand starts at the split index itself; for "2x" the split is at 1, giving "2"
                // and "x".
                case 7:
                    EvalResult leftImp = evaluateRange(start, action.index - 1, x);
                    EvalResult rightImp = evaluateRange(action.index, end, x);
                    return new EvalResult(Complex.multiply(leftImp.value, rightImp.value));
                        
                default:
                    break;
            }
        }
        
        String substr = expression.substring(start, end + 1);
        
        // 检查是否为函数变量
        if (substr.equals("x") && !x.isNaN()) {
            return new EvalResult(x);
        } else if (substr.equals("reg")) {
            return new EvalResult(memory);
        }
        
        char ch = expression.charAt(start);
        char endCh = expression.charAt(end);
        
        // 处理空格
        if (ch == ' ' || ch == '\n' || ch == '\r') {
            return evaluateRange(start + 1, end, x);
        }
        if (endCh == ' ' || endCh == '\n' || endCh == '\r') {
            return evaluateRange(start, end - 1, x);
        }
        
        // 检查常量
        Complex constant = null;
        if (substr.equals("e")) {
            constant = Complex.E;
        } else if (substr.equals("π")) {
            constant = Complex.PI;
        } else if (substr.equals("i")) {
            constant = Complex.I;
        } else if (substr.equals("∞")) {
            constant = Complex.INFINITY;
        } else if (substr.equals("°")) {
            // '°' is the factor π/180 and '%' the factor 0.01, so together with the implicit
            // product "30°" means 30·π/180 and "50%" means 0.5.
            constant = new Complex(Math.PI / 180);
        } else if (substr.equals("%")) {
            constant = new Complex(0.01);
        } else {
            // Other names are looked up in Node.getConstants(); the map shown there is empty, so
            // this lookup finds nothing.
            String constImag = (String) Node.getConstants().get(substr);
            if (constImag != null) {
                constant = new Complex(constImag);
            }
        }
        // A found constant is cached as type 10 with its value, so later calls skip the string
        // comparisons.
        if (constant != null) {
            actions[start].configure(end, 10, constant);
            return new EvalResult(constant);
        }
        
        // 尝试解析数字
        try {
            // Any of e, I, N, X, P, x or p sends the text past both parsers to the operator
            // search. This keeps Double.parseDouble from reading "Infinity", "NaN" or hexadecimal
            // forms such as "0x1p3", and keeps a lowercase e from being taken as an exponent. An
            // uppercase E still parses, so "2E3" gives 2000.
            if (substr.indexOf('e') >= 0 || substr.indexOf('I') >= 0 ||
                substr.indexOf('N') >= 0 || substr.indexOf('X') >= 0 ||
                substr.indexOf('P') >= 0 || substr.indexOf('x') >= 0 ||
                substr.indexOf('p') >= 0) {
                throw new NumberFormatException();
            }
            try {
                // Double.parseDouble accepts type suffixes such as "2D" or "2F", so those strings
                // go to BaseConverter.parseNumber instead.
                if (substr.indexOf('D') >= 0 || substr.indexOf('F') >= 0) {
                    throw new NumberFormatException();
                }
                double num = Double.parseDouble(substr);
                // Numbers are cached as type 0, like constants.
                actions[start].configure(end, 0, new Complex(num));
                return new EvalResult(new Complex(num));
            } catch (NumberFormatException e) {
                // 标准解析失败时改用备用解析
                double num = BaseConverter.parseNumber(substr);
                actions[start].configure(end, 0, new Complex(num));
                return new EvalResult(new Complex(num));
            }
        } catch (NumberFormatException e) {
            // 数字解析失败，继续处理运算符
        }
        
        // 处理运算符（按优先级从低到高）
        for (int i = end; i > start; i--) {
            char c = expression.charAt(i);
            // Only positions whose depth entry equals that of start are split points. This keeps
            // operators at another bracket depth from splitting the range.
            if (depth[i] == depth[start] && isUnarySign(i)) {
                if (c == '+') {
                    // The split is recorded before the operands are evaluated, so the entry exists
                    // even when an operand stops the evaluation.
                    actions[start].mark(end, 1, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    // An operand whose isValid() reports true is handed back unchanged instead of
                    // being combined; the same pattern follows every split below.
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(Complex.add(left.value, right.value));
                } else if (c == '-') {
                    actions[start].mark(end, 3, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(Complex.subtract(left.value, right.value));
                }
            }
        }
        
        // A leading sign is tried only after no binary + or − was found, so it binds looser than
        // *, / and ^: "-2^2" negates 2^2 and gives −4.
        if (expression.charAt(start) == '+') {
            actions[start].mark(end, 2, -1);
            return evaluateRange(start + 1, end, x);
        } else if (expression.charAt(start) == '-') {
            actions[start].mark(end, 4, -1);
            EvalResult negResult = evaluateRange(start + 1, end, x);
            if (negResult.isValid()) return negResult;
            return new EvalResult(Complex.negate(negResult.value));
        }
        
        // Multiplication, division, factorial and implicit products share one right-to-left scan,
        // so whichever sits rightmost at the range's depth becomes the root. "8/4/2" splits at the
        // second '/' into (8/4)/2 = 1.
        for (int i = end; i > start; i--) {
            if (depth[i] == depth[start]) {
                char c = expression.charAt(i);
                if (c == '*' || c == '•') {
                    actions[start].mark(end, 5, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(Complex.multiply(left.value, right.value));
                } else if (c == '/') {
                    actions[start].mark(end, 6, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(Complex.divide(left.value, right.value));
                } else if (c == '!') {
                    // The '!' must be the last character of the range, and anything after it is
                    // reported as an error. The operand's real part must be a whole number not
                    // below zero, so "3.5!" and "(-2)!" are refused while "5!" gives 120.
                    actions[start].mark(end, 14, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    if (i != end) {
                        return new EvalResult(1)
                            .withError("无法计算 “" + substr + "”");
                    }
                    Complex fact = left.value;
                    double val = fact.real;
                    if (val % 1 != 0 || val < 0) {
                        return new EvalResult(1)
                            .withError("阶乘只能作用于自然数");
                    }
                    return factorial(fact);
                }
                // Implicit products are found where a new factor starts right after one ends, for
                // example "2(3)", ")(", "2π" or "3x"; see needsImplicitMultiply.
                if (needsImplicitMultiply(i)) {
                    actions[start].mark(end, 7, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(Complex.multiply(left.value, right.value));
                }
            }
        }
        
        // Powers are scanned left to right, so the leftmost '^' is the root and powers group to
        // the right: "2^3^2" is 2^(3^2) = 512.
        for (int i = start; i <= end; i++) {
            if (depth[i] == depth[start] && expression.charAt(i) == '^') {
                actions[start].mark(end, 8, i);
                EvalResult left = evaluateRange(start, i - 1, x);
                if (left.isValid()) return left;
                EvalResult right = evaluateRange(i + 1, end, x);
                if (right.isValid()) return right;
                return new EvalResult(Complex.power(left.value, right.value));
            }
        }
        
        // √ is a prefix that is reached only when nothing looser split the range, so "√4+5" splits
        // at '+' first and gives 7.
        if (expression.charAt(start) == '√') {
            actions[start].mark(end, 9, -1);
            EvalResult sqrtResult = evaluateRange(start + 1, end, x);
            if (sqrtResult.isValid()) return sqrtResult;
            return new EvalResult(Complex.sqrt(sqrtResult.value));
        }
        
        // A range ending in ')' is either one bracketed group or a call. A product such as
        // "(1)(2)" does not get here, because the implicit product already split it at the second
        // '(', so a range starting with '(' at this point is one group.
        if (expression.charAt(end) == ')') {
            if (expression.charAt(start) == '(') {
                actions[start].mark(end, 13, -1);
                return evaluateRange(start + 1, end - 1, x);
            }
            actions[start].mark(end, 11, -1);
            return evaluateFunction(start, end, x);
        }
        
        // Nothing matched, for example a run of letters that is neither a constant nor followed by
        // '('.
        return new EvalResult(1)
            .withError("无法计算 “" + substr + "”");
    }


    public static final double[] CURVE_TABLE = {
        0.0, 0.20119409399743451, 0.3941513470775634, 0.5709721726085388,
        0.7244177313601701, 0.8482065834104272, 0.937273392400706, 0.9879925180204854
    };

    /**
     * For each start position, the index in AppExtKt.FUNCTIONS of the function named there.
     * parseTokens fills it with −1, and it stays −1 until a lookup finds a match.
     */
    public int[] funcIndexCache;

    public volatile boolean cancelled;

    public boolean degreeMode = false;


    public int[] indexMap;



/**
 * Evaluates the function call spanning start..end (inclusive) and returns its value or an error
 * result. Argument positions below the function's extra flag are passed as expression ranges, not values, so the
 * callee can re-evaluate them itself.
 */
private EvalResult evaluateFunction(int start, int end, Complex x) {
        // The whole call text, from the name to the closing bracket.
        String s = expression.substring(start, end + 1);
        // === FunctionType 静态查找缓存 ===
        if (funcIndexCache[start] < 0) {
            // The name is matched together with its '(' so that a short name cannot match a longer
            // name that begins with it; a name "ab" does not match "abc(x)". The first matching
            // entry is cached for this start position, so repeated evaluations skip the scan.
            for (int k = 0; k < AppExtKt.FUNCTIONS.length; k++) {
                if (s.startsWith(AppExtKt.FUNCTIONS[k].name + "(")) {
                    funcIndexCache[start] = k;
                    break;
                }
            }
        }
        int i = funcIndexCache[start];
        if (i < 0) return new EvalResult(1).withError("没有函数 “" + s.substring(0, s.length()) + "”");
        // k is the position of the call's '(' and f is the number of leading arguments left
        // unevaluated for the callee.
        final int funcType = AppExtKt.FUNCTIONS[i].code;
        final int k = start + AppExtKt.FUNCTIONS[i].name.length();
        final int f = AppExtKt.FUNCTIONS[i].extra;
        final int n;
        // An empty list such as "f()" gives zero arguments. Otherwise commaCount at the bracket
        // holds the separator count, so the argument count is one more.
        if (this.expression.charAt(k + 1) == ')') n = 0;
        else n = commaCount[k] + 1;
        // At most nine arguments are accepted, and args has ten slots.
        if (n > 9) return new EvalResult(1).withError("函数 “" + AppExtKt.FUNCTIONS[i].name + "” 参数错误");

        Complex[] args = new Complex[10];
        EvalResult r;
        if (n > 0) {
            int j = k;
            int index = 0;
            // arguments before the extra flag are left unevaluated for the callee
            while (closeIndex[j] >= 0) {
                if (index >= f) {
                    r = evaluateRange(j + 1, closeIndex[j] - 1, x);
                    if (r.isValid()) {
                        return r.withError("函数 “" + AppExtKt.FUNCTIONS[i].name + "” 参数无效");
                    }
                    args[index] = r.value;
                }
                j = closeIndex[j];
                index++;
            }
        }
        // the case key is the function's code plus its argument count
        final int funcIdx = funcType + n;
        // Each case therefore matches one function at one argument count. An argument count with
        // no case ends in the default error.
        switch (funcIdx) {
            case 61:
                return new EvalResult(new Complex(args[0].abs()));
            case 81:
                // A non-real bound gives code 3; otherwise the result is Math.round of a draw
                // scaled by the real part, an integer from 0 up to that bound rounded.
                return new EvalResult(new Complex(Math.atan2(args[0].imag, args[0].real)));
            case 431:
                if (args[0].imag != 0.0) return new EvalResult(3);
                return new EvalResult(new Complex(Math.round(Math.random() * args[0].real)));
            case 430:
                return new EvalResult(new Complex(Math.round(Math.random())));
            // Cases 180 and 181 read and set the static memory, which persists across instances
            // and is also what "reg" returns.
            case 180:
                return new EvalResult(memory);
            case 181:
                memory = args[0];
                return new EvalResult(args[0]);
            case 421:
                if (args[0].imag != 0.0) return new EvalResult(3);
                return new EvalResult(new Complex(Math.signum(args[0].real)));
            // Each part is drawn separately from [0, 1); with one argument, each part of the
            // argument is scaled by its own draw.
            case 200:
                return new EvalResult(new Complex(Math.random(), Math.random()));
            case 201:
                return new EvalResult(new Complex(args[0].real * Math.random(), args[0].imag * Math.random()));
            // Squared modulus: for 3+4i this is 25.
            case 71:
                return new EvalResult(new Complex(args[0].real * args[0].real + args[0].imag * args[0].imag));
            // Without arguments these reset the output base to 10 and return code 0 carrying
            // withError text instead of a value.
            case 300:
                EvalResult.setBase(10);
                return new EvalResult(0).withError("精度设置为 " + EvalResult.precision + " 位小数");
            case 310:
                EvalResult.setBase(10);
                return new EvalResult(0)
                        .withError("输出进制被设置为 10 进制，精度为 " + EvalResult.precision + " 位小数");
            case 301:
                if (args[0].imag != 0.0) return new EvalResult(3);
                // The new precision is the rounded real part, so 3.6 sets 4. Values below 0 or
                // above MAX_PRECISION are refused with setFunction(1).
                int newPrecision = (int) Math.round(args[0].real);
                if (newPrecision < 0) {
                    return new EvalResult(1).setFunction(new Complex(1.0)).withError("精度过低");
                }
                if (newPrecision > EvalResult.MAX_PRECISION) {
                    return new EvalResult(1).setFunction(new Complex(1.0))
                            .withError("设置的精度过高，最大精度是 " + EvalResult.MAX_PRECISION + " 位小数");
                }
                EvalResult.precision = newPrecision;
                return new EvalResult(0)
                        .withError("精度设置为 " + newPrecision + " 位小数");
            case 311: {
                if (args[0].imag != 0.0) return new EvalResult(3);
                int newBase = (int) Math.round(args[0].real);
                // Only bases 2 to 10, 12 and 16 pass this check; for example 11 and 17 are
                // rejected.
                if ((newBase < 2 || newBase > 10) && newBase != 12 && newBase != 16) {
                    return new EvalResult(1).setFunction(new Complex(1.0)).withError("函数的参数无效");
                } else {
                    EvalResult.setBase(newBase);
                    return new EvalResult(0)
                            .withError("输出进制被设置为 " + newBase + " 进制，精度为 " + EvalResult.precision + " 位小数");
                }
            }
            case 242:
                // The first argument is not read from args but evaluated from its own text with
                // args[1] as x, so "x^2" with 3 yields 9. Cases 222 and 232 pass the same text and
                // point to probe and findLimit.
                return evaluateRange(k + 1, closeIndex[k] - 1, args[1]);
            case 222:
                return probe(k + 1, closeIndex[k] - 1, args[1]);
            case 232:
                return findLimit(k + 1, closeIndex[k] - 1, args[1]);
            case 212: {
                // Rounds each part to dp decimal places, dp being the rounded second argument from
                // 0 to 15. For 3.14159 and 2, the factor is 100 and the result is 314/100 = 3.14.
                double dp = Math.round(args[1].real);
                if (dp < 0.0) {
                    return new EvalResult(1).withError("设置的精度过低");
                }
                if (dp > 15.0) {
                    return new EvalResult(1)
                            .withError("设置的精度过高");
                }
                double factor = Math.pow(10.0, dp);
                double rounded = Math.round(args[0].real * factor) / factor;
                double roundedImag = Math.round(args[0].imag * factor) / factor;
                return new EvalResult(new Complex(rounded, roundedImag));
            }
            case 211:
                return new EvalResult(new Complex(Math.round(args[0].real), Math.round(args[0].imag)));
            case 111:
                // With AngleConfig.angleMode equal to 1, an argument whose real part is exactly 90
                // is refused, and any other value goes to Complex.tan; case 461 does the same for
                // cot at 0.
                if (AngleConfig.angleMode == 1) {
                    if (args[0].real == 90.0) {
                        return new EvalResult(1).withError("表达式错误");
                    } else {
                        return new EvalResult(Complex.tan(args[0]));
                    }
                } else {
                    return new EvalResult(Complex.tan(args[0]));
                }
            case 461:
                if (AngleConfig.angleMode == 1) {
                    if (args[0].real == 0.0) {
                        return new EvalResult(1).withError("表达式错误");
                    } else {
                        return new EvalResult(Complex.cot(args[0]));
                    }
                } else {
                    return new EvalResult(Complex.cot(args[0]));
                }
            case 11:
                return new EvalResult(Complex.exp(args[0]));
            case 21:
                return new EvalResult(Complex.ln(args[0]));
            case 321:
                return new EvalResult(Complex.cbrt(args[0]));
            case 331:
                return new EvalResult(Complex.lg(args[0]));
            case 31:
                // Real and imaginary parts, each returned as a real number.
                return new EvalResult(new Complex(args[0].real));
            case 41:
                return new EvalResult(new Complex(args[0].imag));
            case 141:
                return new EvalResult(Complex.atan(args[0]));
            case 51:
                return new EvalResult(Complex.sqrt(args[0]));
            case 91:
                return new EvalResult(Complex.sin(args[0]));
            case 101:
                return new EvalResult(Complex.cos(args[0]));
            case 412:
                return new EvalResult(Complex.log(args[0], args[1]));
            case 151:
                return new EvalResult(Complex.gamma(args[0]));
            case 161:
                return new EvalResult(new Complex(Math.floor(args[0].real), Math.floor(args[0].imag)));
            case 171:
                return new EvalResult(new Complex(Math.ceil(args[0].real), Math.ceil(args[0].imag)));
            case 121:
                return new EvalResult(Complex.asin(args[0]));
            case 131:
                return new EvalResult(Complex.acos(args[0]));
            case 191:
                return new EvalResult(new Complex(args[0].real, -args[0].imag));
            case 342:
                // Only the real parts are compared, and the winning argument is returned whole,
                // imaginary part included. When the real parts are equal the first argument wins.
                return new EvalResult(args[0].real >= args[1].real ? args[0] : args[1]);
            case 352:
                return new EvalResult(args[0].real <= args[1].real ? args[0] : args[1]);
            case 452:
                // n-th root computed as a^(1/b), so 8 and 3 give 8^(1/3) through Complex.power.
                return new EvalResult(Complex.power(args[0],
                        Complex.divide(new Complex(1.0), args[1])));
            case 282:
                // Both helpers lower the real parts of their arguments in place while they count
                // down.
                return new EvalResult(permutations(args[0], args[1]));
            case 292:
                return new EvalResult(combine(args[0], args[1]));
            case 361:
                // The argument must be a whole number not below zero, as for the '!' operator;
                // cases 371, 381, 392 and 402 require positive whole numbers.
                if (args[0].real % 1 != 0 || args[0].real < 0)
                    return new EvalResult(1).withError("阶乘函数的参数必须是自然数");
                else return factorial(args[0]);
            case 471:
                return new EvalResult(Complex.acot(args[0]));
            case 371:
                if (args[0].real % 1 != 0 || args[0].real <= 0)
                    return new EvalResult(1).withError("寻找质数的参数必须是正整数");
                else return nthPrime(args[0]);
            case 381:
                if (args[0].real % 1 != 0 || args[0].real <= 0)
                    return new EvalResult(1).withError("参数必须是正整数");
                else return new EvalResult(isPrime(args[0]));
            case 432:
                if (args[0].imag != 0 || args[1].imag != 0)
                    return new EvalResult(3);
                else
                    return new EvalResult(new Complex(Math.round(args[0].real
                            + Math.random() * (args[1].real - args[0].real))));
            case 442:
                if (args[0].imag != 0 || args[1].imag != 0)
                    return new EvalResult(3);
                else
                    return new EvalResult(new Complex(args[0].real % args[1].real));
            case 392:
                if (args[0].real % 1 != 0 || args[1].real % 1 != 0 || args[0].real <= 0 || args[1].real <= 0) {
                    return new EvalResult(1).withError("参数必须是正整数");
                } else return gcd(args[0], args[1]);
            case 402:
                if (args[0].real % 1 != 0 || args[1].real % 1 != 0 || args[0].real <= 0 || args[1].real <= 0) {
                    return new EvalResult(1).withError("参数必须是正整数");
                } else return lcm(args[0], args[1]);
            case 251:
                 // Without a start point the root search begins at a random point whose two parts
                 // both lie in [−1, 1).
                 return solveUnderRelaxed(k + 1, closeIndex[k] - 1,
                            new Complex(Math.random() * 2.0 + -1.0, Math.random() * 2.0 + -1.0));
            case 252:
                  return solveUnderRelaxed(k + 1, closeIndex[k] - 1, args[1]);
            case 223:
                // Three-argument forms pass the first argument's text plus two points: a
                // Richardson-refined difference quotient along a direction, a limit along a
                // direction, an integral between two bounds and a sum between two bounds.
                return solveDirection(k + 1, closeIndex[k] - 1, args[1], args[2]);
            case 233:
                return directionalLimit(k + 1, closeIndex[k] - 1, args[1], args[2]);
            case 263:
                return solve(k + 1, closeIndex[k] - 1, args[1], args[2]);
            case 273:
                return solveSum(k + 1, closeIndex[k] - 1, args[1], args[2]);
            default:
                return new EvalResult(1).withError("函数 “" + AppExtKt.FUNCTIONS[i].name + "” 参数错误");
        }
    }



    // 逐位进位，超出 idx 的进位继续写入更高位
    private void carry(int[] m, int idx) {
        // Digits are stored least significant first. Cells below idx pass their overflow up, and
        // from idx on the loop keeps splitting the top cell and writing new higher cells. Example:
        // 18 as [8,1] times 7 is [56,7]; with idx 1, cell 0 becomes 6 with carry 5 and cell 1
        // becomes 12, then 2 with a new cell 1, giving [6,2,1] = 126. The array must have room for
        // the new cells.
        int c = 0;
        for (int i = 0; i <= idx; i++) {
            m[i] += c;
            if (m[i] <= 9) c = 0;
            else if (m[i] > 9 && i < idx) {
                c = m[i] / 10;
                m[i] %= 10;
            } else if (m[i] > 9 && i >= idx) {
                while (m[i] > 9) {
                    c = m[i] / 10;
                    m[i] %= 10;
                    m[++i] = c;
                }
            }
        }
    }

    private boolean isOperator(char ch) {
        // The same symbols as OPERATORS; '!', brackets and commas are not counted.
        return "+-*•/^√".indexOf(ch) != -1;
    }

    /*
     * 沿方向值求解：把方向缩放成很小的步长后交给 bisect。
     */
    public EvalResult solveDirection(int s, int e, Complex target, Complex dir) {
        // 检查方向值是否有效
        if ((dir.real == 0.0 && dir.imag == 0.0) || !dir.isValid()) {
            return new EvalResult(1).withError("无效的方向值");
        }

        // The direction is scaled to length 1e-5 before refine, so 3+4i, of modulus 5, becomes a
        // step of 0.6e-5 + 0.8e-5i. refine then returns the Richardson-combined central difference
        // at target along that step.
        double d = dir.abs();
        EvalResult result = refine(s, e, target, new Complex(dir.real / d * 1e-05, dir.imag / d * 1e-05));

        if (result.isValid()) {
            return result;
        }
        // The value is wrapped in a fresh result, so any label refine attached is not passed on.
        return new EvalResult(result.value);
    }

    /*
     * 用 Under-Relaxation 方法求函数零点，松弛因子从 1.0 起逐步减小
     */
    public EvalResult solveUnderRelaxed(int from, int to, Complex origin) {
        // The damping factor runs 1, 0.7, 0.49 and so on while it stays above 0.05, giving nine
        // attempts with the last at about 0.0576. Each attempt allows round(1500/√step)
        // iterations: 1500 at first and 6247 at the last.
        double step = 1.0;
        while (step > 0.05) {
            if (!running) {
                return new EvalResult(2);
            }
            EvalResult result =
                    solvingIterate(from, to, origin, new Complex(step), (int) Math.round(1500.0 / Math.sqrt(step)));
            // A result is returned as soon as its isValid() is false while its value's isValid()
            // is true, or when its value is infinite and not NaN. Code −1 from solvingIterate ends
            // the retries early.
            if (!result.isValid() && result.value.isValid()) {
                return result;
            } else if (!result.value.isFinite() && !result.value.isNaN()) {
                return result;
            } else if (result.getCode() == -1) {
                break;
            } else if (step == 1.0) {
                result.withLabel("尝试 Under-Relaxation 方法");
            }
            step *= 0.7;
        }
        // All damping factors are used up, or code −1 was seen, so the range's text is named in
        // the failure message.
        return new EvalResult(1).withError("寻找函数零点 " + expression.substring(from, to + 1) + " 失败");
    }

    /*
     * 沿 origin 到 direction 的路径以步长 1 求和，origin.real 为下界，direction.real 为上界
     */
    public EvalResult solveSum(int from, int to, Complex origin, Complex direction) {
        // Sums f at real parts start, start+1 and so on up to end, with the imaginary part moving
        // linearly from origin.imag to direction.imag. From 0 to 4+2i the points are 0, 1+0.5i,
        // 2+1i, 3+1.5i and 4+2i; for f = x with real bounds 1 and 4 the sum is 10.
        double start = origin.real, end = direction.real;
        boolean infi = false;
        // With an infinite bound the sum ends once more than 1000 terms in a row have a modulus
        // below 1e-16; with finite bounds it ends when the real part passes end.
        if (Double.isInfinite(end) || Double.isInfinite(start)) infi = true;
        if (end < start) {
            return new EvalResult(1).withError("上界小于下界");
        }
        Complex ans = new Complex(0.0), b = new Complex(0.0);
        // pace divides by end − start, so it is 0 when an infinite bound meets finite imaginary
        // parts.
        double pace = (direction.imag - origin.imag) / (end - start);
        if (!Complex.isFinite(pace)) {
            return new EvalResult(1).withError("无法运算求和的路径");
        }
        b.real = start;
        int count = 0;
        while (b.real <= end) {
            if (!running) {
                return new EvalResult(2);
            }
            b.imag = origin.imag + pace * (b.real - start);
            EvalResult w = evaluateRange(from, to, b);
            if (w.isValid()) {
                return w;
            }
            // A term whose value fails isValid() ends the sum early with the partial total and a
            // warning label.
            if (!w.value.isValid()) {
                return new EvalResult(ans)
                        .withLabel("求和时发现错误 x=" + b.toString() + " ，求和可能不是有限的");
            }
            if (infi) {
                if (w.value.abs() < 1e-16) {
                    count++;
                } else {
                    count = 0;
                }
                if (count > 1000) {
                    break;
                }
            }
            ans = Complex.add(ans, w.value);
            b.real += 1;
        }
        return new EvalResult(ans);
    }

    public EvalResult evaluate() {

        // Resets the run flags, refuses unbalanced brackets, allocates the caches and evaluates
        // the whole text. The starting x has a NaN imaginary part, which evaluateRange checks
        // through isNaN() before binding a bare x.
        this.running = true;
        this.finished = false;
        this.hasError = false;

        // 括号不匹配检测
        if (groupCount != 0) {
            return new EvalResult(1).withError("括号不匹配");
        }
        parseTokens();

        Complex origin = new Complex(0.0, Double.NaN);
        return evaluateRange(0, expression.length() - 1, origin);
    }


    /**
     * Cleared by stop(), and volatile so another thread can clear it. The long loops in the
     * numeric and integer routines poll it and return code 2 once it is false; evaluate() sets it
     * again.
     */
    public volatile boolean running;

    public Token[] tokens;

    public boolean hasError = false;

    public boolean finished = false;


    public int[] digits;

    public int[] positions;

    private boolean isUnarySign(int pos) {
        // Returns true when the '+' or '−' at pos may split its range as a binary operator: it is
        // not the first character and does not follow an operator symbol or 'E'.
        if (pos == 0)
            return false;
        char c = expression.charAt(pos);
        if (c != '-' && c != '+')
            return false;
        char p = expression.charAt(pos - 1);
        if (isOperator(p) || p == 'E')
            return false;
        // After a character that BaseConverter.isExponentMark accepts, the digits after the sign
        // are scanned. Reaching the end of the text returns false and finding no digits returns
        // true; otherwise the sign splits only if the digit run stops at another exponent mark, a
        // letter A–F or '.'.
        if (BaseConverter.isExponentMark(p)) {
            int i;
            for (i = pos + 1; i < expression.length(); i++) {
                c = expression.charAt(i);
                if (c < '0' || c > '9')
                    break;
            }
            if (i == expression.length())
                return false;
            if (i == pos + 1)
                return true;
            return BaseConverter.isExponentMark(c) || (c >= 'A' && c <= 'F') || c == '.';
        }
        return true;
    }

    private Complex combine(Complex left, Complex right) {
        // Computes left choose right by multiplying ratios left/right while both stay above 1,
        // then finishing with permutations(left, right)/Γ(right+1). For 5 and 2, one ratio of 2.5
        // leaves 4 and 1; permutations gives 4!/3! = 4, Γ(2) = 1, and 2.5·4 = 10.
        Complex result = new Complex(1.0);
        // Multiplies the ratios down while both real parts stay above 1; the arguments are changed in place
        while (left.real > 1 && right.real > 1) {
            Complex term = new Complex(left.real / right.real);
            result = Complex.multiply(term, result);
            left.real -= 1;
            right.real -= 1;
            // A product failing isValid() or a cleared running flag stops the loop early.
            if (!result.isValid())
                return result;
            if (!running)
                return new Complex().withError(2);
        }

        Complex x = permutations(left, right);
        result = Complex.multiply(Complex.divide(x, Complex.gamma(new Complex(right.real + 1, right.imag))), result);
        return result;
    }

    private EvalResult gcd(Complex a, Complex b) {
        if (a.imag != 0 || b.imag != 0)
            return new EvalResult(3);
        // Subtractive Euclid on the real parts: 12 and 18 become 12 and 6, then 6 and 6, giving 6.
        // Callers check that both are positive whole numbers, and the loop polls running because
        // large ratios take many steps.
        double a1 = a.real, a2 = b.real;
        while (a1 != a2) {
            if (!running)
                return new EvalResult(2);
            if (a1 > a2)
                a1 -= a2;
            else
                a2 -= a1;
        }
        return new EvalResult(new Complex(a1));
    }



//LCM
	private EvalResult lcm(Complex value1, Complex value2) {
		if (value1.imag == 0 && value2.imag == 0) {
			// Computes a·b/gcd, so 4 and 6 give 24/2 = 12. A cancelled gcd (code 2) is passed on.
			double start = value1.real;
			double end = value2.real;
			EvalResult higher = gcd(value1, value2);
			if (higher.getCode() == 2) {
				return higher;
			}
			double gcd = higher.value.real;
			return new EvalResult(new Complex(start * end / gcd));
		} else {
			return new EvalResult(3);
		}
	}

//IS PRIME?
	private Complex isPrime(Complex value) {
		if (value.imag != 0) {
			return new Complex().withError(3);
		}
		// Trial division by 2, 3 and so on up to √n, with 1 counted as not prime. For 91, √91 ≈
		// 9.54 and 7 divides it.
		double start = value.real;
		if (start == 1) {
			return new Complex(false);
		}
		double root = Math.sqrt(start);
		int start1 = 2;
		while ((double) start1 <= root) {
			if (start % (double) start1 == 0) {
				return new Complex(false);
			}
			start1++;
		}
		return new Complex(true);
	}

//REDUCE
	private Complex reduce(Complex op1, Complex op2) {
		Complex start;
		// Computes op1!/op2! in the gamma sense by walking both real parts down. While one exceeds
		// the other by at least 1 the larger is multiplied in; otherwise their ratio is. For 6 and
		// 4 this gives ×6, ×5, then the ratios 4/4, 3/3 and 2/2, for a total of 30 = 6!/4!. Both
		// arguments are changed in place.
		start = new Complex(1.0);
		Complex op11 = op1;
		Complex op22 = op2;
		Complex product;
		while (op11.real > 1 && op22.real > 1) {
			if (op11.real - op22.real >= 1) {
				Complex st = new Complex(op11.real);
				product = Complex.multiply(st, start);
				op11.real -= 1;
			} else if (op22.real - op11.real >= 1) {
				Complex st = new Complex(op22.real);
				product = Complex.multiply(start, st);
				op22.real -= 1;
			} else {
				Complex st = new Complex(op11.real / op22.real);
				product = Complex.multiply(st, start);
				op11.real -= 1;
				op22.real -= 1;
			}
			start = product;
			if (!start.isValid()) {
				return start;
			}
			if (!running) {
				return new Complex().withError(2);
			}
		}
		// If the walk stops at different values, the remainder is Γ(op1+1)/Γ(op2+1); equal values
		// contribute 1.
		if (op11.real != op22.real || op11.imag != op22.imag) {
			Complex op11g = new Complex(op11.real + 1, op11.imag);
			Complex op11new = Complex.gamma(op11g);
			Complex op22new = Complex.gamma(new Complex(op22.real + 1, op22.imag));
			Complex st = Complex.divide(op11new, op22new);
			start = Complex.multiply(st, start);
		}
		return start;
	}

//FACTORIAL
	private EvalResult factorial(Complex value) {
		if (value.imag != 0) {
			return new EvalResult(3);
		}
		int num = (int) value.real;
		// Only real values reach here, and 100 or more gives code 4, which the static evaluate
		// maps to its own message.
		if (num >= 100) {
			return new EvalResult(4);
		}
		// length = 1+2+…+num, plus one, is the size of the digit array. It exceeds the digit count
		// of num! by a wide margin: 16 cells for 5!, which has 3 digits.
		int length = 0;
		for (int i = 1; i <= num; i++) {
			if (!running) {
				return new EvalResult(2);
			}
			length += i;
		}
		int[] d = new int[++length];
		d[0] = 1;
		int high = 0;
		// Schoolbook multiplication on a little-endian digit array: find the highest non-zero
		// cell, multiply each cell by k, then carry. For 5!, 24 as [4,2] times 5 is [20,10], which
		// carries to [0,2,1] and reads as 120.
		for (int k = 2; k <= num; k++) {
			for (int j = length - 1; j >= 0; j--) {
				if (d[j] != 0) {
					high = j;
					break;
				}
			}
			for (int i = 0; i <= high; i++) {
				if (!running) {
					return new EvalResult(2);
				}
				d[i] *= k;
			}
			carry(d, high);
		}
		// The digits are read from the highest non-zero cell down into a decimal string; 0! and 1!
		// leave d = [1] and give "1".
		for (int i = length - 1; i >= 0; i--) {
			if (d[i] != 0) {
				high = i;
				break;
			}
		}
		StringBuffer s = new StringBuffer();
		for (int i = high; i >= 0; i--) {
			if (!running) {
				return new EvalResult(2);
			}
			s.append(d[i]);
		}
		return new EvalResult(new Complex(s.toString()));
	}

//NTH PRIME
	private EvalResult nthPrime(Complex value) {
		if (value.imag != 0) {
			return new EvalResult(3);
		}
		// Counts primes from 2 upward until the n-th one. For each i, k runs from 2 while k ≤ i/k;
		// once k passes i/k with no divisor found, i is prime, rn goes down and k is reset to 1 so
		// that i % k == 0 ends the inner loop. For n = 3 the primes 2, 3 and 5 are counted and 5
		// is returned.
		double i = 2;
		double rn = value.real;
		do {
			double k = 1;
			do {
				if (!running) {
					return new EvalResult(2);
				}
				k++;
				if (k > (i / k)) {
					rn--;
					if (rn == 0) {
						return new EvalResult(new Complex(i));
					}
					k = 1;
				}
			} while ((i % k) != 0);
			i++;
		} while (true);
	}

    // 找极限点（沿多个方向数值逼近）
    public EvalResult findLimit(int n, int m, Complex startZ) {
        // 检查是否是无穷远点
        if (Double.isInfinite(startZ.real)) {
            // 沿实轴方向研究
            Complex delta = new Complex(startZ.real > 0 ? 1.0 : -1.0);
            // At an infinite point the four-argument evaluate samples along the unit direction of
            // the infinite axis.
            return evaluate(n, m, startZ, delta);
        } else if (Double.isInfinite(startZ.imag)) {
            // 沿虚轴方向研究
            Complex delta = new Complex(0.0, startZ.imag > 0 ? 1.0 : -1.0);
            return evaluate(n, m, startZ, delta);
        } else {
            // 数值计算极限点
            int directions = 8; // 检查8个方向
            Complex[] limits = new Complex[directions];
            Complex sum = new Complex(0.0);
            int limitCount = 0; // 已收敛的方向数
            
            // Eight directions at multiples of π/8 cover half the circle; the four-argument
            // evaluate samples both x + y and x − y, so the opposite half is covered too.
            for (int i = 0; i < directions; i++) {
                double angle = i * (Math.PI / 8);
                // 沿着方向逼近
                double epsilonBase = 0.1; // 初始步长
                double prevDiff = 1e+200; // 很大的值
                int stagnant = 0; // 连续未改善的次数
                int bestIndex = -1; // 差值最小的步的序号
                List<Complex> values = new ArrayList<>();
                int valueCounter = 0;
                
                // 通过逐步缩小步长来逼近
                double epsilon = epsilonBase;
                // epsilon shrinks by a factor of 0.9 from 0.1 to 1e-10, giving at most about 197
                // samples per direction. The loop stops earlier when more than 20 samples in a row
                // fail to shrink the gap between consecutive values.
                while (epsilon >= 1e-10) {
                    Complex direction = new Complex(Math.cos(angle) * epsilon, 
                                                    Math.sin(angle) * epsilon);
                    // 检查逼近该点的情况
                    EvalResult result = evaluate(n, m, startZ, direction);
                    if (result.isValid()) {
                        return new EvalResult(1).withLabel("未找到极限");
                    }
                    
                    Complex z = result.value;
                    
                    if (valueCounter > 0) {
                        Complex lastZ = values.get(valueCounter - 1);
                        double diff = Complex.subtract(z, lastZ).abs();
                        if (diff < prevDiff) {
                            prevDiff = diff;
                            bestIndex = valueCounter;
                            stagnant = 0;
                        } else {
                            stagnant++;
                        }
                        
                        // 长时间没有改善则停止
                        if (stagnant > 20) {
                            break;
                        }
                    }
                    
                    values.add(z);
                    epsilon *= 0.9; // 缩小步长
                    valueCounter++;
                }
                
                if (prevDiff > 1e-5) { // 不能收敛
                    new EvalResult(-1).withLabel("函数可能没有收敛");
                    continue;
                }
                
                // The earlier sample of the closest consecutive pair is kept.
                Complex converged = values.get(bestIndex - 1);
                
                // 累加到总和
                sum = Complex.add(sum, converged);
                
                limits[limitCount] = converged;
                limitCount++;
            }
            
            // 如果没有收敛点，失败
            if (limitCount == 0) {
                return new EvalResult(1).withLabel("未找到极限");
            }
            
            // 计算平均极限点
            sum.real /= limitCount;
            sum.imag /= limitCount;
            
            // 验证极限点的收敛性
            double convergenceError = 0;
            for (int i = 0; i < limitCount; i++) {
                convergenceError += Complex.subtract(limits[i], sum).abs();
            }
            
            EvalResult result = new EvalResult(sum);
            if (convergenceError > 1e-5) {
                result.withLabel("函数可能没有收敛到预期精度");
            }
            
            return result;
        }
    }
    
    /**
     * For a non-zero a the result is 1/b: a = 2 and b = 4 give 2/8 = 0.25.
     */
    public Complex ratio(Complex a, Complex b) {
        // 计算 a 与 multiply(a, b) 的商
        return Complex.divide(a, Complex.multiply(a, b));
    }
    
    public Complex[] samples;
    public int[] phases;
    public int[] radii;
    public int[] steps;
    /**
     * Set by probe so that its disagreement label is attached at most once per instance.
     */
    public boolean warned = false;

    // Central difference: (f(a + b) - f(a - b)) / (2 * b)
    public EvalResult search(int iteration, int depth, Complex a, Complex b) {
        // Evaluates f at a − b, then at a + b. For f = x² at a = 3 with b = 0.001, the result is
        // (9.006001 − 8.994001)/0.002 = 6. A first value failing isValid() gives code −1.
        Complex direction = Complex.subtract(a, b);
        EvalResult side1 = evaluateRange(iteration, depth, direction);
        if (side1.isValid()) {
            return side1;
        } else if (side1.value.isValid()) {
            Complex opposite = Complex.add(a, b);
            EvalResult side2 = evaluateRange(iteration, depth, opposite);
            if (side2.isValid()) {
                return side2;
            } else {
                Complex gap = Complex.subtract(side2.value, side1.value);
                Complex factor = new Complex(b.real * 2.0, b.imag * 2.0);
                Complex result = Complex.divide(gap, factor);
                return new EvalResult(result);
            }
        } else {
            return new EvalResult(-1);
        }
    }

    // Richardson extrapolation of two step sizes: (4 * D(b) - D(2b)) / 3
    public EvalResult refine(int iteration, int depth, Complex a, Complex b) {
        // The central difference has an error that grows with b², so D(b) ≈ D + cb² and D(2b) ≈ D
        // + 4cb². Then 4·D(b) − D(2b) = 3D, and dividing by 3 removes that term.
        EvalResult side1 = search(iteration, depth, a, b);
        if (side1.isValid()) {
            return side1;
        } else if (side1.value.isValid()) {
            Complex direction2 = new Complex(b.real * 2.0, b.imag * 2.0);
            EvalResult side2 = search(iteration, depth, a, direction2);
            if (side2.isValid()) {
                return side2;
            } else {
                double blendedX = side1.value.real * 4.0 - side2.value.real;
                double blendedY = side1.value.imag * 4.0 - side2.value.imag;
                Complex result = Complex.divide(new Complex(blendedX, blendedY), new Complex(3.0));
                return new EvalResult(result);
            }
        } else {
            return new EvalResult(-1);
        }
    }

    // Averages the estimate over eight step directions and warns once if they disagree
    public EvalResult probe(int iteration, int depth, Complex direction) {
        Complex[] results = new Complex[8];
        // The step has length 1e-5 and points along eight directions at multiples of π/8. For a
        // function with a complex derivative every direction gives the same value, so the summed
        // distance from the mean measures disagreement. Above 1e-5 the label is added, once per
        // instance.
        double epsilon = 1.0E-5;
        Complex sum = new Complex(0.0);

        for (int k = 0; k < 8; ++k) {
            double theta = (double) k * 3.141592653589793 / 8.0;
            Complex direction2 = new Complex(Math.cos(theta) * epsilon, Math.sin(theta) * epsilon);
            EvalResult side = refine(iteration, depth, direction, direction2);
            if (side.isValid()) {
                return side;
            }
            results[k] = side.value;
            sum = Complex.add(sum, results[k]);
        }

        sum.real /= 8.0;
        sum.imag /= 8.0;
        double maxDeviation = 0.0;

        for (int k = 0; k < 8; ++k) {
            Complex deviation = Complex.subtract(results[k], sum);
            maxDeviation += deviation.abs();
        }

        EvalResult result = new EvalResult(sum);
        if (!this.warned && maxDeviation > 1.0E-5) {
            this.warned = true;
            result.withLabel("某些情况下函数失效");
        }

        return result;
    }

    public Complex merge(Complex a, Complex b) {
        return combine(a, b);
    }

    public void stop() {
        this.running = false;
    }
    public static final double eSquared = 7.3890560989306495;

    public Token[] points;
    public int[]   tokenStarts;
    public int[]   tokenEnds;

    // ═══════════════════════════════════════════════════════════════
    // LIMIT ESTIMATION BY EXTRAPOLATION FROM FOUR SAMPLE POINTS
    // ═══════════════════════════════════════════════════════════════

    // A finite point x is approached from both sides with step y; otherwise the
    // limit is taken at infinity along the direction of y.
    private EvalResult evaluate(int start, int end, Complex x, Complex y) {
        // A finite x uses the symmetric pairs x ± y and x ± (√2+1)y weighted by C_PLUS and
        // C_MINUS; otherwise the points are u, 2u, 3u and 4u, where u is the unit direction of y.
        boolean useDual = x.isFinite();

        Complex p0, p1, p2, p3;
        if (useDual) {
            p0 = Complex.add(x, y);
            p1 = Complex.add(x, Complex.multiply(y, SQRT2_PLUS_ONE));
            p2 = Complex.subtract(x, y);
            p3 = Complex.subtract(x, Complex.multiply(y, SQRT2_PLUS_ONE));
        } else {
            double n = y.abs();
            p0 = new Complex(y.real / n, y.imag / n);
            p1 = new Complex(p0.real * 2, p0.imag * 2);
            p2 = new Complex(p0.real * 3, p0.imag * 3);
            p3 = new Complex(p0.real * 4, p0.imag * 4);
        }

        EvalResult r0 = evaluateRange(start, end, p0);
        if (r0.isValid()) return r0;
        EvalResult r1 = evaluateRange(start, end, p1);
        if (r1.isValid()) return r1;
        EvalResult r2 = evaluateRange(start, end, p2);
        if (r2.isValid()) return r2;
        EvalResult r3 = evaluateRange(start, end, p3);
        if (r3.isValid()) return r3;

        Complex v0 = r0.value;
        Complex v1 = r1.value;
        Complex v2 = r2.value;
        Complex v3 = r3.value;

        Complex deriv;

        if (useDual) {
            Complex d01 = Complex.add(v0, v2);
            Complex d23 = Complex.add(v1, v3);
            Complex fd01 = Complex.multiply(d01, C_PLUS);
            Complex fd23 = Complex.multiply(d23, C_MINUS);
            deriv = Complex.add(fd01, fd23);
        } else {
            // The weights −1, 24, −81 and 64 over 6 sum to 1, so a constant comes back unchanged.
            // They also cancel 1/t, 1/t² and 1/t³ at t = 1..4; for 1/t the total is −1 + 12 − 27 +
            // 16 = 0.
            double rr = -v0.real + 24 * v1.real - 81 * v2.real + 64 * v3.real;
            double ri = -v0.imag + 24 * v1.imag - 81 * v2.imag + 64 * v3.imag;
            double d = 6.0;
            deriv = new Complex(rr / d, ri / d);
        }

        return new EvalResult(deriv);
    }

    private boolean needsImplicitMultiply(int i) {
        // Returns true where a new factor starts right after one ends: a letter or '(' after a
        // digit, a closing value or an exponent-mark character; a digit after a closing value or a
        // lowercase letter; or a constant, '√', 'Γ' or '!' after any of these. "2x", "x2", "2(",
        // ")(" and "3π" all split. A letter after a letter splits only if the earlier one passes
        // isExponentMark, so other names stay whole.
        if (i == 0) return false;
        char cur = expression.charAt(i), prev = expression.charAt(i - 1);
        boolean endsVal       = (prev == ')' || prev == '∞' || prev == 'π' || prev == '°' || prev == '!' || prev == '%');
        boolean prevIsDigit   = (prev >= '0' && prev <= '9') || prev == '.';
        boolean prevIsUnitVar = BaseConverter.isExponentMark(prev);
        boolean prevIsVar     = (prev >= 'a' && prev <= 'z');
        boolean curIsDigit    = (cur >= '0' && cur <= '9') || cur == '.';
        if ((cur >= 'a' && cur <= 'z' || cur == '(') && (prevIsDigit || endsVal || prevIsUnitVar)) return true;
        if (curIsDigit && (endsVal || prevIsVar)) return true;
        if ((cur == '∞' || cur == 'π' || cur == '°' || cur == '%' || cur == 'Γ' || cur == '√' || cur == '!')
                && (prevIsDigit || endsVal || prevIsUnitVar || prevIsVar)) return true;
        return false;
    }

    private void initArrays() {
        // Creates one Token and one −1 entry per character; parseTokens calls this first.
        indexMap = new int[expression.length()];
        points   = new Token[expression.length()];
        for (int k = 0; k < points.length; k++) {
            points[k]   = new Token();
            indexMap[k] = -1;
        }
    }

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
    public Complex integrate(int mode, int option,
        Complex p1, Complex p2)
    {
        // Fifteen-point rule along the straight segment from p1 to p2: the centre plus seven
        // mirrored pairs at mid ± COEFF_A·half, weighted by COEFF_B, with the weighted sum
        // multiplied by half = (p2 − p1)/2. The weights add up to 2, so f = 1 from 0 to 2 gives
        // 2·1 = 2. Complex end points give a contour integral along the segment.
        Complex diff = new Complex(
            p2.real - p1.real,
            p2.imag - p1.imag);
        Complex half = new Complex(
            diff.real / 2.0, diff.imag / 2.0);
        Complex mid = new Complex(
            (p1.real + p2.real) / 2.0,
            (p1.imag + p2.imag) / 2.0);

        Complex[] sa = new Complex[7];
        Complex[] sb = new Complex[7];

        for (int i = 0; i < 7; i++) {
            sa[i] = new Complex(
                mid.real + COEFF_A[i + 1] * half.real,
                mid.imag + COEFF_A[i + 1] * half.imag);
            sb[i] = new Complex(
                mid.real - COEFF_A[i + 1] * half.real,
                mid.imag - COEFF_A[i + 1] * half.imag);
        }

        // Estimates that are not finite are left out by the adaptive search that calls this
        // method.
        Complex value = evaluateRange(mode, option, mid)
            .value;
        Complex sum = new Complex(
            value.real * COEFF_B[0], value.imag * COEFF_B[0]);

        for (int i = 0; i < 7; i++) {
            Complex va = evaluateRange(mode, option, sa[i])
                .value;
            Complex vb = evaluateRange(mode, option, sb[i])
                .value;
            sa[i] = va;
            sb[i] = vb;
            sum = Complex.add(sum,
                new Complex(
                    (va.real + vb.real) * COEFF_B[i + 1],
                    (va.imag + vb.imag) * COEFF_B[i + 1]));
        }

        return Complex.multiply(sum, half);
    }

    public boolean cached = false;

    public int[] primaryIndices;

    public int[] secondaryIndices;

    public String label;

    public EvalResult solve(int mode, int option,
        Complex p1, Complex p2)
    {
        // A NaN bound on either side is refused with a label before anything is evaluated.
        if (p1.isNaN()) {
            return new EvalResult(1).withLabel(
                "\u65e0\u6548\u7684\u4e0b\u754c");
        }
        if (p2.isNaN()) {
            return new EvalResult(1).withLabel(
                "\u65e0\u6548\u7684\u4e0a\u754c");
        }

        // The lower bound is evaluated once first, and a result there whose isValid() reports true
        // stops the integral.
        EvalResult check = evaluateRange(mode, option, p1);
        if (check.isValid()) return check;

        // When both real parts are infinite, the segment is split at the point with real part 0
        // and imaginary part halfway between the finite imaginary parts, so −∞ to ∞ on the real
        // axis splits at 0.
        if (Double.isInfinite(p1.real)) {
            if (Double.isInfinite(p2.real)) {
                // both ends infinite: split at a finite point
                double x0 = 0;
                double x1 = 0;
                if (Complex.isFinite(p1.imag)) {
                    x0 = p1.imag;
                }
                if (Complex.isFinite(p2.imag)) {
                    x1 = p2.imag;
                }
                double mid = (x0 + x1) / 2.0;
                EvalResult left = solve(mode, option,
                    p1, new Complex(0.0, mid));
                EvalResult right = solve(mode, option,
                    new Complex(0.0, mid), p2);
                return new EvalResult(
                    Complex.add(left.value,
                        right.value));
            }

            // infinite lower end: swap the bounds and negate
            EvalResult reflected = solve(mode, option,
                p2, p1);
            // When only the lower end is infinite, integrating from p2 to p1 and negating applies
            // ∫ from a to b = −∫ from b to a, which puts the infinite end on the right when search
            // runs.
            Complex refl = reflected.value;
            return new EvalResult(
                new Complex(-refl.real, -refl.imag));
        }

        // The whole-segment estimate seeds the adaptive search, which compares it with the sum of
        // the two halves, starting from a tolerance of 1e-16.
        Complex base = integrate(mode, option, p1, p2);

        return search(mode, option, p1, p2,
            base, 1.0000000000000001e-16, 0);
    }

// Numeric routines on Complex values: adaptive interval subdivision and
// directional limit estimation, reported through EvalResult.
    public boolean failureWarned = false;

    /**
     * Adaptive bisection: the interval is split, both halves are estimated with integrate, and the
     * sum is accepted when it differs from leftValue, the previous estimate of the whole, by less
     * than 200·tolerance. Otherwise each half recurses with a quarter of the tolerance, down to 20
     * levels, so starting from solve the tolerance at depth d is 1e-16/4^d.
     */
    public EvalResult search(int kind, int mode, Complex left, Complex right,
                             Complex leftValue, double tolerance, int depth) {
        if (!initialized) {
            return new EvalResult(2);
        }
        if (Double.isInfinite(left.real)) {
            return new EvalResult(1).setFunction(new Complex(0.0));
        }
        Complex mid;
        if (Double.isInfinite(right.real)) {
            // Unbounded right end: choose a finite split point from the left end's magnitude
            double x = Math.abs(left.real);
            if (x <= 100000) {
                double range = x * 2;
                double midValue = range < 1 ? Math.exp(range) : 7.3890560989306495 * x;
                mid = right.real > 0 ? new Complex(midValue, left.imag) : new Complex(-midValue, left.imag);
            } else {
                return new EvalResult(-1).setFunction(new Complex(0.0));
            }
        } else {
            mid = new Complex((left.real + right.real) / 2, (left.imag + right.imag) / 2);
        }
        Complex leftToMid = integrate(kind, mode, left, mid);
        Complex midToRight = integrate(kind, mode, mid, right);
        Complex totalFactor = new Complex(0.0);
        // Half estimates that are not finite, such as one that reaches an infinite end, are left
        // out of the total.
        if (leftToMid.isFinite()) {
            totalFactor = Complex.add(totalFactor, leftToMid);
        }
        if (midToRight.isFinite()) {
            totalFactor = Complex.add(totalFactor, midToRight);
        }
        Complex ratio = Complex.subtract(leftValue, totalFactor);
        if (!ratio.isNaN() && ratio.abs() < tolerance * 200) {
            return new EvalResult(totalFactor);
        } else if (depth >= 20) {
            // Depth limit reached: accept the current value, warning once if it is far off
            EvalResult result = new EvalResult(totalFactor);
            if (!failureWarned && ratio.abs() > tolerance * 1000) {
                failureWarned = true;
                result.withLabel("某些情况下函数失效");
            }
            return result;
        } else {
            int subDepth = depth + 1;
            // Each half is passed its own estimate from this level as leftValue, with the
            // tolerance divided by 4.
            double subTolerance = tolerance / 4;
            Complex leftHalf = Complex.add(
                    search(kind, mode, left, mid, leftToMid, subTolerance, subDepth).value,
                    search(kind, mode, mid, right, midToRight, subTolerance, subDepth).value);
            return new EvalResult(leftHalf);
        }
    }

    public EvalResult directionalLimit(int kind, int mode, Complex point, Complex direction) {
        if (direction.real == 0 && direction.imag == 0 || !direction.isFinite()) {
            return new EvalResult(1).withLabel("无效的方向值");
        }
        // One-direction form of findLimit: the step along the unit direction shrinks by 0.9 from
        // 0.1 to 1e-10, and the earlier value of the closest consecutive pair is returned once
        // that gap is at most 1e-5.
        List<Complex> list = new ArrayList<>();
        double mind = 1e200;
        int minIndex = -1;
        double ratio = direction.abs();
        double distance = 0.1, val;
        int i = 0, tried = 0;
        // Approach the point along the direction with shrinking steps,
        // tracking where consecutive values differ the least
        while (distance >= 1e-10) {
            EvalResult result = evaluate(kind, mode, point,
                    new Complex(direction.real / ratio * distance,
                            direction.imag / ratio * distance));
            if (result.isValid()) {
                return new EvalResult(1).withLabel("未找到极限");
            }
            Complex value = result.value;
            if (i > 0) {
                val = Complex.subtract(value, list.get(i - 1)).abs();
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
            distance *= 0.9;
            i++;
        }
        // minIndex is still −1 when no consecutive pair was compared, so no estimate exists.
        if (minIndex < 1) {
            return new EvalResult(1).withLabel("函数在给定点上可能没有收敛");
        }
        Complex limit = list.get(minIndex - 1);
        if (mind > 1e-5) {
            return new EvalResult(1).withLabel("函数在给定点上可能没有收敛");
        }
        return new EvalResult(limit);
    }

    public int[] flags;



    public int[] coefs;

    public int[] offsets;

    public int[] sizes;

    public int[] links;

    // One Newton step from x0, then secant steps scaled by the factor until maxit is passed,
    // the running flag is cleared or the steps stop getting smaller.
    public EvalResult solvingIterate(int start, int end, Complex x0, Complex factor, int maxit){
        EvalResult ey = evaluateRange(start, end, x0);
        if (ey.isValid()){
            return ey;
        }
        // ya = f(x0)/f′(x0), with the derivative from probe, so x0 − ya is one Newton step. For f
        // = x² − 4 at x0 = 1, ya = −3/2 and the new point is 2.5.
        Complex ya = Complex.divide(ey.value, probe(start, end, x0).value);
        if (!ya.isValid()){
            return new EvalResult(1).withLabel("无效的初始值");
        }
        Complex m = ya;
        Complex a = x0;
        Complex ffb = Complex.subtract(x0, m);
        Complex fb = evaluateRange(start, end, ffb).value;
        // If the squared sizes of the Newton correction and of the residual at the new point are
        // both below 1e-20, the start already solves it and no secant pass runs.
        if (m.norm() < 1e-20 && fb.norm() < 1e-20){
            return new EvalResult(ffb);
        }
        // mm is f/f′ at the Newton point, with the derivative taken by solveDirection along the
        // Newton correction. From here m and mm are the values of g = f/f′ at a and b.
        Complex mm = Complex.divide(fb, solveDirection(start,end,ffb,m).value);
        if (!mm.isValid()){
            return new EvalResult(1).withLabel("无效的初始值");
        }
        Complex b = ffb;
        EvalResult fdy = new EvalResult(0);
        List<Complex> ffrw = new ArrayList<>();
        double ymin = 1e200;
        int ymind = -1;
        int mm0 = 0;
        int counter = 0;
        while (counter <= maxit){

            if (!running){
                fdy = new EvalResult(2);
                return fdy;
            }

            // secant step from the two latest points
            Complex neu1 = Complex.divide(Complex.multiply(Complex.subtract(b, a), mm), Complex.subtract(mm, m));
            Complex neu = Complex.subtract(b, Complex.multiply(neu1, factor));

            // absp is the squared size of the step just taken. ymin and ymind track the smallest
            // such step, mm0 counts steps since it last shrank, and every candidate is kept in
            // ffrw, indexed by counter.
            Complex bbp = Complex.subtract(b, neu);
            double absp = bbp.norm();
            ffrw.add(neu);
            if (counter > 0){
                if (absp < ymin){
                    ymin = absp;
                    ymind = counter;
                    mm0 = 0;
                } else {
                    mm0++;
                }
                if (!neu.isFinite() || mm0 > 20){
                    Complex best = ffrw.get(ymind);
                    // The best step is returned only when the squared sizes of its change and of the
                    // last residual are below the bounds; otherwise fdy comes back with a message.
                    if (ymin > 1e-20 || fb.norm() > 1e-18){
                        fdy.withLabel("某些情况下函数失效");
                        return fdy;
                    }
                    return new EvalResult(best);
                }
            }
            // The new point's value and its Newton quotient feed the next step. An invalid
            // quotient stops the loop, and the failure message is set only when factor is 1.
            fb = evaluateRange(start, end, neu).value;
            Complex mn0 = Complex.divide(fb, probe(start, end, neu).value);
            if (!mn0.isValid()){
                if (factor.real == 1.0){
                    fdy = new EvalResult(1).withLabel("无效的迭代器，某些情况下函数失效");
                }
                break;
            }
            // Shifts the window: b becomes a, neu becomes b, and their g values move with them.
            counter += 1;
            m = mm;
            mm = mn0;
            a = b;
            b = neu;

        }
        // Reached when more than maxit steps pass or the loop breaks; fdy is then either the plain
        // code 0 result or the failure set above.
        return fdy;
    }


    /**
     * Holds a list of nodes with a linear lookup by id.
     */
    public class Graph{

        public List<Node> nodes;

        public Graph(){
            this.nodes = new ArrayList<>();
        }

        /**
         * Linear scan in which the first node with the id wins when ids repeat; null means no node
         * has it.
         */
        public Node nodeById(int sd){
            for (int i = 0; i < nodes.size(); i++){
                Node n = nodes.get(i);
                if (n.id == sd){
                    return n;
                }
            }
            return null;
        }

        /**
         * Inner node whose edge starts as a new Complex.
         */
        public void addNode(int z, int s, int d){
            Node sn = new Node((z), s, d, new Complex());
            nodes.add(sn);
        }

        /**
         * Leaf node with to set to −1 and edge holding the given value.
         */
        public void addLeaf(int z, int s, Complex x){
            Node sn = new Node(z, s, -1, x);
            nodes.add(sn);
        }

    }


    public static class Node{
        public int id;
        public int from;
        public int to;
        public Complex edge;

        public static final int KIND_0 = 0;
        public static final int KIND_1 = 1;
        public static final int KIND_2 = 2;
        public static final int KIND_3 = 3;
        public static final int KIND_4 = 4;
        public static final int KIND_5 = 5;
        public static final int KIND_6 = 6;
        public static final int KIND_7 = 7;
        public static final int KIND_8 = 8;
        public static final int KIND_9 = 9;
        public static final int KIND_10 = 10;
        public static final int KIND_11 = 11;
        public static final int KIND_12 = 12;
        public static final int KIND_13 = 13;
        public static final int KIND_14 = 14;

        // named constants the expression may use besides e, π and i
        public static Map<String, String> getConstants() {
            return Collections.emptyMap();
        }

        public Node(int iiid, int from1, int to1, Complex x){
            id = iiid;
            from = from1;
            to = to1;
            edge = x;

        }
    }




    // ---- glue the pieces share ----

    // the reg() memory, kept across evaluations
    public static Complex memory = new Complex(0.0);

    public static class Token {
    }

    // a split found for the range [start, end], cached by the range's start
    public static class Action {
        /**
         * type is the case code read by evaluateRange, index is the split position set by mark (−1
         * for prefix and bracket forms), and value is the constant or number set by configure.
         */
        public int type;
        public int index;
        public Complex value;
    }

    public static class ActionRow {
        /**
         * One slot per possible end of the ranges that share a start, null until that range is
         * first evaluated.
         */
        private final Action[] nodes;

        ActionRow(int length) {
            nodes = new Action[length];
        }

        public Action getNode(int end) {
            return nodes[end];
        }

        /**
         * Each write replaces any earlier Action for that end, so a range holds only its latest
         * case.
         */
        public void configure(int end, int type, Complex value) {
            Action action = new Action();
            action.type = type;
            action.value = value;
            nodes[end] = action;
        }

        public void mark(int end, int type, int index) {
            Action action = new Action();
            action.type = type;
            action.index = index;
            nodes[end] = action;
        }
    }

    // builds the per-position tables the evaluation reads
    private void parseTokens() {
        // The actions table has length+1 rows of length+1 slots, so a 1000-character text reserves
        // about a million references; the Action objects themselves are created only as ranges are
        // evaluated.
        initArrays();
        tokens = points;
        funcIndexCache = new int[expression.length() + 1];
        Arrays.fill(funcIndexCache, -1);
        actions = new ActionRow[expression.length() + 1];
        for (int k = 0; k < actions.length; k++) {
            actions[k] = new ActionRow(expression.length() + 1);
        }
        // Set last, so evaluateRange runs only after every table exists.
        initialized = true;
    }

    // n!/(n-r)!
    private Complex permutations(Complex n, Complex r) {
        // reduce lowers n's real part in place, so the caller's n may not keep its value.
        return reduce(n, new Complex(n.real - r.real, n.imag - r.imag));
    }

    public static String[] evaluate(String text) {
        EvalResult result;
        // Any RuntimeException from scanning or evaluating becomes code 1, which is shown as the
        // fixed error text.
        try {
            result = new Numberic(text).evaluate();
        } catch (RuntimeException e) {
            result = new EvalResult(1);
        }
        // A code 0 result with a message is shown as that text with "true". Code 4 comes from
        // factorial at 100 or more, and any other non-zero code gives the fixed error text.
        if (result.getCode() == 0 && result.message != null) return new String[]{result.message, "true"};
        if (result.getCode() == 4) return new String[]{"值太大了，超出范围", "false"};
        if (result.getCode() != 0) return new String[]{"表达式错误", "false"};
        // Both parts are rounded to EvalResult.precision places. The imaginary part is dropped
        // when it rounds to zero; otherwise it is appended after a "+" or "-" sign with "*i", so 3
        // − 2i becomes the text for 3, then "-", then the text for 2, then "*i".
        double re = round(result.value.real), im = round(result.value.imag);
        String text0 = format(re);
        if (im != 0.0) text0 += (im < 0 ? "-" : "+") + format(Math.abs(im)) + "*i";
        return new String[]{text0, "false"};
    }

    private static double round(double v) {
        // BigDecimal cannot hold infinity or NaN, so those values pass through unrounded. new
        // BigDecimal(double) takes the exact binary value, so 2.675 with precision 2 gives 2.67,
        // because the stored double lies just below 2.675.
        if (!Complex.isFinite(v)) return v;
        return new BigDecimal(v).setScale(EvalResult.precision, RoundingMode.HALF_UP).doubleValue();
    }

    private static String format(double v) {
        // In Java −0.0 == 0.0, so a negative zero also prints as "0".
        if (v == 0.0) return "0";
        return BaseConverter.formatNumber(v, EvalResult.base, EvalResult.doubleDigits);
    }
}
