package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 text, as the key host sends its encrypted data, to the bytes AesUtil decrypts.
 */
public class ExpressVideoAdAdapter {
    public static byte[] toBytes(String text) throws UnsupportedEncodingException {
        return Base64.decode(text.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
