/*
 * Complex values are held as mutable real and imaginary doubles, and static functions cover
 * arithmetic, logarithms, roots, powers, trigonometry and gamma. These functions build new results
 * and leave their arguments unchanged. Many functions take a real-only shortcut when the imaginary
 * parts are zero and use the full complex formula otherwise. The public trigonometric functions
 * convert through toRadians and fromRadians around radian-based helpers, reading the shared
 * AngleConfig.angleMode on every call. Only withError sets code, and it changes and returns the
 * same instance.
 */
package DalsaDex.tools.calculator.scientific.core.DalsaDex;

// The evaluator's value: a complex number with a status code (0 = fine). Trigonometric functions read
// and give angles in degrees while AngleConfig.angleMode is 1.
public class Complex {
    /**
     * These shared instances have public, writable fields, so changing one changes it for every
     * later user.
     */
    public static final Complex E = new Complex(Math.E);
    public static final Complex PI = new Complex(Math.PI);
    public static final Complex I = new Complex(0.0, 1.0);
    public static final Complex INFINITY = new Complex(Double.POSITIVE_INFINITY);

    public double real;
    public double imag;
    /**
     * Starts at 0, and isValid treats any other value as a failure.
     */
    public int code;

    public Complex() {
        this(0.0, 0.0);
    }

    public Complex(double real) {
        this(real, 0.0);
    }

    public Complex(double real, double imag) {
        this.real = real;
        this.imag = imag;
    }

    /**
     * The text must be something Double.parseDouble accepts, or NumberFormatException is thrown.
     */
    public Complex(String text) {
        parse(text);
    }

    public Complex(boolean value) {
        this(value ? 1.0 : 0.0);
    }

    public void parse(String text) {
        real = Double.parseDouble(text);
        imag = 0.0;
    }

    public Complex withError(int code) {
        this.code = code;
        return this;
    }

    public static boolean isFinite(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v);
    }

    public boolean isFinite() {
        return isFinite(real) && isFinite(imag);
    }

    public boolean isNaN() {
        return Double.isNaN(real) || Double.isNaN(imag);
    }

    public boolean isValid() {
        return code == 0 && isFinite();
    }

    public double abs() {
        return Math.hypot(real, imag);
    }

    // The squared size, real² + imag²
    public double norm() {
        return real * real + imag * imag;
    }

    @Override
    public String toString() {
        // A negative imaginary part brings its own minus sign, so (1, -2) prints "1.0-2.0*i" and
        // (3, 0) prints "3.0".
        return imag == 0.0 ? String.valueOf(real) : real + (imag < 0 ? "" : "+") + imag + "*i";
    }

    public static Complex add(Complex a, Complex b) {
        return new Complex(a.real + b.real, a.imag + b.imag);
    }

    public static Complex subtract(Complex a, Complex b) {
        return new Complex(a.real - b.real, a.imag - b.imag);
    }

    public static Complex multiply(Complex a, Complex b) {
        // Skipping the cross terms keeps an infinite real operand from producing 0·∞ = NaN in the
        // imaginary part.
        if (a.imag == 0.0 && b.imag == 0.0) return new Complex(a.real * b.real);
        return new Complex(a.real * b.real - a.imag * b.imag, a.real * b.imag + a.imag * b.real);
    }

    public static Complex divide(Complex a, Complex b) {
        // Guarding a.imag keeps (1, 0) / (0, 0) at (∞, 0) instead of (∞, NaN).
        if (b.imag == 0.0) return new Complex(a.real / b.real, a.imag == 0.0 ? 0.0 : a.imag / b.real);
        // d is |b|²; for (1+2i)/(3+4i), d = 25, giving 11/25 = 0.44 and 2/25 = 0.08.
        double d = b.real * b.real + b.imag * b.imag;
        return new Complex((a.real * b.real + a.imag * b.imag) / d, (a.imag * b.real - a.real * b.imag) / d);
    }

    public static Complex negate(Complex a) {
        return new Complex(-a.real, -a.imag);
    }

    public static Complex exp(Complex a) {
        double r = Math.exp(a.real);
        if (a.imag == 0.0) return new Complex(r);
        return new Complex(r * Math.cos(a.imag), r * Math.sin(a.imag));
    }

    public static Complex ln(Complex a) {
        // Negative reals take the principal branch below, so ln(-1) = (0, π), while ln(0) gives
        // -∞.
        if (a.imag == 0.0 && a.real >= 0) return new Complex(Math.log(a.real));
        return new Complex(Math.log(a.abs()), Math.atan2(a.imag, a.real));
    }

    public static Complex lg(Complex a) {
        if (a.imag == 0.0 && a.real >= 0) return new Complex(Math.log10(a.real));
        return divide(ln(a), new Complex(Math.log(10.0)));
    }

    public static Complex log(Complex base, Complex a) {
        return divide(ln(a), ln(base));
    }

    public static Complex sqrt(Complex a) {
        if (a.imag == 0.0) {
            // A negative real gives a purely imaginary root, for example sqrt(-4) = 2i.
            return a.real >= 0 ? new Complex(Math.sqrt(a.real)) : new Complex(0.0, Math.sqrt(-a.real));
        }
        double r = a.abs();
        // Principal root: for 3+4i, r = 5, re = sqrt(4) = 2 and the imaginary part is 4/4 = 1,
        // giving 2+i.
        double re = Math.sqrt((r + a.real) / 2);
        return new Complex(re, a.imag / (2 * re));
    }

    public static Complex cbrt(Complex a) {
        // The real shortcut keeps the sign, so cbrt(-8) is -2 rather than the principal complex
        // root.
        if (a.imag == 0.0) return new Complex(Math.cbrt(a.real));
        return power(a, new Complex(1.0 / 3.0));
    }

    public static Complex power(Complex a, Complex b) {
        // Math.pow is used for a non-negative base or a whole exponent, so (-2)^3 = -8 while
        // (-8)^(1/3) takes the complex path.
        if (a.imag == 0.0 && b.imag == 0.0 && (a.real >= 0 || b.real == Math.rint(b.real))) {
            return new Complex(Math.pow(a.real, b.real));
        }
        // A zero base would need ln(0) = -∞ below, so it returns 0 directly.
        if (a.real == 0.0 && a.imag == 0.0) return new Complex(0.0);
        return exp(multiply(b, ln(a)));
    }

    private static Complex toRadians(Complex a) {
        return AngleConfig.angleMode == 1 ? new Complex(a.real * Math.PI / 180, a.imag * Math.PI / 180) : a;
    }

    private static Complex fromRadians(Complex a) {
        return AngleConfig.angleMode == 1 ? new Complex(a.real * 180 / Math.PI, a.imag * 180 / Math.PI) : a;
    }

    private static Complex sinOf(Complex z) {
        if (z.imag == 0.0) return new Complex(Math.sin(z.real));
        return new Complex(Math.sin(z.real) * Math.cosh(z.imag), Math.cos(z.real) * Math.sinh(z.imag));
    }

    private static Complex cosOf(Complex z) {
        if (z.imag == 0.0) return new Complex(Math.cos(z.real));
        return new Complex(Math.cos(z.real) * Math.cosh(z.imag), -Math.sin(z.real) * Math.sinh(z.imag));
    }

    public static Complex sin(Complex a) {
        return sinOf(toRadians(a));
    }

    public static Complex cos(Complex a) {
        return cosOf(toRadians(a));
    }

    public static Complex tan(Complex a) {
        Complex z = toRadians(a);
        if (z.imag == 0.0) return new Complex(Math.tan(z.real));
        return divide(sinOf(z), cosOf(z));
    }

    public static Complex cot(Complex a) {
        Complex z = toRadians(a);
        // cot has no real shortcut; at 0 the real divisor path of divide gives 1/0 = ∞.
        return divide(cosOf(z), sinOf(z));
    }

    // asin(z) = -i ln(iz + sqrt(1 - z^2))
    private static Complex asinOf(Complex z) {
        // Real inputs outside [-1, 1], such as 2, go through the complex formula.
        if (z.imag == 0.0 && Math.abs(z.real) <= 1) return new Complex(Math.asin(z.real));
        Complex w = ln(add(multiply(I, z), sqrt(subtract(new Complex(1.0), multiply(z, z)))));
        // Multiplying w = (p, q) by -i gives (q, -p).
        return new Complex(w.imag, -w.real);
    }

    // atan(z) = i/2 ln((i + z) / (i - z))
    private static Complex atanOf(Complex z) {
        if (z.imag == 0.0) return new Complex(Math.atan(z.real));
        Complex w = ln(divide(add(I, z), subtract(I, z)));
        // Multiplying w = (p, q) by i/2 gives (-q/2, p/2).
        return new Complex(-w.imag / 2, w.real / 2);
    }

    public static Complex asin(Complex a) {
        return fromRadians(asinOf(a));
    }

    public static Complex acos(Complex a) {
        // The subtraction happens in radians before conversion, so in degree mode acos(0) gives
        // 90.
        return fromRadians(subtract(new Complex(Math.PI / 2), asinOf(a)));
    }

    public static Complex atan(Complex a) {
        return fromRadians(atanOf(a));
    }

    public static Complex acot(Complex a) {
        // 1/0 becomes ∞ here, and atan(∞) gives π/2, so acot(0) stays defined.
        return fromRadians(atanOf(divide(new Complex(1.0), a)));
    }

    private static final double[] LANCZOS = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
            771.32342877765313, -176.61502916214059, 12.507343278686905, -0.13857109526572012,
            9.9843695780195716e-6, 1.5056327351493116e-7};

    // Lanczos approximation (g = 7), with the reflection formula left of 1/2
    public static Complex gamma(Complex z) {
        // Zero and negative whole numbers are poles of gamma, and they return NaN.
        if (z.imag == 0.0 && z.real == Math.rint(z.real) && z.real <= 0) return new Complex(Double.NaN);
        if (z.real < 0.5) {
            // Reflection Γ(z) = π / (sin(πz)·Γ(1−z)) uses sinOf directly, so the angle mode does
            // not affect it.
            Complex s = sinOf(multiply(PI, z));
            return divide(PI, multiply(s, gamma(subtract(new Complex(1.0), z))));
        }
        Complex x = new Complex(z.real - 1, z.imag);
        Complex a = new Complex(LANCZOS[0]);
        for (int i = 1; i < LANCZOS.length; i++) {
            // Builds c0 + Σ ci / (x + i) over the remaining coefficients.
            a = add(a, divide(new Complex(LANCZOS[i]), new Complex(x.real + i, x.imag)));
        }
        Complex t = new Complex(x.real + 7.5, x.imag);
        Complex r = multiply(multiply(new Complex(Math.sqrt(2 * Math.PI)), power(t, new Complex(x.real + 0.5, x.imag))),
                multiply(exp(negate(t)), a));
        // Whole real arguments below 171 are rounded, so gamma(5) gives exactly 24 despite the
        // approximation error.
        if (z.imag == 0.0 && z.real == Math.rint(z.real) && z.real < 171) r = new Complex(Math.rint(r.real));
        return r;
    }
}
