package adsdk.plate.plate.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An eCPM divided by a divisor to the given decimals ("1234", "100", 1 gives "12.3"); "0" when the
 * eCPM is no number.
 */
public class PriceFormatter {
    public static String format(String value, String divisor, int scale) {
        try {
            return new BigDecimal(value).divide(new BigDecimal(divisor), scale, RoundingMode.HALF_UP).toString();
        } catch (Exception e) {
            return "0";
        }
    }

    public static String divide(String value, String divisor, int scale) {
        return format(value, divisor, scale);
    }

    public static String weights(String value, String divisor, int scale) {
        return format(value, divisor, scale);
    }
}
