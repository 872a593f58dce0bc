package com.dalsaria.euthenia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 (lower-case hex) of strings, byte arrays and files.
 */
public final class Md5Utils {

    private static final Md5Utils INSTANCE = new Md5Utils();

    private Md5Utils() {
    }

    public static Md5Utils getInstance() {
        return INSTANCE;
    }

    public String md5String(String text) {
        if (text == null) {
            return "";
        }
        try {
            return md5Bytes(text.getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    public String md5Bytes(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return toHex(digest.digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    public String md5File(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int read;
            while ((read = in.read(buf)) != -1) {
                digest.update(buf, 0, read);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
