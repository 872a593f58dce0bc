/*
 * Builds a local file name for a URL from an MD5 hash of the URL plus its last path segment.
 */
package com.dalsaria.flames.phrike.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @brief 下载文件操作类
 */
public class FileUtilities {
    // 定义加密算法
    private static final String HASH_ALGORITHM = "MD5";
    /**
     * Base 36 writes the hash using the digits 0-9 and the letters a-z.
     */
    private static final int RADIX = 10 + 26;

    /**
     * 获取文件的完整名
     *
     * @param url
     * @return
     */
    public static String getMd5FileName(String url) {
        byte[] md5 = getMD5(url.getBytes());

        // abs drops the sign, because BigInteger reads the digest bytes as a signed number.
        BigInteger bi = new BigInteger(md5).abs();

        // For a URL ending in /app.apk, the name is the base-36 hash followed by app.apk. With no
        // slash, lastIndexOf gives -1 and the whole URL is appended.
        return bi.toString(RADIX) + url
                .substring(url.lastIndexOf("/") + 1);
    }

    // 对原始输入数据进行加密，详细过程如下：
    //
    // 1.初始化一个定义加密算法为MD5的消息摘要
    // 2.获得数据的摘要
    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;

        try {
            MessageDigest md = MessageDigest.getInstance(HASH_ALGORITHM);
            md.update(data);
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
        }

        return hash;
    }
}
