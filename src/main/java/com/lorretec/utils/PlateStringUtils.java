/*
 * Null-tolerant emptiness checks plus resource lookup through the stored context.
 */
package com.lorretec.utils;

/** String helpers of the plate SDK. */
public class PlateStringUtils {

    public static String getString(int resId) {
        // Needs PlateContextUtils.setContext first.
        return PlateContextUtils.getContext().getString(resId);
    }

    public static boolean isEmpty(String s) {
        // Only null and zero length count as empty; " " is not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** Also treats the text "null" as empty. */
    public static boolean isNotEmptyOrNull(String s) {
        // Case is ignored, so "NULL" and "Null" also count as empty.
        return isNotEmpty(s) && !"null".equalsIgnoreCase(s);
    }
}
