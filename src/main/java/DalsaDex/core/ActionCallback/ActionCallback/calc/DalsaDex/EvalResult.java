package DalsaDex.core.ActionCallback.ActionCallback.calc.DalsaDex;

import DalsaDex.tools.calculator.scientific.core.DalsaDex.Complex;

public class EvalResult {//a value with a status code
	/**
	 * These fields are static, so a base change affects every result rendered afterwards.
	 */
	public static int base = 10;//output base
	public static int doubleDigits = 15;//the number of digits to trust from a double in the output base
	public static int shortDigits = 10;//the number of digits to trust for shorter renderings
	public static int precision = 10;//decimal places of the rendered value
	public static final int MAX_PRECISION = 15;
	public Complex value = new Complex(0.0);
	public int code;
	public String message;//shown as is when code is 0
	public static void setBase(int base) {//changes rendered output base
		EvalResult.base = base;
		// The digit budget is 52 mantissa bits scaled into the target base; for base 16 that gives
		// floor(52/4) = 13.
		doubleDigits = (int) (Math.floor((Math.log(2) * 52) / Math.log((double) base)));
		// The same scaling applied to 35 bits gives 10 digits in base 10 and 8 in base 16.
		shortDigits = (int)(Math.floor((Math.log(2) * 35)/ Math.log((double)base)));
	}
	public EvalResult(Complex function) {
		this.value = function;
		this.code = function.code;
	}
	public EvalResult setFunction(Complex function) { //replaces the value; the code stays
		this.value = function;
		return this;
	}
	public EvalResult setInput(String input) {
		value.parse(input);
		return this;
	}
	public int getCode() {
		return code;
	}
	public boolean isValid() {
		// Only positive codes count as valid; zero and negative codes mean failure.
		return code > 0;
	}
	public EvalResult(int errorCode) {
		// Error results carry NaN in both parts, so formatting them shows "nan".
		value = new Complex(Double.NaN, Double.NaN);
		code = errorCode;
	}
	public EvalResult withLabel(String label) {//the label is ignored
		return this;
	}
	public EvalResult withError(String message) {
		this.message = message;
		return this;
	}
}
