/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, turning ciphertext into
 * text and back through ExpressVideoAdAdapter. encrypt and decrypt pass a fixed key string, while
 * the WithKey variants take the key as an argument. Those variants build the key with buildKey,
 * and on any failure they log the exception and return null.
 */
package app.plate.crypto;

import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    public static final String TAG = AesUtils.class.getSimpleName() + " --> ";
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    public static void logError(Exception e) {
        e.printStackTrace();
        Log.e(TAG, TAG + e);
    }

    public static String encrypt(String content) {
        return encryptWithKey(content, "YOUR_AES_KEY");
    }

    public static byte[] toBytes(String content) {
        return ExpressVideoAdAdapter.decode(content);
    }

    public static String bytesToString(byte[] contentBytes) { return ExpressVideoAdAdapter.encode(contentBytes);}

    public static String decrypt(String content) {
        return decryptWithKey(content,"YOUR_AES_KEY");
    }

    public static String decryptWithKey(String content, String key) {
        try {
            byte[] contentBytes = toBytes(content);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, buildKey(key));
            // doFinal checks and removes the PKCS5 padding, so a wrong key or altered input
            // usually throws here and the method returns null.
            byte[] resultBytes = cipher.doFinal(contentBytes);
            return new String(resultBytes, UTF8);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

    public static SecretKeySpec buildKey(String originKey) {
        // Keys shorter than 32 characters are right-padded with "0"
        String fitKey = padRight(originKey, 32, "0");
        // The result is a 32-byte key only when every character is one UTF-8 byte. A key of 32 or
        // more characters is used unchanged, and any length other than 16, 24 or 32 bytes makes
        // Cipher.init throw, which the callers turn into null.
        return new SecretKeySpec(fitKey.getBytes(UTF8), "AES");
    }

    public static String padRight(String content, int expectLength, String padding) {
        StringBuilder stringBuilder = new StringBuilder();
        int currentLength = content.length();
        if (currentLength< expectLength) {
            stringBuilder.append(content);
            int deltaLength = expectLength - currentLength;
            // padding is appended deltaLength times, so a padding longer than one character
            // overshoots expectLength. For example, "abc" with 5 and "0" gives "abc00".
            for (int i = 0;i<deltaLength;i++) {
                stringBuilder.append(padding);
            }
            content = stringBuilder.toString();
        }
        return content;
    }

    public static String encryptWithKey(String content, String key) {
        try {
            Cipher aesWrapper = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aesWrapper.init(Cipher.ENCRYPT_MODE, buildKey(key));
            byte[] contentBytes = content.getBytes(UTF8);
            byte[] resultBytes = aesWrapper.doFinal(contentBytes);
            return bytesToString(resultBytes);
        } catch (Exception e) {
            logError(e);
            return null;
        }
    }

}
