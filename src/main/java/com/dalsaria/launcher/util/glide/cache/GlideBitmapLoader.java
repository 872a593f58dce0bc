/*
 * Turns a Glide cache key into the name of its entry in Glide's disk cache (the SHA-256 of the
 * key's digest input, in hex), so that a cached download can be looked up directly.
 */
package com.dalsaria.launcher.util.glide.cache;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GlideBitmapLoader {

    public String getCacheKey(Key key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            key.updateDiskCacheKey(messageDigest);
            return Util.sha256BytesToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
