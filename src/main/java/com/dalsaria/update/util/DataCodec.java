/*
 * Encrypts and decrypts update traffic with DES, taking the key, IV and cipher transformation from
 * manifest meta-data through setting. decrypt Base64-decodes the text, decrypts it and returns a
 * string for RequestConfig to parse as JSON; encode and encryptBytes run the reverse and
 * Base64-encode the result. Base64Coder.encode inserts a space after every 60 characters, and its
 * decoder skips characters up to a space, so encrypted output decodes again.
 */
package com.dalsaria.update.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DataCodec {

    // 密钥、向量与算法名来自清单 meta-data（update_des_key / update_des_iv / update_des_cipher）
    private static String setting(String name) {
        // A missing entry becomes an empty string rather than null, so getBytes() and
        // Cipher.getInstance receive a non-null argument.
        String value = com.dalsaria.library.utils.Utils.getMetaData(name);
        return value == null ? "" : value;
    }

    public static String decrypt(String rawJson) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Base64Coder base64Coder = new Base64Coder();
        byte[] en = base64Coder.decode(rawJson);
        IvParameterSpec iv = new IvParameterSpec(setting("update_des_iv").getBytes());
        SecretKeySpec skeySpec = new SecretKeySpec(setting("update_des_key").getBytes(), "DES");
        Cipher cipher = Cipher.getInstance(setting("update_des_cipher"));
        // 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, skeySpec, iv);
        byte[] result = cipher.doFinal(en);
        // Bytes are turned into text with the platform default charset.
        return new String(result);
    }

    public static String encode(String content) throws Exception {
        return encryptBytes(setting("update_des_key"), content.getBytes());
    }

    public static String encryptBytes(String password, byte[] arrData) throws Exception {
        try {
            // DESKeySpec uses the first 8 bytes of the password and throws InvalidKeyException if
            // fewer are available.
            DESKeySpec dks = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(setting("update_des_cipher"));
            IvParameterSpec iv = new IvParameterSpec(setting("update_des_iv").getBytes());
            // 1 is Cipher.ENCRYPT_MODE; the key comes from the password argument, while the IV and
            // transformation still come from meta-data.
            cipher.init(1, key, iv);
            byte[] bytes = cipher.doFinal(arrData);
            return Base64Coder.encode(bytes);
        } catch (Exception e) {
            // Any failure is rethrown as a plain Exception with the original as its cause.
            throw new Exception(e);
        }
    }
}
