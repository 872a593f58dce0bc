/*
 * Builds a local file name for a download URL: the MD5 digest of the URL's bytes, written in base
 * 36, followed by the text after the URL's last slash.
 */
package com.bridelor.downloader.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameUtils {

    public static String getMd5FileName(String url) {
        byte[] buffer = getMD5(url.getBytes());
        // The digest is read as a signed BigInteger, and abs() keeps a minus sign out of the
        // prefix.
        return new BigInteger(buffer).abs().toString(36) + url.substring(url.lastIndexOf("/") + 1);
    }

    private static byte[] getMD5(byte[] input) {
        byte[] buffer = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
            buffer = digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        return buffer;
    }

}
