package app.plate.crypto;

import android.util.Base64;

/**
 * Base64 text of the cipher bytes AesUtils works on.
 */
public class ExpressVideoAdAdapter {
    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.NO_WRAP);
    }

    public static String encode(byte[] content) {
        return Base64.encodeToString(content, Base64.NO_WRAP);
    }
}
