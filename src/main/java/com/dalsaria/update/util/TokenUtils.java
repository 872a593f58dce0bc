/*
 * Hashes for the update server: the request token of a check and the mmkey of a stats report
 * (hex md5 of the given text).
 */
package com.dalsaria.update.util;

import java.security.MessageDigest;

public class TokenUtils {

    public static String generateToken(String text) {
        return hash(text);
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
