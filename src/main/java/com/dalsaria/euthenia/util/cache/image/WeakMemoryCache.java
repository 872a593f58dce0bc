package com.dalsaria.euthenia.util.cache.image;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache that holds its pictures weakly (the garbage collector may take them).
 */
public class WeakMemoryCache implements MemoryCache {

    private final Map<String, WeakReference<Bitmap>> cache = new HashMap<>();

    @Override
    public synchronized void put(String key, Bitmap bitmap) {
        cache.put(key, new WeakReference<>(bitmap));
    }

    @Override
    public synchronized Bitmap get(String key) {
        WeakReference<Bitmap> ref = cache.get(key);
        return ref == null ? null : ref.get();
    }

    @Override
    public synchronized void remove(String key) {
        cache.remove(key);
    }

    @Override
    public synchronized void clear() {
        cache.clear();
    }
}
