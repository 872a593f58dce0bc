package com.dalsaria.euthenia.util.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.cache.download.HttpDownloader;
import com.dalsaria.euthenia.util.lazy.AppListCallback;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;

/**
 * Loads the ad pictures by URL: from memory, else from the disk cache, else downloaded (and then
 * kept in both caches).
 */
public final class ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();
    private static final int DISK_ENTRIES = 200;
    private static final int DISK_BYTES = 50 * 1024 * 1024;

    /**
     * Told when a picture could not be had in time.
     */
    public interface ResourceCacheCallback {
        void onTimeout();
    }

    private static volatile ImageLoader instance;

    private final MemoryCache memoryCache = new LruMemoryCache(8 * 1024 * 1024);
    private DiskCache diskCache;

    private ImageLoader() {
        try {
            Context context = DalsariaAdManager.getInstance().getApplicationContext();
            File dir = new File(context.getCacheDir(), "euthenia_images");
            diskCache = new DiskCache(dir.getAbsolutePath(), DISK_ENTRIES, DISK_BYTES, false);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    public static void init() {
        getInstance();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    /**
     * Bytes of the picture in the disk cache, or null.
     */
    public byte[] getCachedBytes(String url) {
        if (diskCache == null || TextUtils.isEmpty(url)) {
            return null;
        }
        byte[] keyBytes = CacheKeys.toBytes(url);
        DiskCache.CurrencySetPresenter request = new DiskCache.CurrencySetPresenter();
        request.key = CacheKeys.hash(keyBytes);
        try {
            synchronized (diskCache) {
                if (!diskCache.get(request)) {
                    return null;
                }
            }
        } catch (Throwable e) {
            return null;
        }
        if (!CacheKeys.matches(keyBytes, request.data) || request.size <= keyBytes.length) {
            return null;
        }
        byte[] data = new byte[request.size - keyBytes.length];
        System.arraycopy(request.data, keyBytes.length, data, 0, data.length);
        return data;
    }

    /**
     * The picture from memory or disk, or null when it was never loaded.
     */
    public Bitmap getCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        byte[] bytes = getCachedBytes(url);
        if (bytes == null) {
            return null;
        }
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    /**
     * The picture, downloading it when it is not cached (call off the main thread). When it cannot
     * be had, the callback is told (it may throw to give up the ad) and null is returned.
     */
    public Bitmap loadBitmap(String url, Context context, ResourceCacheCallback callback) {
        Bitmap bitmap = getCachedBitmap(url);
        if (bitmap != null) {
            return bitmap;
        }
        byte[] bytes = TextUtils.isEmpty(url) ? null : new HttpDownloader().download(url, null);
        if (bytes != null) {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (bitmap == null) {
            if (callback != null) {
                callback.onTimeout();
            }
            return null;
        }
        if (diskCache != null) {
            diskCache.put(url, bytes);
        }
        memoryCache.put(url, bitmap);
        return bitmap;
    }

    /**
     * Loads the picture (call off the main thread), tells the callback and returns it (null on failure).
     */
    public Bitmap load(String url, Context context, AppListCallback<Bitmap> callback) {
        Bitmap bitmap = loadBitmap(url, context, null);
        try {
            if (bitmap == null) {
                callback.onError(new IllegalStateException("cannot load " + url));
            } else {
                callback.onSuccess(bitmap);
            }
        } catch (Throwable e) {
            callback.onError(e);
        }
        return bitmap;
    }
}
