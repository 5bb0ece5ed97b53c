/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns Base64 text, using the key
 * string's bytes as both the AES key and the initialization vector.
 */
package cpc.sdk.loader.crypto;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String SECRET_KEY = "PLACEHOLDER_KEY!";

    public static String encrypt(String key, String data) {
        byte[] bytes = null;
        try {
            Key secretKey = createKey(key);
            Cipher c = Cipher.getInstance(TRANSFORMATION);
            // key.getBytes() must be exactly 16 bytes, because CBC needs a 16-byte IV; any other
            // length makes init throw.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            c.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            bytes = c.doFinal(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any failure the method returns the Base64 of zero bytes rather than null; trim
        // removes the trailing newline that Base64.DEFAULT adds.
        if (bytes == null) bytes = new byte[0];
        String encrypted = new String(Base64.encode(bytes, Base64.DEFAULT)).trim();
        return encrypted;
    }

    /**
     * Builds an AES key from the raw bytes of the password.
     */
    public static Key createKey(String password) throws Exception {
        try {
            byte[] e = password.getBytes();
            SecretKeySpec sKey = new SecretKeySpec(e, "AES");
            return sKey;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
