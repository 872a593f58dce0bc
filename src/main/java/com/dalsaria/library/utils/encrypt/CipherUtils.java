/*
 * Decryption of server responses: DES in CBC mode with PKCS5 padding over the Base64 text the
 * server sends; the result is read as UTF-8.
 */
package com.dalsaria.library.utils.encrypt;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CipherUtils {

    public static String decode(String secretKey, byte[] iv, String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(
                        new DESKeySpec(secretKey.getBytes(Charset.forName("UTF-8")))),
                new IvParameterSpec(iv));
        byte[] plain = cipher.doFinal(Base64Utils.decode(encrypted.trim()));
        return new String(plain, Charset.forName("UTF-8"));
    }
}
