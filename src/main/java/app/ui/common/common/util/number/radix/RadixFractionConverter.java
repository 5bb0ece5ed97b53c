/*
 * Converts a fraction between a given base and decimal using doubles. toDecimal reads a "0.xxx"
 * string from its third character and adds each digit times the radix raised to minus its place.
 * toRadixFraction repeatedly multiplies a decimal fraction by the radix and takes the integer part
 * as the next digit, up to a digit limit that depends on the radix. Both return strings in the
 * form "0.xxx".
 */
package app.ui.common.common.util.number.radix;

public class RadixFractionConverter {

    public static String toDecimal(String fraction, int radix) {
        double sum_temp = 0;
        // Starting at 2 skips "0."; the digit at index i is weighted radix^(1-i), so index 2
        // weighs 1/radix.
        int i=2;
        double num=0;
        double power_temp ;
        // Hex digits A to F map to 10 to 15, uppercase only; a lowercase letter reaches
        // Double.valueOf, which throws NumberFormatException. For example, "0.A8" gives 10/16 +
        // 8/256 = 0.65625.
        if(radix == 16) {
            while (i < fraction.length()) {
                String current_start = fraction.substring(i, i + 1);
                if(current_start.equals("A")) {
                    num = 10;


                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;

                }
                else if(current_start.equals("B")) {
                    num = 11;


                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;


                }
                else if(current_start.equals("C")) {
                    num = 12;


                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;


                }
                else if(current_start.equals("D")) {
                    num = 13;


                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;

                }
                else if(current_start.equals("E")) {
                    num = 14;


                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;


                }
                else if(current_start.equals("F")) {
                    num = 15;


                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;


                }
                else {
                    // Any other character is parsed as a single decimal digit.
                    num = Double.valueOf(current_start);
                    power_temp = Math.pow(radix, 2 - i - 1);
                    sum_temp = sum_temp + power_temp * num;
                }

                i = i + 1;

            }

            return "" + sum_temp;
        }
        // Other radices use the same sum with digits 0 to 9 only; for example, "0.11" in base 2
        // gives 0.5 + 0.25 = 0.75.
        while(i < fraction.length())
        {
            String  current_start = fraction.substring(i, i + 1);
            num = Double.valueOf(current_start);


            power_temp =  Math.pow(radix, 2-i-1) ;

            sum_temp = sum_temp + power_temp * num;

            i = i + 1;
        }
        return ""+sum_temp;

    }
    public static String toRadixFraction(String str_before, int radix) {

        System.out.println (" str_before= " + str_before);
        Double d = Double.valueOf(str_before);
        int num = 0;
        // The digit limits are 40 for base 2, 30 for base 8, 25 for base 10, and 20 for every
        // other base, including 16.
        int MAX_TIMES = 20;

        if(radix == 2) {
            MAX_TIMES = 40;
        }
        else if(radix == 8) {
            MAX_TIMES = 30;
        }
        else if(radix == 10) {
            MAX_TIMES = 25;
        }

        String back = "0.";
        Double num_temp = 0.0;
        double middle = 0.0;

        if(radix == 16) {
            for(int i = 0 ; i < MAX_TIMES ; i++) {
                // Each step multiplies by the radix, takes the floor as the next digit and keeps
                // the remainder. For example, 0.65625 in base 16 gives 10.5, so "A", then 8.0, so
                // "8", giving "0.A8".
                num_temp = d*radix;
                num = (int) Math.floor(num_temp);
                d = num_temp - num;

                if(num == 10) {
                    back = back + "A";
                }
                else if(num == 11) {
                    back = back + "B";
                }
                else if(num == 12) {
                    back = back + "C";
                }
                else if(num == 13) {
                    back = back + "D";
                }
                else if(num == 14) {
                    back = back + "E";
                }
                else if(num == 15) {
                    back = back + "F";
                }
                else
                        back = back + num;

                // Setting i to MAX_TIMES ends the loop once the remainder is exactly zero, so a
                // terminating fraction gets no trailing zeros.
                if (d == 0) {
                    i = MAX_TIMES;
                }


            }
            return new String(back);
        }
        // The same loop handles other bases, with each digit appended as a plain integer.
        for(int i = 0 ; i < MAX_TIMES ; i++) {
            System.out.println("+ i + ");
            num_temp = d*radix;


            System.out.println("middle = " + num_temp);

            num = (int) Math.floor(num_temp);

            System.out.println("num_current = " + num);
            d = num_temp - num;
            // middle holds the same remainder as d and decides the early stop.
            middle = num_temp - num;
            System.out.println("middle = " + middle);

            back = back + num;


            // A fraction that doesn't terminate, such as 0.1 in base 2, fills all 40 digits.
            if (middle == 0.0) {
                i = MAX_TIMES;
            }

        }

        return new String(back);
    }
}
