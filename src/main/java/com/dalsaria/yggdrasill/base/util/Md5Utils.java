/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or null
 * when the string is null or MD5 is unavailable.
 */
package com.dalsaria.yggdrasill.base.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String param) {
        // Uses the platform default charset, so non-ASCII input can hash differently where that
        // default differs.
        byte[] bytes = param.getBytes();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            byte[] secretBytes = digest.digest();
            StringBuilder md5code = new StringBuilder();
            // each byte is appended as two hex digits
            for (byte b : secretBytes) {
                // Masking with 0xff maps a negative byte to 0..255 before it is formatted.
                md5code.append(String.format("%02x", b & 0xff));
            }
            return md5code.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (NullPointerException e) {
            return null;
        }
    }

}
