package com.dalsaria.euthenia.util;

/**
 * The JNI entry points of the native library libeuthenia-lib.so (validation keys and AES).
 * The library is not part of this tree: calling these without it throws UnsatisfiedLinkError,
 * which the callers catch.
 */
public final class AESUtil {

    private AESUtil() {
    }

    public static native String getValidate(String seed);

    public static native String getAdValidate(String seed);

    public static native String encrypt(byte[] data, String key);
}
