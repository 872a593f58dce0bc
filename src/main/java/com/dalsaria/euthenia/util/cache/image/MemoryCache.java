package com.dalsaria.euthenia.util.cache.image;

import android.graphics.Bitmap;

/**
 * Memory cache of decoded pictures.
 */
public interface MemoryCache {

    void put(String key, Bitmap bitmap);

    Bitmap get(String key);

    void remove(String key);

    void clear();
}
