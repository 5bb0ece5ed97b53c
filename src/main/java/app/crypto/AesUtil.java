/*
 * Decrypts a string into UTF-8 text using AES in ECB mode with PKCS5 padding and a key built in
 * code. Any failure is logged, and the result is then null.
 */
package app.crypto;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static final String logTag = AesUtil.class.getSimpleName()+" --> ";
    public static final Charset utf8Charset = StandardCharsets.UTF_8;

    public static String decrypt(String b){
        String result = null;
        try {
            byte[] srcBuff = null;
            try {
                // If byte conversion fails, the code falls back to an empty array, so decryption
                // still runs on no data.
                srcBuff = ExpressVideoAdAdapter.toBytes(b);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                srcBuff = new byte[0];
            }

            Cipher deCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            StringBuilder buffer = new StringBuilder();
            // The 25-character literal plus seven '0' characters makes 32 characters, a 32-byte
            // UTF-8 key, which selects AES-256.
            buffer.append("AES_KEY_PLACEHOLDER_25CHR");
            for (int i = 0 ;i < 7 ;i ++){
                buffer.append("0");
            }
            String aktername = buffer.toString();
            deCipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aktername.getBytes(utf8Charset), "AES"));
            byte[] destBuff = deCipher.doFinal(srcBuff);
             result = new String(destBuff,utf8Charset);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag,logTag + e);
        }

        // Stays null when any step above threw.
        return result;
    }


}
