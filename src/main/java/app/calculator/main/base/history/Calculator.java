/*
 * Tracks a scientific calculator's input as UI tokens arrive and builds an expression string that
 * it hands to the Numberic evaluator. inputToken routes each token by kind. Digits build the
 * number in progress, and operators are parked in pendingOp. Function keys and "=" first merge the
 * pending operator and number, then run pressKey. Two strings are kept in step: currentInput holds
 * what is shown, with grouped numbers and display symbols, and fullExpression holds the raw form
 * that evaluate rewrites and evaluates. All output goes through the ActionCallback set by
 * setDisplay, which must be set before input because nearly every path writes to it.
 */
package app.calculator.main.base.history;

import java.math.BigDecimal;
import java.text.NumberFormat;

import DalsaDex.tools.calculator.scientific.MessageUtil.ErrorLog;
import DalsaDex.tools.calculator.scientific.core.DalsaDex.AngleConfig;
import DalsaDex.tools.calculator.scientific.core.DalsaDex.Numberic;
import app.common.ActionCallback.ActionCallback.settings.AppSettings;

/**
 * 计算器核心逻辑类：处理输入、运算、显示更新
 */
public class Calculator {
    
    /**
     * Null until setDisplay runs; pressKey, evaluate, closeParentheses and clearOrBackspace all
     * call it without a check.
     */
    public ActionCallback display;  // 显示界面接口，用于更新UI

    /**
     * Snapshot of currentInput taken on "="; closeParentheses appends any missing ")" to it and
     * shows it with "=" as the formula.
     */
    public String expression = "";       // 表达式字符串（用于显示）
    /**
     * Holds only what has already been merged; the number still being typed lives in
     * formattedValue and is shown appended to this string.
     */
    public String currentInput = "";     // 当前输入的表达式符号部分（用于显示）
    /**
     * Compared with the code passed to clearOrBackspace; a code that matches neither value only
     * merges pendingOp and clears overflow.
     */
    public int clearCode = 1;            // 清空标识码
    public int backspaceCode = 2;        // 退格标识码
    /**
     * Kept apart so a second operator right after it can be dropped; it is merged into both
     * strings by the next digit, function key, angle token, "=" or clear call.
     */
    public String pendingOp = "";        // 待处理的运算符（如输入"3+"时暂存"+"）
    // 两种角度单位（弧度/度）
    public String radiansUnit = "Radians";
    /**
     * A token equal to either string is handled by inputToken as an angle-mode switch, not as a
     * key.
     */
    public String degreesUnit = "degrees";
    /**
     * Set to whichever angle token inputToken last received.
     */
    public String lastAngleUnit = radiansUnit;  // 上一次选择的角度单位（默认弧度）
    
    /**
     * Shared formatter whose maximum fraction digits changes: typing a digit sets 30, and "=" sets
     * the decimal-places setting (10 when that setting is 0). "%" and "+/-" therefore format with
     * whichever limit was set last, and any grouping "," it inserts is stripped when copied back
     * into currentNumber.
     */
    public NumberFormat numberFormat = NumberFormat.getInstance();  // 数字格式化工具
    /**
     * Display form of currentNumber; it may hold grouping separators or, after "+/-", surrounding
     * parentheses.
     */
    public String formattedValue = "";   // 格式化后的当前数字
    /**
     * Raw digits of the number in progress, kept parseable by BigDecimal and moved into
     * fullExpression when the number ends.
     */
    public String currentNumber = "";    // 当前正在输入的原始数字（无格式化）
    /**
     * After a plain numeric result it holds that result, so a following operator continues from
     * the value.
     */
    public String fullExpression = "";   // 完整表达式（用于运算）
    /**
     * Read only by evaluate, which clears it once shown. It is also cleared on clear or backspace
     * and recomputed on every "!".
     */
    public boolean overflow = false;     // 数值溢出标识（如阶乘超出范围）
    
    /**
     * Set by evaluate; only a digit token discards both strings, while an operator or function key
     * clears the flag and builds on the result.
     */
    public boolean startNew = false;     // 新表达式开始标识（等号后输入数字时重置）

    /**
     * 处理功能键按下（非数字、非运算符按钮）
     * @param key 按下的功能键文本（如"=", "√"等）
     */
    private void pressKey(String key) {
        // Called only from inputToken; for ".", "%" and "+/-" nothing is merged first, so those
        // keys act on the number still held in currentNumber and formattedValue.
        switch (key) {
            // 等号：执行表达式求值
            case "=":
                // inputToken has already merged the number, so an empty currentInput means nothing
                // was entered.
                if (currentInput.isEmpty()) return;  // 空表达式不处理
                evaluate();  // 执行运算
                break;
                
            // 常数与括号键：直接追加到表达式
            case "π":
            case "e":
            case "(":
            case ")":
                // Appended without an operand check, so "2" followed by "π" yields "2π" in both
                // strings.
                fullExpression = fullExpression + key;  // 追加到运算表达式
                currentInput = currentInput + key;      // 追加到显示表达式
                display.setExpression(currentInput);
                break;
                
            // 大写键
            case "大写":
                display.onCapitalize();
                break;
                
            // 小数点：确保只有一个小数点且在合法位置
            case ".":
                // A dot extends the number only when formattedValue is non-empty and dot-free; for
                // example, after "3" it gives "3." in both fields. Otherwise the dot goes onto
                // currentInput and fullExpression, and only if currentInput has no dot anywhere.
                if (formattedValue.isEmpty() || formattedValue.contains(".")) {
                    if (!currentInput.isEmpty() && !currentInput.contains(".")) {
                        currentInput = currentInput + ".";
                        fullExpression = fullExpression + ".";
                    }
                } else {
                    formattedValue = formattedValue + ".";
                    currentNumber = currentNumber + key;
                }
                display.setExpression(currentInput + formattedValue);
                break;
                
            // 三角函数（需后接括号）：追加函数名+括号
            case "sin":
            case "cos":
            case "tan":
            case "cot":
            case "sin-1":
            case "cos-1":
            case "tan-1":
            case "cot-1":
                // Only "(" is appended; the matching ")" comes from the user or from
                // closeParentheses on "=".
                fullExpression = fullExpression + key + "(";
                currentInput = currentInput + key + "(";
                display.setExpression(currentInput);
                break;
                
            // 对数函数：追加函数名+括号
            case "ln":
            case "lg":
                fullExpression = fullExpression + key + "(";
                currentInput = currentInput + key + "(";
                display.setExpression(currentInput);
                break;
                
            // 平方、立方：追加指数
            case "x2":
                // Appended with no operand check, unlike "^".
                fullExpression = fullExpression + "^2";
                currentInput = currentInput + "^2";
                display.setExpression(currentInput);
                break;
            case "x3":
                fullExpression = fullExpression + "^3";
                currentInput = currentInput + "^3";
                display.setExpression(currentInput);
                break;
                
            // 幂运算与开方：需前接操作数
            case "^":
            case "√":
            case "2√":
                // Allowed only after a digit, e or π, or on empty input; "2√" is shown as typed
                // but sent as "√".
                if (endsWithOperand()) {
                    fullExpression = fullExpression + (key.equals("2√") ? "√" : key);
                    currentInput = currentInput + key;
                    display.setExpression(currentInput);
                }
                break;
                
            // 立方根（特殊处理为"3√(..."）
            case "3√":
                // The two strings diverge here ("3√(" shown, "cbrt(" evaluated), which is why
                // backspace trims each one separately.
                fullExpression = fullExpression + "cbrt(";  // 求值时使用cbrt函数
                currentInput = currentInput + "3√(";
                display.setExpression(currentInput);
                break;
                
            // 取模：需前接操作数
            case "mod":
                // "mod" stays literal in fullExpression until evaluate rewrites it to ",".
                if (endsWithOperand()) {
                    fullExpression = fullExpression + key;
                    currentInput = currentInput + key;
                    display.setExpression(currentInput);
                }
                break;
                
            // 阶乘：需前接操作数
            case "!":
                if (endsWithOperand()) {
                    // 阶乘数值过大时标记溢出（如100!无法计算）
                    if (currentNumber.length() > 2) {
                        overflow = true;
                    } else {
                        overflow = false;
                    }
                    fullExpression = fullExpression + key;
                    currentInput = currentInput + key;
                    display.setExpression(currentInput);
                }
                break;
                
            // 百分号：将当前数值按百分比求值
            case "%":
                // With no number in progress "%" does nothing; for example, "50" is sent as "50%".
                if (!currentNumber.isEmpty()) {
                    String[] result = Numberic.evaluate(currentNumber + "%");
                    // These strings are the evaluator's error results; the number in progress is
                    // left unchanged when one is returned.
                    if (result[0].equals("∞") || result[0].equals("表达式错误") 
                        || result[0].equals("nan+nan*i") || result[0].equals("Infinity") 
                        || result[0].equals("-Infinity")) {
                        // 特殊结果显示为表达式错误
                        display.setExpression("表达式错误");
                        display.setResult("表达式错误");
                        return;
                    }
                    // 格式化结果并更新显示
                    BigDecimal bigDec = new BigDecimal(result[0]);
                    formattedValue = numberFormat.format(bigDec);
                    // "1,234.5" becomes "1234.5" so it can later be merged and parsed.
                    currentNumber = formattedValue.replaceAll(",", "");  // 移除format带入的","
                    display.setExpression(currentInput + formattedValue);
                }
                break;
                
            // 正负号切换：将当前数值取反（如5变为-5）
            case "+/-":
                // Zero is skipped; "5" is negated by evaluating "0-5".
                if (!currentNumber.isEmpty() && !currentNumber.equals("0")) {
                    // 构建取反表达式（如"5"转为"0-5"）
                    String[] result = Numberic.evaluate("0-" + currentNumber);
                    if (result[0].equals("∞") || result[0].equals("表达式错误") 
                        || result[0].equals("nan+nan*i") || result[0].equals("Infinity") 
                        || result[0].equals("-Infinity")) {
                        display.setExpression("表达式错误");
                        display.setResult("表达式错误");
                        return;
                    }
                    // 格式化结果并更新显示
                    BigDecimal bigDec = new BigDecimal(result[0]);
                    formattedValue = numberFormat.format(bigDec);
                    currentNumber = formattedValue.replaceAll(",", "");  // 移除format带入的","
                    // 负数加括号显示（如-5显示为(-5)）
                    if (Double.parseDouble(currentNumber) < 0) {
                        // Only the display copy gets parentheses. After "3", "+", "5", "+/-", "=",
                        // the display shows "3+(-5)" while fullExpression holds "3+-5".
                        formattedValue = "(" + formattedValue + ")";
                    }
                    display.setExpression(currentInput + formattedValue);
                }
                // 移除末尾多余的".0"（如5.0变为5）
                if (!currentNumber.isEmpty() 
                    && currentNumber.indexOf(".0") == currentNumber.length() - 2) {
                    currentNumber = currentNumber.replace(".0", "");
                }
                break;
        }
    }

    /**
     * 执行表达式求值（处理"="按钮点击）
     */
    private void evaluate() {
        // Makes the next digit start a fresh expression.
        startNew = true;  // 标记新表达式开始
        // closeParentheses right after shows the formula again with its parentheses closed and "="
        // appended.
        display.showFormula(expression);  // 显示当前输入的表达式（如"3+5"）
        // Balances both strings, including the "(" added by "sin(", "ln(" and "cbrt(".
        closeParentheses();  // 自动补全未闭合的括号（如"(3+5"补全为"(3+5)"）

        // 将计算器符号转换为求值器可识别的形式（如"×"转为"*"）
        fullExpression = fullExpression.replaceAll("×", "*");
        fullExpression = fullExpression.replaceAll("÷", "/");
        // "7mod3" becomes "7,3", which the comma test below wraps as "remn(7,3)".
        fullExpression = fullExpression.replaceAll("mod", ",");  // 取模转为","分隔的参数（配合remn）
        fullExpression = fullExpression.replaceAll("sin-1", "asin");
        fullExpression = fullExpression.replaceAll("cos-1", "acos");
        fullExpression = fullExpression.replaceAll("tan-1", "atan");
        fullExpression = fullExpression.replaceAll("cot-1", "acot");

        try {
            // A flagged factorial never reaches Numberic; the flag is reset so the next "="
            // evaluates, and currentNumber is not cleared on this path.
            if (overflow) {  // 数值溢出（如阶乘过大）
                overflow = false;
                display.setExpression("值太大了，超出范围");
                display.setResult("值太大了，超出范围");
            } else {
                String[] result;
                // Any comma wraps the whole expression, so "2+7,3" is sent as "remn(2+7,3)".
                if (fullExpression.contains(",")) {  // 取模运算（使用remn函数）
                    result = Numberic.evaluate("remn(" + fullExpression + ")");
                } else {  // 普通运算
                    result = Numberic.evaluate(fullExpression);
                }
                
                // result[1] is a flag from the evaluator; when it is "true", result[0] is shown
                // verbatim without formatting or state changes.
                if (result[1].equals("true")) {  // 求值器标记为true时直接显示返回内容
                    display.setExpression(result[0]);
                    display.setResult(result[0]);
                } else {
                    if (result[0].equals("∞") || result[0].equals("表达式错误")
                        || result[0].equals("nan+nan*i") || result[0].equals("Infinity") 
                        || result[0].equals("-Infinity") || result[0].equals("NaN")) {
                        // 特殊结果（无穷大、NaN等）
                        display.setExpression("表达式错误");
                        display.setResult("表达式错误");
                    } else if (result[0].contains("E")) {  // 科学计数法（如1.23E5）
                        currentInput = result[0];
                        fullExpression = "(" + fullExpression + ")";
                        display.setExpression(result[0]);
                        display.setResult(result[0]);
                    } else if (result[0].contains("值太大了，超出范围")) {
                        display.setExpression(result[0]);
                    } else {
                        // 格式化结果（设置最大小数位）
                        fullExpression = result[0];
                        BigDecimal bigDec = new BigDecimal(fullExpression);
                        // A setting of 0 maps to 10 digits; with a setting of 4, "1÷3" shows
                        // "0.3333".
                        int maxDigits = AppSettings.getInstance().getDecimalPlaces() == 0 ? 10 : 
                            AppSettings.getInstance().getDecimalPlaces();
                        numberFormat.setMaximumFractionDigits(maxDigits);
                        formattedValue = numberFormat.format(bigDec);
                        
                        // 处理0结果
                        if (formattedValue.equals("0.0") || formattedValue.equals("0")) {
                            currentInput = "";
                        } else {
                            currentInput = formattedValue;
                        }
                        
                        display.setExpression(formattedValue);
                        display.setResult(formattedValue);
                    }
                }
                
                currentNumber = "";  // 重置当前数字
                formattedValue = "";
            }
        } catch (Exception e) {
            // Failures such as BigDecimal rejecting a non-numeric result string are logged, and
            // the fields keep whatever they held when the exception was thrown.
            ErrorLog.log(e.toString());  // 记录异常
            e.printStackTrace();
        }
        
        // 清理结果末尾的".0"（如5.0变为5）
        if (!fullExpression.isEmpty() 
            && fullExpression.indexOf(".0") == fullExpression.length() - 2) {
            fullExpression = fullExpression.replace(".0", "");
        }
    }

    /**
     * 检查当前输入是否以操作数结尾（用于判断是否可添加运算符）
     * @return 若以数字、e或π结尾返回true，否则false
     */
    private boolean endsWithOperand() {
        // Reads currentInput after inputToken merged the number, so "9" then "√" sees the "9". A
        // trailing ")" or "!" returns false, so "(2)" followed by "^" is ignored.
        if (!currentInput.isEmpty()) {
            String lastChar = currentInput.substring(currentInput.length() - 1);
            return lastChar.matches("[0-9eπ]");  // 操作数：0-9、e、π
        }
        // Lets "√", "^", "mod" or "!" be the first key.
        return true;  // 空输入允许添加
    }

    /**
     * 自动补全未闭合的括号（通过计算左右括号数量差）
     */
    private void closeParentheses() {
        // Counts only, ignoring order: ")(" counts as balanced and gets nothing added, and a
        // surplus of ")" makes needClose negative so no loop runs.
        int leftCount = 0;
        int rightCount = 0;
        
        // 统计表达式中的左右括号数量
        for (int i = 0; i < expression.length(); i++) {
            if (expression.charAt(i) == '(') leftCount++;
            if (expression.charAt(i) == ')') rightCount++;
        }
        
        // 补全缺失的右括号
        int needClose = leftCount - rightCount;
        // "sin(30" has one "(" and no ")", so it becomes "sin(30)".
        while (needClose > 0) {
            expression = expression + ")";
            needClose--;
        }
        
        // 同样处理完整表达式
        leftCount = 0;
        rightCount = 0;
        // Counted separately because fullExpression can hold different text, such as "cbrt(" in
        // place of "3√(".
        for (int i = 0; i < fullExpression.length(); i++) {
            if (fullExpression.charAt(i) == '(') leftCount++;
            if (fullExpression.charAt(i) == ')') rightCount++;
        }
        
        needClose = leftCount - rightCount;
        while (needClose > 0) {
            fullExpression = fullExpression + ")";
            needClose--;
        }
        
        display.showFormula(expression + "=");  // 显示补全后的表达式
    }

    /**
     * 输入单个字符/标识码（UI调用的核心方法）
     * @param token 输入的字符/标识码（数字、运算符、功能键等）
     */
    public void inputToken(String token) {
        // 按钮类型判断：区分功能键和普通输入（数字/运算符）
        if (token.equals("π") || token.equals("e") || token.equals("sin") 
            || token.equals("!") || token.equals("cos") || token.equals("tan") 
            || token.equals("cot") || token.equals("lg") || token.equals("^") 
            || token.equals("√") || token.equals("sin-1") || token.equals("cos-1") 
            || token.equals("tan-1") || token.equals("cot-1") || token.equals("ln") 
            || token.equals("x2") || token.equals("x3") || token.equals("2√") 
            || token.equals("3√") || token.equals("mod") || token.equals("(") 
            || token.equals(")")) {
            // 功能键：先将待处理内容并入表达式
            startNew = false;
            // The operator is merged before the number; a pending "+" and number "1,000" give
            // "+1,000" on screen and "+1000" for evaluation.
            currentInput = currentInput + pendingOp;
            currentInput = currentInput + formattedValue;
            fullExpression = fullExpression + pendingOp;
            fullExpression = fullExpression + currentNumber;
            // pressKey runs before the number fields are cleared so that "!" can check
            // currentNumber's length.
            pressKey(token);
            formattedValue = "";
            currentNumber = "";
            pendingOp = "";
        } else if (token.equals("大写")) {
            // No merge happens, so the number in progress is untouched.
            pressKey(token);  // 大写键
        } else if (token.equals(radiansUnit) || token.equals(degreesUnit)) {
            // 角度单位切换
            startNew = false;
            currentInput = currentInput + pendingOp;
            currentInput = currentInput + formattedValue;
            fullExpression = fullExpression + pendingOp;
            fullExpression = fullExpression + currentNumber;
            formattedValue = "";
            // Angle tokens merge pending input but append no text to either string.
            lastAngleUnit = token;  // 更新上一次角度单位
            // 更新角度模式（1=角度，2=弧度）
            if (token.equals(radiansUnit)) {
                // The evaluator reads the angle mode from this shared setting: 1 selects degrees,
                // 2 selects radians; the page sends radiansUnit when it switches to degrees.
                AngleConfig.angleMode = 1;
            } else {
                AngleConfig.angleMode = 2;
            }
            currentNumber = "";
            pendingOp = "";
        } else if (token.equals(".") || token.equals("%") || token.equals("+/-")) {
            // 小数点、百分比、正负号
            startNew = false;
            // Not merged first, so these keys act on the number still being typed.
            pressKey(token);
        } else if (token.equals("=")) {
            // 等号：保存当前输入并执行求值
            currentInput = currentInput + pendingOp;
            currentInput = currentInput + formattedValue;
            fullExpression = fullExpression + pendingOp;
            fullExpression = fullExpression + currentNumber;
            // Snapshot taken before evaluate, which closes its parentheses and shows it as the
            // formula.
            expression = currentInput;
            currentNumber = "";
            pendingOp = "";
            display.setExpression(expression);
            // formattedValue is not cleared here; evaluate clears it on its evaluation path.
            pressKey(token);
        } else if (token.equals("0") || token.equals("1") || token.equals("2") 
            || token.equals("3") || token.equals("4") || token.equals("5") 
            || token.equals("6") || token.equals("7") || token.equals("8") 
            || token.equals("9")) {
            // 数字输入
            if (startNew) {  // 新表达式开始时重置
                // Only digits discard the previous result; an operator after "=" keeps it.
                fullExpression = "";
                currentInput = "";
                startNew = false;
            }
            // 拼接数字
            currentInput = currentInput + pendingOp;
            fullExpression = fullExpression + pendingOp;
            currentNumber = currentNumber + token;
            
            // 连续输入0时保持为"0"
            if (!currentNumber.contains(".")) {
                // "00" formats as "0" and collapses to "0", while "10" is kept because it formats
                // as "10".
                BigDecimal bigDec = new BigDecimal(currentNumber);
                if (numberFormat.format(bigDec).equals("0") && token.equals("0")) {
                    currentNumber = "0";
                }
            }
            // Formatting would drop typed trailing zeros, turning "1.50" into "1.5" and "1.0" into
            // "1", so the raw text is shown instead.
            if (currentNumber.contains(".") && currentNumber.endsWith("0")) {
                // 小数末尾为0时直接显示原始输入
                formattedValue = currentNumber;
            } else {
                BigDecimal temp = new BigDecimal(currentNumber);
                // 30 digits keeps every typed decimal, and this limit stays in place for later "%"
                // and "+/-" until "=" resets it.
                numberFormat.setMaximumFractionDigits(30);
                formattedValue = numberFormat.format(temp);
            }
            
            pendingOp = "";  // 重置待处理运算符
            display.setExpression(currentInput + formattedValue);  // 更新显示
        } else if (token.equals("+") || token.equals("×") || token.equals("÷") 
            || token.equals("-")) {
            // 运算符输入
            startNew = false;
            // Once an operator is pending, any further operator is dropped, so "3", "+", "×" keeps
            // "+".
            if (pendingOp.matches("[+×÷-]")) {  // 避免重复输入运算符
                return;
            }
            // 运算符前无数字时补"0"（减号除外）
            if (!token.equals("-") && formattedValue.isEmpty() && currentNumber.isEmpty() 
                && currentInput.isEmpty()) {
                formattedValue = "0";
                currentNumber = "0";
            }
            // The number moves into both strings, while the operator is only displayed until
            // pendingOp is merged.
            currentInput = currentInput + formattedValue;
            fullExpression = fullExpression + currentNumber;
            currentNumber = "";
            formattedValue = "";
            pendingOp = token;  // 暂存当前运算符
            display.setExpression(currentInput + token);  // 更新显示
        } 
    }

    /**
     * 设置显示接口（用于连接UI）
     * @param display 显示接口实现类
     */
    public void setDisplay(ActionCallback display) {
        this.display = display;
    }

    /**
     * 处理清空键和退格键
     * @param code 标识码（1=清空，2=退格）
     */
    public void clearOrBackspace(int code) {
        // 先保存待处理运算符
        currentInput = currentInput + pendingOp;
        fullExpression = fullExpression + pendingOp;
        overflow = false;
        pendingOp = "";
        
        if (code == clearCode) {  // 清空
            // startNew is not reset here.
            expression = "";
            currentInput = "";
            currentNumber = "";
            fullExpression = "";
            formattedValue = "";
            display.setExpression("");
            display.showFormula(expression);
        } else if (code == backspaceCode) {  // 退格
            // 优先删除格式化后的数字
            boolean hadNumber = !formattedValue.isEmpty();
            if (!formattedValue.isEmpty()) {
                // Display and raw copies can differ: "1,234" trims to "1,23" while currentNumber
                // "1234" becomes "123".
                formattedValue = formattedValue.substring(0, formattedValue.length() - 1);
            } else if (!currentInput.isEmpty()) {
                // 删除当前字符（如数字、运算符）
                String lastChar = currentInput.substring(currentInput.length() - 1);
                if (lastChar.matches("[0-9]")) {  // 数字直接删
                    currentInput = currentInput.substring(0, currentInput.length() - 1);
                } else {  // 非数字时将其前面的数字段取出作为当前数字
                    // For a trailing non-digit, the run of digits and dots before it becomes the
                    // number in progress. For "12+3.5×", the scan stops at "+", formattedValue
                    // becomes "3.5" and currentInput becomes "12+".
                    for (int i = currentInput.length() - 1; i >= 0; i--) {
                        // Reaching the start means everything before the last character was digits
                        // or dots, so "12+" leaves formattedValue "12" and currentInput empty.
                        if (i == 0) {
                            formattedValue = currentInput.substring(0, currentInput.length() - 1);
                            currentInput = "";
                            break;
                        }
                        String prevChar = currentInput.substring(i - 1, i);
                        if (prevChar.matches("[0-9.]")) continue;  // 继续向前找
                        formattedValue = currentInput.substring(i, currentInput.length() - 1);
                        currentInput = currentInput.substring(0, i);
                        break;
                    }
                }
            }
            
            // 同步删除原始数字
            if (!currentNumber.isEmpty()) {
                currentNumber = currentNumber.substring(0, currentNumber.length() - 1);
                // Once no raw characters remain, leftover display characters such as a "(" from
                // "+/-" are dropped too.
                if (hadNumber && currentNumber.isEmpty()) formattedValue = "";
            } else if (!hadNumber && !fullExpression.isEmpty()) {
                // 重复相同逻辑处理fullExpression
                String lastChar = fullExpression.substring(fullExpression.length() - 1);
                if (lastChar.matches("[0-9]")) {
                    fullExpression = fullExpression.substring(0, fullExpression.length() - 1);
                } else {
                    for (int i = fullExpression.length() - 1; i >= 0; i--) {
                        if (i == 0) {
                            currentNumber = fullExpression.substring(0, fullExpression.length() - 1);
                            fullExpression = "";
                            break;
                        }
                        String prevChar = fullExpression.substring(i - 1, i);
                        if (prevChar.matches("[0-9.]")) continue;
                        currentNumber = fullExpression.substring(i, fullExpression.length() - 1);
                        fullExpression = fullExpression.substring(0, i);
                        break;
                    }
                }
            }
            
            // Redraws using the trimmed currentInput and formattedValue, which is how the removed
            // character disappears from the screen.
            display.setExpression(currentInput + formattedValue);  // 更新显示
        }
    }

    /**
     * 显示界面接口（与UI交互的回调）
     */
    public interface ActionCallback {
        /**
         * Called on nearly every input step, often with currentInput plus the number in progress.
         */
        void setExpression(String expression);  // 更新表达式显示（如"3+5"）
        void setResult(String result);          // 更新结果显示（如"8"）
        void showFormula(String formula);       // 显示格式化的公式（如"3+5="）
        void onCapitalize();                    // 处理"大写"键
    }
}
