package DalsaDex.calculator.engine.engine.functions.DalsaDex;

public class AdPreloader {

	public static final String OPERATORS = "+-*\u2022/^\u221A";
	public volatile boolean running;
	public int[] digits;

//LCM
	private EvalResult lcm(Operand value1, Operand value2) {
		if (value1.imag == 0 && value2.imag == 0) {
			double start = value1.real;
			double end = value2.real;
			// A code of 2 from gcd is passed straight back instead of being used as a divisor.
			EvalResult higher = gcd(value1, value2);
			if (higher.code() == 2) {
				return higher;
			}
			double gcd = higher.value.real;
			return new EvalResult(new Operand(start * end / gcd));
		} else {
			return new EvalResult(3);
		}
	}

//IS PRIME?
	private Operand isPrime(Operand value) {
		if (value.imag != 0) {
			return new Operand().error(3);
		}
		double start = value.real;
		if (start == 1) {
			return new Operand(false);
		}
		double root = Math.sqrt(start);
		int start1 = 2;
		// Trial division up to sqrt only; any factor above the root pairs with one below it.
		while ((double) start1 <= root) {
			if (start % (double) start1 == 0) {
				return new Operand(false);
			}
			start1++;
		}
		return new Operand(true);
	}

//REDUCE
	private Operand reduce(Operand op1, Operand op2) {
		Operand start;
		start = new Operand(1.0);
		Operand op11 = op1;
		Operand op22 = op2;
		Operand product;
		while (op11.real > 1 && op22.real > 1) {
			if (op11.real - op22.real >= 1) {
				Operand st = new Operand(op11.real);
				product = Operand.add(st, start);
				op11.real -= 1;
			} else if (op22.real - op11.real >= 1) {
				Operand st = new Operand(op22.real);
				product = Operand.multiply(start, st);
				op22.real -= 1;
			} else {
				Operand st = new Operand(op11.real / op22.real);
				product = Operand.add(st, start);
				op11.real -= 1;
				op22.real -= 1;
			}
			start = product;
			if (!start.isTrue()) {
				return start;
			}
			// Checked every pass so clearing running stops a long loop with code 2.
			if (!running) {
				return new Operand().error(2);
			}
		}
		if (op11.real != op22.real || op11.imag != op22.imag) {
			Operand op11g = new Operand(op11.real + 1, op11.imag);
			Operand op11new = Operand.of(op11g);
			Operand op22new = Operand.of(new Operand(op22.real + 1, op22.imag));
			Operand st = Operand.multiply(op11new, op22new);
			start = Operand.add(st, start);
		}
		return start;
	}

//FACTORIAL
	private EvalResult factorial(Operand value) {
		if (value.imag != 0) {
			return new EvalResult(3);
		}
		int num = (int) value.real;
		// Inputs of 100 or more are refused with code 4 before any work; the fractional part is
		// dropped by the int cast.
		if (num >= 100) {
			return new EvalResult(4);
		}
		// Sizes the digit array as 1 + the sum 1..num, which exceeds the decimal digits of num!;
		// e.g. num 5 gives 16 slots for "120".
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
		for (int k = 2; k <= num; k++) {
			// Finds the highest nonzero slot so each multiply only touches digits already in use.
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
			// Each slot briefly holds digit*k, so carry must run before the next multiply reads
			// the slots.
			carry(d, high);
		}
		for (int i = length - 1; i >= 0; i--) {
			if (d[i] != 0) {
				high = i;
				break;
			}
		}
		StringBuffer s = new StringBuffer();
		// Digits are stored least significant first, so they are appended from the top slot down.
		for (int i = high; i >= 0; i--) {
			if (!running) {
				return new EvalResult(2);
			}
			s.append(d[i]);
		}
		return new EvalResult(new Operand(s.toString()));
	}

//NTH PRIME
	private EvalResult nthPrime(Operand value) {
		if (value.imag != 0) {
			return new EvalResult(3);
		}
		double i = 2;
		double rn = value.real;
		do {
			double k = 1;
			do {
				if (!running) {
					return new EvalResult(2);
				}
				k++;
				// Once k passes the square root of i with no divisor found, i counts as prime; the
				// nth such i is returned.
				if (k > (i / k)) {
					rn--;
					if (rn == 0) {
						return new EvalResult(new Operand(i));
					}
					k = 1;
				}
			} while ((i % k) != 0);
			i++;
		} while (true);
	}
}
