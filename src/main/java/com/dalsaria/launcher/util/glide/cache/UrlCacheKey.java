/*
 * The key under which Glide keeps a picture's original download in its disk cache: the url plus
 * the request's signature, fed to the digest in that order, as Glide does for source data.
 */
package com.dalsaria.launcher.util.glide.cache;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class UrlCacheKey implements Key {

    private final String url;
    private final Key signature;

    public UrlCacheKey(String url, Key signature) {
        this.url = url;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(url.getBytes(STRING_CHARSET_NAME));
        signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UrlCacheKey)) {
            return false;
        }
        UrlCacheKey other = (UrlCacheKey) o;
        return url.equals(other.url) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        return 31 * url.hashCode() + signature.hashCode();
    }
}
