package DalsaDex.engine.ActionCallback.ActionCallback.calc.DalsaDex;

// Holds an expression and, from its constructor, a scan of where its groups and commas sit.
public class AdPreloader {
    // e squared
    public static final double EXP_TWO = 7.3890560989306495;
    // the valid operator symbols
    public static final String OPERATORS = "+-*\u2022/^\u221a";
    public static ActionCallback sharedCallback = new ActionCallback();
    public static final double[] NODES = new double[]{0.0, 0.20119409399743451, 0.3941513470775634, 0.5709721726085388, 0.7244177313601701, 0.8482065834104272, 0.937273392400706, 0.9879925180204854};
    public static final double[] WEIGHTS = new double[]{0.2025782419255613, 0.19843148532711158, 0.1861610000155622, 0.16626920581699392, 0.13957067792615432, 0.10715922046717194, 0.07036604748810812, 0.03075324199611727};
    public static final ActionCallback C_PLUS = new ActionCallback((Math.sqrt(2.0) + 1.0) / 4.0);
    public static final ActionCallback C_MINUS = new ActionCallback((1.0 - Math.sqrt(2.0)) / 4.0);
    public static final ActionCallback SQRT2_PLUS_ONE = new ActionCallback(Math.sqrt(2.0) + 1.0);

    public DalsaDex.engine.ActionCallback.ActionCallback.calc.DalsaDex.ActionCallback[] children;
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

    public AdPreloader(String expression) {
        // initialize variables
        this.expression = expression;
        depth = new int[expression.length() + 1];
        openIndex = new int[expression.length() + 1];
        closeIndex = new int[expression.length() + 1];
        commaCount = new int[expression.length() + 1];
        groupCount = 0;
        // stack holds open brace positions, and lastComma holds the most recent brace or comma of
        // each open group.
        final int[] stack = new int[expression.length() + 1];
        final int[] lastComma = new int[expression.length() + 1];
        int top = -1;
        // go through the expression to find braces and commas
        depth[0] = 0;
        for (int i = 0; i < expression.length(); i++) {
            openIndex[i] = -1;
            closeIndex[i] = -1;
            commaCount[i] = 0;
            // getting the current character
            final char c = expression.charAt(i);
            if (i > 0) {
                // A brace opens depth only from the next character on, while a ')' is already back
                // at the outer depth. In "(a)", the depths are 0, 1, 0.
                depth[i] = depth[i - 1];
                if (expression.charAt(i - 1) == '(') {
                    depth[i]++;
                }
                if (c == ')') {
                    depth[i]--;
                }
            }
            if (c == '(') {
                // opening brace found, beginning of a new group
                top++;
                stack[top] = i;
                lastComma[top] = i;
                openIndex[i] = i;
                groupCount++;
            }
            // A comma outside any group is ignored and keeps -1 in both index arrays.
            if (c == ',' && top >= 0) {
                // comma found inside current group
                openIndex[i] = stack[top];
                // Counted on the opening brace, so "f(a,b)" gives commaCount[1] = 1, and a group
                // with no commas keeps 0.
                commaCount[stack[top]]++;
                // Linking the previous comma or brace to this one chains a group's pieces. For
                // "f(a,b)", closeIndex[1] is 3 and closeIndex[3] is 5.
                closeIndex[lastComma[top]] = i;
                lastComma[top] = i;
            }
            if (c == ')') {
                // closing brace found, the inside of the current group is done
                if (top >= 0) {
                    openIndex[i] = stack[top];
                    closeIndex[lastComma[top]] = i;
                    top--;
                }
                // This runs even when no group is open, so a stray ')' drives groupCount below
                // zero. After a balanced expression it ends at 0.
                groupCount--;
            }
        }
    }

}
