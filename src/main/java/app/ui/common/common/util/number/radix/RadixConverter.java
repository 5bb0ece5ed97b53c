/*
 * Converts a number string from one base to another. The integer part goes through BigInteger, and
 * any nonzero fractional part goes through RadixFractionConverter; the joined result is
 * uppercased.
 */
package app.ui.common.common.util.number.radix;

import java.math.BigInteger;

public class RadixConverter {

    /**
     * 进制转换
     *
     * @param baseFrom 从
     * @param baseTo 到
     * @param str 值
     * @return 转换结果
     */
    public static String convert(int baseFrom, int baseTo, String str) {
        String integerpart = str;
        if(str.contains("."))
        {
            integerpart = str.substring(0 , str.indexOf("."));
        }
        // BigInteger parses the digits before the dot in baseFrom and prints them in baseTo.
        String radixResult = new BigInteger(
                integerpart, baseFrom).toString(baseTo);

        if(str.contains(".") )
        {
            // The fraction is rebuilt as "0.xxx" because the fraction helpers start reading at the
            // third character.
            str = str.substring(str.indexOf("."));
            str = "0"+ str;

            // A zero fraction such as in "12.0" skips conversion, so only the integer digits are
            // returned.
            double check = Double.valueOf(RadixFractionConverter.toDecimal(str, baseFrom));

            if(check != 0) {

            if(baseFrom != 10) {
                str = RadixFractionConverter.toDecimal(str, baseFrom);
                System.out.println (" = " + str);
            }


            // The leading "0" of the returned "0.xxx" is cut off before appending. For example,
            // "2.5" from base 10 to 2 gives "10" plus ".1", which is "10.1".
            str = RadixFractionConverter.toRadixFraction(str, baseTo);

            if(radixResult.equals("")) {
                radixResult = "0" +str.substring(1);
            }
            else
                radixResult = radixResult + str.substring(1);
            }
        }
        radixResult = radixResult.toUpperCase();




        return radixResult;
    }

}
