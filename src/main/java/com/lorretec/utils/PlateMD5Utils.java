/*
 * MD5 hex digest helper.
 */
package com.lorretec.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PlateMD5Utils {

    /** The MD5 of the UTF-8 text as 32 lower-case hex digits. */
    public static String stringToMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number positive, and %032x restores the leading zeros that
            // BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Every failure is wrapped as an unchecked IllegalStateException, including the
            // NullPointerException a null text raises.
            throw new IllegalStateException(e);
        }
    }
}
