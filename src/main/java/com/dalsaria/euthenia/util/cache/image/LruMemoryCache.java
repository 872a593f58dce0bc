package com.dalsaria.euthenia.util.cache.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache bounded by the bytes of its pictures; the least recently used go first.
 */
public class LruMemoryCache implements MemoryCache {

    private final LruCache<String, Bitmap> cache;

    public LruMemoryCache(int maxSize) {
        cache = new LruCache<String, Bitmap>(Math.max(1, maxSize)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    @Override
    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    @Override
    public Bitmap get(String key) {
        return cache.get(key);
    }

    @Override
    public void remove(String key) {
        cache.remove(key);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }
}
