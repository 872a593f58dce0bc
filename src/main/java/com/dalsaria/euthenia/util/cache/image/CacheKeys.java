package com.dalsaria.euthenia.util.cache.image;

import java.nio.charset.Charset;

/**
 * Keys of the disk cache: an entry is stored under the 64-bit hash of its key and starts with the
 * key's bytes, so that a lookup can tell a hash collision from a hit.
 */
public final class CacheKeys {

    private static final long FNV_OFFSET = 0xcbf29ce484222325L;
    private static final long FNV_PRIME = 0x100000001b3L;

    private CacheKeys() {
    }

    public static byte[] toBytes(String key) {
        return key.getBytes(Charset.forName("UTF-8"));
    }

    /**
     * FNV-1a hash of the key.
     */
    public static long hash(byte[] keyBytes) {
        long hash = FNV_OFFSET;
        for (byte b : keyBytes) {
            hash ^= (b & 0xff);
            hash *= FNV_PRIME;
        }
        return hash;
    }

    public static boolean matches(byte[] keyBytes, byte[] data) {
        if (data == null || data.length < keyBytes.length) {
            return false;
        }
        for (int i = 0; i < keyBytes.length; i++) {
            if (keyBytes[i] != data[i]) {
                return false;
            }
        }
        return true;
    }
}
