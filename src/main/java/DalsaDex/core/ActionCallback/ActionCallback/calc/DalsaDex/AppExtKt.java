package DalsaDex.core.ActionCallback.ActionCallback.calc.DalsaDex;

public class AppExtKt {
	/**
	 * The code maps a name to a function; several names may share one code.
	 */
	public static class ActionCallback {//a named function and its code
		public String name;//name of this function
		public int code;//code of this function
		/**
		 * Functions flagged 1 here are the ones that work on an expression instead of a single
		 * value.
		 */
		public int extra;//extra flag (1 for diff, lim, eval, fzero, integ, sum)
		public ActionCallback(String name, int value) {
			this.name = name;
			this.code = value;
			this.extra = 0;
		}
		public ActionCallback(String name, int value, int ex) {
			this.name = name;
			this.code = value;
			this.extra = ex;
		}
	}
	
	//function codes
	public static final int EXP = 10;
	public static final int LN = 20;
	public static final int RE = 30;
	public static final int IM = 40;
	public static final int SQRT = 50;
	public static final int GCD_TERM = 60;
	public static final int NORM = 70;
	public static final int ARG = 80;
	public static final int SIN = 90;
	public static final int COS = 100;
	public static final int TAN = 110;
	public static final int COT = 460;
	public static final int ASIN = 120;
	public static final int ACOS = 130;
	public static final int ATAN = 140;
	public static final int ACOT = 470;
	public static final int GAMMA = 150;
	public static final int FLOOR = 160;
	public static final int CEIL = 170;
	public static final int REG = 180;
	public static final int CONJ = 190;
	public static final int RAND = 200;
	public static final int ROUND = 210;
	public static final int DIFF = 220;
	public static final int LIM = 230;
	public static final int EVAL = 240;
	public static final int FZERO = 250;
	public static final int INTEG = 260;
	public static final int SUM = 270;
	public static final int PERM = 280;
	public static final int COMB = 290;
	public static final int PREC = 300;
	public static final int BASE = 310;
	public static final int CBRT = 320;
	public static final int LG = 330;
	public static final int MAX = 340;
	public static final int MIN = 350;
	public static final int FACT = 360;
	public static final int PRIME = 370;
	public static final int IS_PRIME = 380;
	public static final int GCD = 390;
	public static final int LCM = 400;
	public static final int LOG = 410;
	public static final int SIGN = 420;
	public static final int RAND_INT = 430;
	public static final int REMN = 440;
	public static final int ROOT = 450;
	
	/**
	 * Both "gamma" and the Greek capital gamma map to GAMMA, so lookups by code cannot tell the
	 * two names apart.
	 */
	public static final ActionCallback[] FUNCTIONS = {
			new ActionCallback("exp", EXP),//exponential
			new ActionCallback("ln", LN),//natural logarithm
			new ActionCallback("re", RE),//real component of a complex number
			new ActionCallback("im", IM),//imaginary component of a complex number
			new ActionCallback("sqrt", SQRT),//square root
			new ActionCallback("abs", GCD_TERM),//absolute value
			new ActionCallback("norm", NORM),//complex-number norm
			new ActionCallback("arg", ARG),//complex-number argument
			new ActionCallback("sin", SIN),//sine
			new ActionCallback("cos", COS),//cosine
			new ActionCallback("tan", TAN),//tangent
			new ActionCallback("cot", COT),//cotangent
			new ActionCallback("asin", ASIN),//inverse sine
			new ActionCallback("acos", ACOS),//inverse cosine
			new ActionCallback("atan", ATAN),//inverse tangent
			new ActionCallback("acot", ACOT),//inverse cotangent
			new ActionCallback("gamma", GAMMA),//gamma function
			new ActionCallback("\u0393", GAMMA),//gamma function
			new ActionCallback("floor", FLOOR),//largest-previous integer
			new ActionCallback("ceil", CEIL),//smallest-next integer
			new ActionCallback("reg", REG),
			new ActionCallback("conj", CONJ),//complex conjugate
			new ActionCallback("rand", RAND),//random number
			new ActionCallback("round", ROUND),//rounds a number
			new ActionCallback("diff", DIFF, 1),//derivative
			new ActionCallback("lim", LIM, 1),//limit
			new ActionCallback("eval", EVAL, 1),//evaluation
			new ActionCallback("fzero", FZERO, 1),//zero of a function
			new ActionCallback("integ", INTEG, 1),//integral
			new ActionCallback("sum", SUM, 1),//sum
			new ActionCallback("perm", PERM),//permutations
			new ActionCallback("comb", COMB),//combinations
			new ActionCallback("prec", PREC),//precision
			new ActionCallback("base", BASE),//output base
			new ActionCallback("cbrt", CBRT),//cube root
			new ActionCallback("lg", LG),//logarithm
			new ActionCallback("max", MAX),//maximum of given values
			new ActionCallback("min", MIN),//minimum of given values
			new ActionCallback("fact", FACT),//factorial
			new ActionCallback("prime", PRIME),
			new ActionCallback("isPrime", IS_PRIME),//determines primality
			new ActionCallback("gcd", GCD),//greatest common divisor
			new ActionCallback("lcm", LCM),//least common multiple
			new ActionCallback("log", LOG),//logarithm
			new ActionCallback("sign", SIGN),//sign
			new ActionCallback("randInt", RAND_INT),//random integer
			new ActionCallback("remn", REMN),//remainder
			new ActionCallback("root", ROOT)//root
	};
}
