/*
 * Scales byte counts into plain numbers wrapped in FormattedValue, whose toString prints them
 * through formatDouble; no unit is attached, so callers must know which scale applies.
 */
package app.core.common.common.speed;

import java.text.DecimalFormat;

public class SizeFormatter {
    public static class FormattedValue {

        public final double value;

        public FormattedValue(double value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return formatDouble(value);
        }
    }

    /**
     * Divides by 1, 1024, 1024² or 1024³ depending on the range, so 1536 becomes 1.5 and 3 MiB
     * becomes 3.
     */
    public static FormattedValue formatBytes(long bytes) {
        DecimalFormat df = new DecimalFormat("####");
        if (bytes == 0) {
            return new FormattedValue(0);
        } else if (bytes < 1024) {
            return new FormattedValue(bytes);
        } else if (bytes < 1024 * 1024) {
            return new FormattedValue(bytes / 1024d);
        } else if (bytes < 1024 * 1024 * 1024) {
            return new FormattedValue(bytes / (1024d * 1024));
        } else {
            return new FormattedValue(bytes / (1024d * 1024 * 1024));
        }
    }

    /**
     * Divides every nonzero input by 1024 whatever its size, so 512 gives 0.5 and 2048 gives 2.
     */
    public static FormattedValue formatSpeed(long bytes) {
        double result;
        DecimalFormat df = new DecimalFormat("####");
        if (bytes == 0) {
            return new FormattedValue(0);
        } else if (bytes < 1024) {
            result = bytes / 1024.0d;
            return new FormattedValue(result);
        } else if (bytes < 1024*1024) {
            result = bytes / 1024.0d;
            return new FormattedValue(result);
        } else {
            result = bytes / 1024.0d;
            return new FormattedValue(result);
        }
    }

    public static String formatDouble(double value) {
        // Prints two decimals below 100 and one from 100 up: 3.14159 prints as 3.14 and 123.456 as
        // 123.5. Separators follow the default locale.
        DecimalFormat df = new DecimalFormat("##.##");
        if (value >= 100) {
            df = new DecimalFormat("##.#");
        }
        return df.format(value);
    }
}
