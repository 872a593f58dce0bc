/*
 * Two-level image cache: Bitmaps go to a memory cache and raw bytes to a DiskCache keyed by a long
 * hash of the key. Config fixes sizes and layer choices before construction, and initCaches builds
 * the layers once. putBytes stores the key bytes ahead of the data so that readInto can reject
 * hash collisions by comparing that prefix, then expose only the data portion. Disk calls are
 * serialized by locking on the DiskCache object.
 */
package com.dalsaria.euthenia.util.cache.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.dalsaria.euthenia.util.log.Logger;

import java.nio.ByteBuffer;

public class ImageCache {
    /**
     * Defaults are 50 MB and 10000 entries on disk and 8 MB in memory; the memory limit applies
     * only when weak memory is switched off.
     */
    private static final int DEFAULT_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    private static final int DEFAULT_DISK_ENTRIES = 10000;
    private static final int DEFAULT_MEM_CACHE_SIZE = 8 * 1024 * 1024;
    private static final boolean DEFAULT_USE_DISK = true;
    private static final boolean DEFAULT_USE_MEMORY = true;
    private static final String LOG_TAG = ImageCache.class.getSimpleName();
    private DiskCache diskCache;
    private MemoryCache memoryCache;

    public static class Config {

        private int maxMemSize = ImageCache.DEFAULT_MEM_CACHE_SIZE;
        private int maxDiskSize = ImageCache.DEFAULT_DISK_CACHE_SIZE;
        private int maxDiskEntries = ImageCache.DEFAULT_DISK_ENTRIES;
        private java.io.File diskDir;
        private boolean useMemory = ImageCache.DEFAULT_USE_MEMORY;
        private boolean useDisk = ImageCache.DEFAULT_USE_DISK;
        /**
         * Because this defaults to true, maxMemSize is ignored unless setWeakMemory(false) is
         * called.
         */
        private boolean useWeakMemory = true;

        public Config(String diskDir) {
            this.diskDir = new java.io.File(diskDir);
        }

        public Config(java.io.File diskDir) {
            this.diskDir = diskDir;
        }

        private static int getMemoryClassMb(Context context) {
            return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        }

        public void setMemCacheSizePercent(Context context, float percent) {
            if (percent < 0.05f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.05 and 0.8 (inclusive)");
            }
            // For example, 0.25 with a 64 MB memory class gives round(0.25 * 64 * 1048576) =
            // 16777216 bytes.
            this.maxMemSize = Math.round(percent * getMemoryClassMb(context) * 1024 * 1024);
        }

        public void setMemCacheSize(int maxMemSize) {
            this.maxMemSize = maxMemSize;
        }

        public void setDiskCacheSize(int maxDiskSize) {
            this.maxDiskSize = maxDiskSize;
        }

        public void setDiskCacheCount(int maxDiskCount) {
            this.maxDiskEntries = maxDiskCount;
        }

        public void setWeakMemory(boolean useWeakMemory) {
            this.useWeakMemory = useWeakMemory;
        }
    }

    public ImageCache(Config config) {
        initCaches(config);
    }

    private void initCaches(Config config) {
        if (config.useMemory) {
            if (config.useWeakMemory) {
                this.memoryCache = new WeakMemoryCache();
            } else {
                this.memoryCache = new LruMemoryCache(config.maxMemSize);
            }
        }

        // If DiskCache construction throws, a warning is logged and diskCache stays null, which
        // turns putBytes and readInto into no-ops instead of failing the constructor.
        if (config.useDisk) {
            try {
                final String pathName = config.diskDir.getAbsolutePath();

                diskCache = new DiskCache(pathName, config.maxDiskEntries, config.maxDiskSize,
                        false);
            } catch (Exception e) {
                Logger.warn("sdklog", "sdk init error msg");
            }
        }
    }

    public void putBitmap(final String key, final Bitmap data) {
        if (key == null || data == null) return;
        memoryCache.put(key, data);
    }

    public void putBytes(final String key, final byte[] data) {
        if (diskCache == null || key == null || data == null) return;
        // The record layout is key bytes followed by data: the hash picks the slot, and the stored
        // key prefix lets readInto tell apart two keys with the same hash.
        final byte[] keyBytes = CacheKeys.toBytes(key);
        final long hash = CacheKeys.hash(keyBytes);

        ByteBuffer buffer = ByteBuffer.allocate(keyBytes.length + data.length);
        buffer.put(keyBytes);
        buffer.put(data);

        synchronized (this.diskCache) {
            try {
                this.diskCache.put(hash, buffer.array());
            } catch (Exception e) {
                Logger.error(LOG_TAG, e);
            }
        }
    }

    /**
     * The caller's buffer is offered to DiskCache as storage. On a hit, the Buffer is pointed at
     * the array requestEntity ends up with, and offset and length skip the key prefix; e.g. a
     * 10-byte key with 110 bytes stored gives offset 10 and length 100. Returns false on a miss, a
     * key mismatch or an error.
     */
    public boolean readInto(final String key, final ImageSource.Buffer buffer) {
        if (diskCache == null) {
            return false;
        }
        final byte[] keyBytes = CacheKeys.toBytes(key);
        final long hash = CacheKeys.hash(keyBytes);
        try {
            DiskCache.CurrencySetPresenter requestEntity = new DiskCache.CurrencySetPresenter();
            requestEntity.key = hash;
            requestEntity.data = buffer.getBuffer();
            synchronized (this.diskCache) {
                // Only the lookup holds the lock; the prefix check afterwards works on
                // requestEntity's own array.
                if (!diskCache.get(requestEntity)) {
                    return false;
                }
            }
            if (CacheKeys.matches(keyBytes, requestEntity.data)) {
                buffer.setBuffer(requestEntity.data);
                buffer.setOffset(keyBytes.length);
                buffer.setLength(requestEntity.size - buffer.getOffset());
                return true;
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, e);
        }
        return false;

    }

    public Bitmap getBitmap(final String key) {
        if (memoryCache != null) {
            return memoryCache.get(key);
        }
        return null;
    }


    /**
     * Memory is cleared but disk is only flushed, so disk entries survive.
     */
    public void clearAll() {
        clearMemory();
        flushDisk();
    }

    public void flushDisk() {     // 刷新磁盘
        if (this.diskCache != null) {
            this.diskCache.flush();
        }
    }

    public void clearMemory() {
        if (this.memoryCache != null) {
            this.memoryCache.clear();
        }
    }

    /**
     * Nothing is deleted from disk; the entry is overwritten with a record holding only the key
     * bytes, so a later read finds no data after the prefix.
     */
    public void remove(String key) {
        removeFromMemory(key);
        putPlaceholder(key);
    }

    public void putPlaceholder(String key) {
        putBytes(key, new byte[0]);
    }

    public void removeFromMemory(String key) {
        if (memoryCache != null) {
            memoryCache.remove(key);
        }
    }

    /**
     * Closes only the disk layer; the memory cache is left as it is.
     */
    public void close() {
        if (this.diskCache != null) {
            this.diskCache.close();
        }
    }
}
