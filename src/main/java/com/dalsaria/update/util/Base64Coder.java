package com.dalsaria.update.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A Base64 Encoder/Decoder.
 * <p>
 * <p>
 * This class is used to encode and decode data in Base64 format as described in
 * RFC 1521.
 */

public class Base64Coder {

    private static final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    /**
     * Translates the specified byte array into a Base64 string, appending a
     * space after every 15 groups of four characters.
     *
     * @param bArray 需要加密字节数组
     * @return 转化为base64后的字符串
     */
    public static String encode(byte[] bArray) {
        int[] iArray = new int[bArray.length];
        for (int i = 0; i < bArray.length; i++) {
            iArray[i] = (int) bArray[i];
        }
        int ipd = iArray.length + 0;
        StringBuffer retval = new StringBuffer(iArray.length * 3 / 2);
        int b0, b1, b2;
        int c0, c1, c2, c3;
        int op = 0;
        int i0 = 0;
        while (i0 <= ipd - 3) {
            b0 = iArray[i0++] & 0xff;
            b1 = iArray[i0++] & 0xff;
            b2 = iArray[i0++] & 0xff;
            c0 = (b0 >> 2) & 0x3f;
            c1 = ((b0 << 4) | (b1 >> 4)) & 0x3f;
            c2 = ((b1 << 2) | (b2 >> 6)) & 0x3f;
            c3 = b2 & 0x3f;
            retval.append(ALPHABET[c0]);
            retval.append(ALPHABET[c1]);
            retval.append(ALPHABET[c2]);
            retval.append(ALPHABET[c3]);
            if (++op >= 15) {
                op = 0;
                retval.append(" ");
            }
        }
        if (i0 == ipd - 2) {
            b0 = iArray[i0++] & 0xff;
            b1 = iArray[i0++] & 0xff;
            c0 = (b0 >> 2) & 0x3f;
            c1 = ((b0 << 4) | (b1 >> 4)) & 0x3f;
            c2 = ((b1 << 2)) & 0x3f;
            retval.append(ALPHABET[c0]);
            retval.append(ALPHABET[c1]);
            retval.append(ALPHABET[c2]);
            retval.append("=");
        } else if (i0 == ipd - 1) {
            b0 = iArray[i0++] & 0xff;
            c0 = (b0 >> 2) & 0x3f;
            c1 = (b0 << 4) & 0x3f;
            retval.append(ALPHABET[c0]);
            retval.append(ALPHABET[c1]);
            retval.append("==");
        }
        return retval.toString();
    }

    /**
     * Returns the 6 bit value of the char.
     *
     * @param c 字符
     * @return 6位bit值
     */
    private static int sixBitValue(char c) {
        if (c >= 'A' && c <= 'Z')
            return c - 'A';
        else if (c >= 'a' && c <= 'z')
            return (c - 'a') + 26;
        else if (c >= '0' && c <= '9')
            return (c - '0') + 26 + 26;
        else if (c == '+')
            return 62;
        else if (c == '/')
            return 63;
        else if (c == '=')
            return 0;
        else
            throw new RuntimeException("unexpected code: " + c);
    }

    /**
     * Decodes a Base64 string and returns it as a byte array.
     *
     * @param s 需解码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            decodeTo(s, buf);
        } catch (IOException e) {
            throw new RuntimeException();
        }

        byte tempArray[] = buf.toByteArray();

        try {
            buf.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }

        return tempArray;
    }

    /**
     * Decodes Base64 data into octects
     *
     * @param s      源字符串
     * @param buf    输出流
     * @throws IOException 写入输出流失败时
     */
    private static void decodeTo(String s, OutputStream buf) throws IOException {
        int sLen = s.length();
        int sIx = 0;
        while (true) {
            while (sIx < sLen && s.charAt(sIx) <= ' ')
                sIx++;
            if (sIx == sLen)
                break;

            int c0 = sixBitValue(s.charAt(sIx++));
            int c1 = sixBitValue(s.charAt(sIx++));

            int sixBits = (c0 << 18) + (c1 << 12);
            sixBits += sixBitValue(s.charAt(sIx++)) << 6;
            sixBits += sixBitValue(s.charAt(sIx++));

            buf.write((sixBits >> 16) & 0xff);

            if (s.charAt(sIx - 2) == '=')
                break;

            buf.write((sixBits >> 8) & 0xff);

            if (s.charAt(sIx - 1) == '=')
                break;

            buf.write((sixBits) & 0xff);
        }
    }
}
