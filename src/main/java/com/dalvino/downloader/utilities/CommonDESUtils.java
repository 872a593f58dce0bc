/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the same eight-byte
 * string as both key and IV. The ciphertext is carried as Base64 through Base64Utils. decryptDES
 * reverses encryptDES only while both use the same key text.
 */
package com.dalvino.downloader.utilities;

import android.annotation.SuppressLint;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonDESUtils {
    /**
     * DES 加密算法
     * 1.设置需要设置的密钥.必须是8位长度的字符串。
     */
    @SuppressLint("TrulyRandom")
    public static String encryptDES(String encryptString){
        try {
            String key = "CHANGEME";

            //1.构建
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            //2.cipher初始化为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
            // Text is turned into bytes with the platform default charset here and back into text
            // the same way in decryptDES, so both sides need matching charsets.
            byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
            return Base64Utils.encode(encryptedData);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        // Any failure, such as a null input or a key that is not eight bytes long, is printed and
        // yields null.
        return null;
    }

    /**
     * DES 解密算法
     * 1.基本解密
     *
     * @param decryptString Base64 编码的密文。
     * @return 解密后的明文，失败返回 null。
     */
    public static String decryptDES(String decryptString) {
        try {
            String key = "CHANGEME";
            byte[] byteMi = Base64Utils.decode(decryptString);
            IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
            SecretKeySpec key2 = new SecretKeySpec(key.getBytes(), "DES");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);
            byte decryptedData[] = cipher.doFinal(byteMi);
            return new String(decryptedData);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }
}
