/*
 * DES in CBC mode with PKCS5 padding for strings: encode gives the Base64 (no line breaks) of the
 * UTF-8 text's cipher, decode reverses it. Both return null when the key, IV or data are unusable.
 */
package com.dalsaria.library.utils.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String secretKey, byte[] iv, String plainText) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, secretKey, iv).doFinal(plainText.getBytes(UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String secretKey, byte[] iv, String data) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, secretKey, iv).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(plain, UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String secretKey, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(secretKey.getBytes(UTF_8))),
                new IvParameterSpec(iv));
        return cipher;
    }
}
