package DalsaDex.core.ActionCallback.ActionCallback.calc.DalsaDex;

public class BaseConverter {
	/**
	 * Index 0 and 1 hold no marker, so parseNumber's search for a positive index never matches
	 * them; the other characters sit at the index equal to their base, 2 through 16.
	 */
	public static final String EXPONENT_MARKERS = "  \u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247c\u247d\u247e\u247f\u2480\u2481\u2482\u2483";
	public static final String DIGITS = "0123456789ABCDEF";

	public static String formatNumber(double number, int base, int pprecision) { // Converts (double) number to a String and puts it in the given base.
		if(Double.isNaN(number)) return "nan"; // NaN isn't a number!
		if(number == Double.POSITIVE_INFINITY) return "\u221e";
		if(number == Double.NEGATIVE_INFINITY) return "-\u221e";
		String negative = "";
		String result;
		if (number < 0.0) {
			negative = "-";
			number = -number;
		}
		//the marker of base b is the character at index b of EXPONENT_MARKERS
		final double maxNum = (double) Math.pow(base, pprecision);
		final double minNum = (double) Math.pow(base, -pprecision);
		// Values whose magnitude lies strictly between base^-precision and base^precision print
		// plainly, as does zero; anything outside that range takes the exponent form.
		if (number < maxNum && (number > minNum || number == 0.0)) {
			result = toDigits(number, base, pprecision) + (base == 10 ? "" : EXPONENT_MARKERS.charAt(base)); //if base 10, no marker, else we append the base marker
			return negative + result;
		}
		int exp = 0;
		while (number >= (double) base) {
			number /= (double) base;
			++exp;
		}
		// A zero input would never reach 1 here and the loop would not end, so zero is printed
		// plainly above.
		while (number < 1) {
			number *= (double) base;
			--exp;
		}
		// After normalising, the number lies in [1, base), e.g. 1500 in base 10 with precision 2
		// becomes 1.5 and prints as "1.5E3".
		result = toDigits(number, base, pprecision) + (base == 10 ? "E" : EXPONENT_MARKERS.charAt(base)) + exp;
		return negative + result;
	}

	/**
	 * Only upper-case hex digits are accepted; 'a' to 'f' throw.
	 */
	public static int digitValue(char ch, int base) throws NumberFormatException { // Gets the value of the given digit in the given base.
		int val = 0;
		if (ch >= 'A' && ch <= 'F') {
			val = ch - 'A' + 10;
		} else if (ch >= '0' && ch <= '9') {
			val = ch - '0';
		} else {
			throw new NumberFormatException();
		}
		if (val >= base) throw new NumberFormatException(); //an exception is thrown when a digit exceeds the base.
		return val;
	}

	public static double parseWithBaseSuffix(String value) throws NumberFormatException { //parses "digits~base"
		final int b = value.indexOf('~');
		// The '~' must have at least one character before it and one after, e.g. "101~2" gives 5.
		if ((b <= 0)||(b >= value.length() - 1)) throw new NumberFormatException();//b == length - 1 isn't allowed due to no numeric postfix
		final int base = Integer.parseInt(value.substring(b + 1));
		if (((base < 2) || (base > 10) )&&(base != 12)&&(base != 16)) throw new NumberFormatException();//only bases 2 to 10, 12 and 16 are accepted
		return parseRadix(value.substring(0, b), base);
	}

	public static String toDigits(double value, long base, int maxPrecision) { // Returns the String represenatation of (double) value in the given base, correct to (int) maxPrecision.
		int precision;
		String rep = "";
		// Digit slots are fixed at 100, so precision + 1 and t must both stay below 100.
		int digit[] = new int[100];
		// A value of 0 gives log = -infinity, and the cast of that to int then clamps t to 0.
		int t = (int)Math.floor(Math.log(value) / Math.log((double)base)) + 1; //top digit (1500 base 10 -> 4, 15 base 10 -> 2, 0.15 base 10 -> 0);
		if(t < 0) t = 0;
		precision = maxPrecision;
		long div = (long)Math.floor(value); // split between the whole and the parts
		double remainder = value - (double)div;
		for(int i = t; i >= 0; --i) { // whole digits
			digit[i] = (int)(div % base);
			div /= base;
		}
		for(int i = t + 1; i <= precision + 1; ++i) { // decimal digits
			double newval = remainder * (double)base;
			digit[i] = (int)Math.floor(newval);
			remainder = newval - (double)digit[i];
		}
		// The digit one past the precision decides rounding, with half rounding up; the carry
		// stops at index 0, which can then hold the value base.
		if (digit[precision + 1]*2 >= base) { //this is rounding
			digit[precision]++;
			int ii = precision;
			while ((ii > 0) && (digit[ii] == base)) {
				digit[ii] = 0;
				digit[--ii]++;
			}
		}
		// Zeros are only trimmed from the fraction part, never at or left of the digit at index t.
		while ((precision >= 0) && (precision > t) && (digit[precision] <= 0)) { //removes trailing zeroes
			precision--;
		}
		for(int i = 0; i <= precision; ++i) {
			if (!((t > 0) && (i == 0) && (digit[0] == 0))) rep += DIGITS.charAt(digit[i]); //get rid of leading zeroes
			if ((i == t) && (i < precision)) rep += "."; //add a decimal point after all the leading digits
		}
		while(++precision <= t) rep += "0";//pad insignificant whole number places with zeroes
		return rep;
	}

	public static double parseRadix(String value, int base) throws NumberFormatException { // parses and returns a number in the given base
		int dotPlace = 0;
		while ((dotPlace < value.length()) && (value.charAt(dotPlace) != '.'))
			++dotPlace;//finds dotPlace
		double result = 0.0;
		double multiple = 1.0;
		// Whole digits are read right to left, so the weight grows by a factor of base at each
		// step.
		for(int i = dotPlace - 1; i >= 0; --i) {//add leading digits
			result += (double)digitValue(value.charAt(i), base) * multiple;
			multiple *= base;
		}
		multiple = 1.0;
		// If there is no '.', dotPlace equals the length and this loop does not run.
		while (++dotPlace < value.length()) { //get the decimal digits too
			multiple /= base;
			result += (double)digitValue(value.charAt(dotPlace), base) * multiple;
		}
		return result;
	}

	public static boolean isExponentMark(char ch) {//returns if given character is one of the base markers
		return EXPONENT_MARKERS.indexOf(ch)!=-1;
	}

	public static double parseNumber(String value) throws NumberFormatException { // finds correct base and converts String to double
		int exponentSymbol=-1;
		int base=0;
		for(int i=0; i< value.length(); ++i){
			base=EXPONENT_MARKERS.indexOf(value.charAt(i));//the marker's index is its base
			if (base>0) {
				exponentSymbol=i;
				break;
			}
		}
		// A marker at the start would leave no digits to parse.
		if(exponentSymbol == 0) throw new NumberFormatException();//you can't start with a marker
		if (exponentSymbol<0) return parseWithBaseSuffix(value);//no marker found
		int exponent=exponentSymbol==value.length() - 1 ? 0 ://a marker at the end means exponent 0
			Integer.parseInt(value.substring(exponentSymbol+1));
		// The mantissa and the exponent share the marker's base, e.g. "1.1" then the base-2 marker
		// then "3" gives 1.5 * 2^3 = 12.
		return parseRadix(value.substring(0, exponentSymbol), base) * (double) Math.pow(base,exponent);
	}
}
