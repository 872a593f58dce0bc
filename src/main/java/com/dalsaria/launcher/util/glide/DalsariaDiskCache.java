/*
 * Glide disk-cache factory that chooses a writable cache directory each time Glide asks for one.
 * It tries the app's external cache directory, then the internal one, running
 * StorageUtil.makeWritable on each before checking canWrite. It yields null when neither can be
 * written. The same lookup is also stored as a field, run once at construction and exposed through
 * getCacheDirectory.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.dalsaria.launcher.util.StorageUtil;

import java.io.File;

/**
 * Desc: 硬盘缓存类
 */
public class DalsariaDiskCache extends DiskLruCacheFactory {

    /**
     * A second copy of the directory lookup, used by getCacheDirectory and by the constructor
     * rather than by Glide.
     */
    private DiskLruCacheFactory.CacheDirectoryGetter cacheDirFactory;

    public DalsariaDiskCache(final Context context) {
        // 250 * 1024 * 1024 = 262,144,000 bytes (250 MiB), with image_manager_disk_cache as the
        // cache name.
        this(context, "image_manager_disk_cache", 250 * 1024 * 1024);
    }

    public DalsariaDiskCache(final Context context, final String cacheName, int diskCacheSize) {
        // The size is fixed here, once. It is diskCacheSize when an external cache directory
        // exists at construction, otherwise 50 * 1024 * 1024 = 52,428,800 bytes (50 MiB), even if
        // the getter later picks a different directory.
        super(new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getExternalCacheDir();
                File file = null;

                if (cacheDirectory != null) {
                    StorageUtil.makeWritable(cacheDirectory);
                    // A directory that is still not writable after the chmod attempt is dropped,
                    // so the internal cache directory is tried next.
                    cacheDirectory = cacheDirectory.canWrite() ? cacheDirectory : null;
                }

                if (cacheDirectory == null) {
                    cacheDirectory = context.getCacheDir();
                    if (cacheDirectory != null) {
                        StorageUtil.makeWritable(cacheDirectory);
                        cacheDirectory = cacheDirectory.canWrite() ? cacheDirectory : null;
                    }
                }

                if (cacheDirectory == null)
                    return null;

                // Either way the base cache directory is returned; the cacheName child is built
                // only for the canWrite check.
                if (cacheName != null) {
                    file = new File(cacheDirectory, cacheName);
                }

                if (file != null && file.canWrite()) {
                    return cacheDirectory;
                }
                return cacheDirectory;
            }
        }, context.getExternalCacheDir() == null ? 50 * 1024 * 1024 : diskCacheSize);

        cacheDirFactory = new DiskLruCacheFactory.CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getExternalCacheDir();
                File file = null;

                if (cacheDirectory != null) {
                    StorageUtil.makeWritable(cacheDirectory);
                    cacheDirectory = cacheDirectory.canWrite() ? cacheDirectory : null;
                }

                if (cacheDirectory == null) {
                    cacheDirectory = context.getCacheDir();
                    if (cacheDirectory != null) {
                        StorageUtil.makeWritable(cacheDirectory);
                        cacheDirectory = cacheDirectory.canWrite() ? cacheDirectory : null;
                    }
                }

                if (cacheDirectory == null)
                    return null;

                if (cacheName != null) {
                    file = new File(cacheDirectory, cacheName);
                }

                if (file != null && file.canWrite()) {
                    return cacheDirectory;
                }
                return cacheDirectory;
            }
        };
        if (cacheDirFactory != null)
            StorageUtil.makeWritable(cacheDirFactory.getCacheDirectory());
    }

    public File getCacheDirectory() {
        return cacheDirFactory.getCacheDirectory();
    }
}
