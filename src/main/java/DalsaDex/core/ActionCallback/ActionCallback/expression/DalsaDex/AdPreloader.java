package DalsaDex.core.ActionCallback.ActionCallback.expression.DalsaDex;

public class AdPreloader {
    public static final double E_SQUARED = 7.3890560989306495;
    public static final double[] COEFFICIENTS = {0.2025782419255613, 0.19843148532711158, 0.1861610000155622, 0.16626920581699392, 0.13957067792615432, 0.10715922046717194, 0.07036604748810812, 0.03075324199611727};
    
    public String expression;
    public ActionRow[] actions;
    public int[] types;
    public volatile boolean initialized;
    public boolean implicitEnabled = false;
    
    /**
     * Evaluates the inclusive character range [start, end] of the expression. Split decisions are
     * cached per range in actions, so a later call over the same range skips the search below.
     */
    public EvalResult evaluateRange(int start, int end, ActionCallback x) {
        if (!initialized) {
            // Evaluation before initialization returns status 2 rather than an error message.
            return new EvalResult(2);
        }
        
        // An empty range is reported as a syntax error; "3+" reaches this when the right operand
        // of '+' is empty.
        if (start > end) {
            return new EvalResult(1)
                .withError("表达式语法错误");
        }
        
        // A cached node replays the split found earlier. Its type code must match the code passed
        // to mark or configure in the search below.
        Action action = actions[start].getNode(end);
        if (action != null) {
            switch (action.type) {
                case 0:
                case 10:
                    return new EvalResult(action.value);
                        
                case 1:
                    EvalResult leftAdd = evaluateRange(start, action.index - 1, x);
                    EvalResult rightAdd = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(ActionCallback.add(leftAdd.value, rightAdd.value));
                        
                case 3:
                    EvalResult leftSub = evaluateRange(start, action.index - 1, x);
                    EvalResult rightSub = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(ActionCallback.subtract(leftSub.value, rightSub.value));
                        
                case 5:
                    EvalResult leftMul = evaluateRange(start, action.index - 1, x);
                    EvalResult rightMul = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(ActionCallback.multiply(leftMul.value, rightMul.value));
                        
                case 6:
                    EvalResult leftDiv = evaluateRange(start, action.index - 1, x);
                    EvalResult rightDiv = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(ActionCallback.divide(leftDiv.value, rightDiv.value));
                        
                case 13:
                    return evaluateRange(start + 1, end - 1, x);
                        
                case 11:
                    return parseImplicit(start, end, x);
                        
                case 8:
                    EvalResult leftPow = evaluateRange(start, action.index - 1, x);
                    EvalResult rightPow = evaluateRange(action.index + 1, end, x);
                    return new EvalResult(ActionCallback.power(leftPow.value, rightPow.value));
                        
                case 9:
                    EvalResult sqrtResult = evaluateRange(start + 1, end, x);
                    return new EvalResult(ActionCallback.sqrt(sqrtResult.value));
                        
                case 4:
                    EvalResult negResult = evaluateRange(start + 1, end, x);
                    return new EvalResult(ActionCallback.negate(negResult.value));
                        
                case 2:
                    return evaluateRange(start + 1, end, x);
                        
                case 7:
                    EvalResult leftImp = evaluateRange(start, action.index - 1, x);
                    // Types 7 and 14 keep the character at index in the right operand, so the
                    // right range starts at index, not index + 1.
                    EvalResult rightImp = evaluateRange(action.index, end, x);
                    return new EvalResult(ActionCallback.multiply(leftImp.value, rightImp.value));
                        
                default:
                    break;
            }
        }
        
        // No cached split was found, so the range is classified from scratch.
        String substr = expression.substring(start, end + 1);
        
        // 检查是否为函数变量
        if (substr.equals("x") && (x.isVariable() || x.isFunction())) {
            return new EvalResult(x);
        } else if (substr.equals("reg")) {
            return new EvalResult(regConstant);
        }
        
        char ch = expression.charAt(start);
        char endCh = expression.charAt(end);
        
        // 处理空格
        if (ch == ' ' || ch == '\n' || ch == '\r') {
            // Leading and trailing blanks and line breaks are trimmed one character per call
            // before any matching.
            return evaluateRange(start + 1, end, x);
        }
        if (endCh == ' ' || endCh == '\n' || endCh == '\r') {
            return evaluateRange(start, end - 1, x);
        }
        
        // 检查常量
        ActionCallback constant = null;
        // Constants are cached as type 10 so a repeat lookup skips the string comparisons.
        if (substr.equals("e")) {
            constant = ActionCallback.E;
        } else if (substr.equals("π")) {
            constant = ActionCallback.PI;
        } else if (substr.equals("i")) {
            constant = ActionCallback.I;
        } else if (substr.equals("∞")) {
            constant = ActionCallback.INFINITY;
        } else if (substr.equals("°")) {
            constant = new ActionCallback(Math.PI / 180);
        } else if (substr.equals("%")) {
            constant = new ActionCallback(0.01);
        } else {
            String constImag = (String) Node.getConstants().get(substr);
            if (constImag != null) {
                constant = new ActionCallback(constImag);
            }
        }
        if (constant != null) {
            actions[start].configure(end, 10, constant);
            return new EvalResult(constant);
        }
        
        // 尝试解析数字
        try {
            // These letters are rejected because Double.parseDouble also accepts "NaN",
            // "Infinity", hex forms such as "0x1p3" and exponents such as "1e3". A bare "e" is
            // already taken as a constant above.
            if (substr.indexOf('e') >= 0 || substr.indexOf('I') >= 0 ||
                substr.indexOf('N') >= 0 || substr.indexOf('X') >= 0 ||
                substr.indexOf('P') >= 0 || substr.indexOf('x') >= 0 ||
                substr.indexOf('p') >= 0) {
                throw new NumberFormatException();
            }
            try {
                // Double.parseDouble accepts type suffixes such as "2D" or "2F", so those strings
                // go to NumberParser instead.
                if (substr.indexOf('D') >= 0 || substr.indexOf('F') >= 0) {
                    throw new NumberFormatException();
                }
                double num = Double.parseDouble(substr);
                actions[start].configure(end, 0, new ActionCallback(num));
                return new EvalResult(new ActionCallback(num));
            } catch (NumberFormatException e) {
                // 标准解析失败时改用备用解析
                double num = NumberParser.parse(substr);
                actions[start].configure(end, 0, new ActionCallback(num));
                return new EvalResult(new ActionCallback(num));
            }
        } catch (NumberFormatException e) {
            // 数字解析失败，继续处理运算符
        }
        
        // 处理运算符（按优先级从低到高）
        for (int i = end; i > start; i--) {
            char c = expression.charAt(i);
            // Only positions whose types entry equals that of start are split points. This keeps
            // operators of a different types value from splitting the range.
            if (types[i] == types[start] && isOperatorMatch(i)) {
                if (c == '+') {
                    actions[start].mark(end, 1, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(ActionCallback.add(left.value, right.value));
                } else if (c == '-') {
                    actions[start].mark(end, 3, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(ActionCallback.subtract(left.value, right.value));
                }
            }
        }
        
        // The unary sign is handled only after no binary '+' or '-' split was found, so "-2*3"
        // becomes -(2*3).
        if (expression.charAt(start) == '+') {
            actions[start].mark(end, 2, -1);
            return evaluateRange(start + 1, end, x);
        } else if (expression.charAt(start) == '-') {
            actions[start].mark(end, 4, -1);
            EvalResult negResult = evaluateRange(start + 1, end, x);
            if (negResult.isValid()) return negResult;
            return new EvalResult(ActionCallback.negate(negResult.value));
        }
        
        // Multiplication, division, factorial and implicit products are again scanned right to
        // left, which makes "8/4/2" evaluate as (8/4)/2 = 1.
        for (int i = end; i > start; i--) {
            if (types[i] == types[start]) {
                char c = expression.charAt(i);
                if (c == '*' || c == '•') {
                    actions[start].mark(end, 5, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(ActionCallback.multiply(left.value, right.value));
                } else if (c == '/') {
                    actions[start].mark(end, 6, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i + 1, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(ActionCallback.divide(left.value, right.value));
                } else if (c == '!') {
                    actions[start].mark(end, 14, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    // Factorial is accepted only as the last character of its range. "3!2" is
                    // rejected rather than read as a product.
                    if (i != end) {
                        return new EvalResult(1)
                            .withError("无法计算 “" + substr + "”");
                    }
                    ActionCallback fact = left.value;
                    double val = fact.value;
                    // Only non-negative whole numbers are accepted, so 2.5! and (-1)! produce the
                    // message.
                    if (val % 1 != 0 || val < 0) {
                        return new EvalResult(1)
                            .withError("阶乘只能作用于自然数");
                    }
                    return factorial(fact);
                }
                // An operand that starts at i with no operator before it is an implicit product,
                // for example "2π". The character at i stays in the right operand.
                if (isOperatorStart(i)) {
                    actions[start].mark(end, 7, i);
                    EvalResult left = evaluateRange(start, i - 1, x);
                    if (left.isValid()) return left;
                    EvalResult right = evaluateRange(i, end, x);
                    if (right.isValid()) return right;
                    return new EvalResult(ActionCallback.multiply(left.value, right.value));
                }
            }
        }
        
        // Power is scanned from the left, so "2^3^2" splits at the first '^' and gives 2^(3^2) =
        // 512.
        for (int i = start; i <= end; i++) {
            if (types[i] == types[start] && expression.charAt(i) == '^') {
                actions[start].mark(end, 8, i);
                EvalResult left = evaluateRange(start, i - 1, x);
                if (left.isValid()) return left;
                EvalResult right = evaluateRange(i + 1, end, x);
                if (right.isValid()) return right;
                return new EvalResult(ActionCallback.power(left.value, right.value));
            }
        }
        
        // The root is tried after power, so "√4^2" is read as √(4^2).
        if (expression.charAt(start) == '√') {
            actions[start].mark(end, 9, -1);
            EvalResult sqrtResult = evaluateRange(start + 1, end, x);
            if (sqrtResult.isValid()) return sqrtResult;
            return new EvalResult(ActionCallback.sqrt(sqrtResult.value));
        }
        
        // A range wrapped in a matching '(' and ')' is unwrapped. Any other range ending in ')'
        // goes to parseImplicit.
        if (expression.charAt(end) == ')') {
            if (expression.charAt(start) == '(') {
                actions[start].mark(end, 13, -1);
                return evaluateRange(start + 1, end - 1, x);
            }
            actions[start].mark(end, 11, -1);
            return parseImplicit(start, end, x);
        }
        
        // No rule matched, and the message quotes the untrimmed substring.
        return new EvalResult(1)
            .withError("无法计算 “" + substr + "”");
    }
}
