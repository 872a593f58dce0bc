/*
 * Computes MD5 digests of a string, a file or a byte array and renders each as lowercase hex. A
 * single lazily created instance is shared through getInstance. Failures are logged or printed and
 * turn into an empty or null result instead of an exception.
 */
package com.dalsaria.edeviceid;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class AresMD5Util {

    private static final String TAG = AresMD5Util.class.getSimpleName();

    private AresMD5Util() {
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and relies on
     * class initialisation to create it only once.
     */
    private static class Holder {
        private static AresMD5Util instance = new AresMD5Util();
    }

    public static AresMD5Util getInstance() {
        return Holder.instance;
    }

    public String md5(String string) {

        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            byte[] encryption = md.digest();

            StringBuilder strBuf = new StringBuilder("");
            // Each signed byte is shifted into 0..255 and padded to two hex digits: -16 becomes
            // 240 and prints "f0", and 10 prints "0a".
            for (int aEncryption : encryption) {
                if (aEncryption < 0) {
                    aEncryption += 256;
                }
                if (aEncryption < 16) {
                    strBuf.append("0");
                }
                strBuf.append(Integer.toHexString(aEncryption));
            }
            md5 = strBuf.toString();
        } catch (Throwable e) {
            LogUtil.e(TAG, e.getMessage());
        }
        // Stays null when digesting fails, whereas the other two overloads return an empty string.
        return md5;

    }

    public String md5(File file) {
        MessageDigest messagedigest;
        RandomAccessFile in = null;

        try {
            messagedigest = MessageDigest.getInstance("MD5");

            // A null or nonexistent file yields an empty string rather than a digest.
            if (file == null) {
                return "";
            }

            if (!file.exists()) {
                return "";
            }

            in = new RandomAccessFile(file, "r");

            // Reads in 10 MB chunks, so a large file is hashed without being loaded whole.
            byte[] buf = new byte[1024 * 1024 * 10];
            int len;
            while ((len = in.read(buf)) != -1) {
                messagedigest.update(buf, 0, len);
            }

            // Signum 1 keeps the digest non-negative; toString(16) drops leading zeros, which the
            // loop restores so a successful result is 32 digits.
            BigInteger bi = new BigInteger(1, messagedigest.digest());

            String md5 = bi.toString(16);

            while (md5.length() < 32) {
                md5 = "0" + md5;
            }

            return md5;
        } catch (Throwable ex) {
            ThrowableExtension.printStackTrace(ex);
        } finally {
            if (null != in) {
                try {
                    // Closes the file after both success and failure once it has been opened.
                    in.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        }
        return "";
    }

    public String md5(byte[] bytes) {
        String md5 = "";

        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            // A null array throws here and is caught, which gives an empty string.
            messagedigest.update(bytes, 0, bytes.length);

            BigInteger bi = new BigInteger(1, messagedigest.digest());

            md5 = bi.toString(16);

            while (md5.length() < 32) {
                md5 = "0" + md5;
            }

            return md5;
        } catch (Throwable t) {
            LogUtil.e(TAG, t.getMessage());
        }

        return md5;
    }
}
