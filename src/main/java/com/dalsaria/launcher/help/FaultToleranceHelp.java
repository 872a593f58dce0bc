/*
 * Counts consecutive failed image preloads per cache key and reacts once a key reaches six.
 * preloadImage downloads through Glide on a background scheduler, records a failure or clears the
 * count, then checks the threshold; isBlocked lets callers ask the same question before showing an
 * image. The counts are shared between that background work and callers, so every access goes
 * through synchronized methods. The helper registers itself with the given lifecycle, opens its
 * own DiskLruCache over Glide's cache directory, and on destroy clears the counts and closes that
 * cache.
 */
package com.dalsaria.launcher.help;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.AuthStrippedUrl;
import com.dalsaria.launcher.bll.rxevents.ExcludeOnlineScreenSaverEvent;
import com.dalsaria.launcher.impl.AnalyticsHelper;
import com.dalsaria.launcher.util.glide.cache.GlideBitmapLoader;
import com.dalsaria.launcher.util.glide.DalsariaDiskCache;
import com.dalsaria.library.support.rx.CompatSubscriber;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.utils.Utils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.library.support.text.TextUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * 负责图片下载的容错
 * <p>
 * Target/Object 可以直接是图片链接 String,
 * 也可以是AuthStrippedUrl
 */
public class FaultToleranceHelp implements LifecycleObserver {

    private static final int MAX_FAIL_COUNT = 6;//最大错误数量
    private static final int SIZE_1M = 1024 * 1024;

    private DiskLruCache diskCache;
    private DalsariaDiskCache cacheConfig;
    /**
     * Keyed by cache key; gains one entry for each key that ever fails and is emptied only in
     * onDestroy.
     */
    private final LinkedHashMap<String, Integer> failCounts;
    final GlideBitmapLoader glideCacheHolder;

    public FaultToleranceHelp(LifecycleOwner lifecycleOwner) {
        // The observer is added first, so onDestroy still runs if opening the disk cache fails
        // below.
        lifecycleOwner.getLifecycle().addObserver(this);
        failCounts = new LinkedHashMap<>();
        glideCacheHolder = new GlideBitmapLoader();
        cacheConfig = ZMApplication.instance.getAppComponent().getGlideCache();
        File cacheDirectory = cacheConfig.getCacheDirectory();
        if (cacheDirectory != null) {
            try {
                // App version 1, one value per entry, at most 250 MiB (262,144,000 bytes); on
                // IOException diskCache stays null and isBlocked answers false for every key.
                diskCache = DiskLruCache.open(new File(cacheDirectory.getAbsolutePath()), 1, 1, SIZE_1M * 250);
            } catch (final IOException ignore) {
                ignore.printStackTrace();
            }
        }
    }


    /**
     * 预加载图片,如果连续失败次数超标埋点
     *
     * @param context 用于加载图片的Context
     * @param model   图片链接 String 或 AuthStrippedUrl
     */
    public void preloadImage(Context context, Object model) {
        final String key = toCacheKey(model);
        if (key == null) {
            return;
        }
        // Offline attempts are skipped rather than counted, so a missing network never pushes a
        // key toward the threshold.
        if (!NetworkUtils.isConnected(Utils.getContext()))//无网络时不预加载
            return;
        Observable.just(key)
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String cacheKey) throws Exception {
                        File file;
                        try {
                            // downloadOnly(...).get() blocks until Glide finishes, which is why
                            // this runs on the background scheduler; any exception, like a null
                            // file, counts as one failure.
                            file = Glide.with(context).load(model)
                                    .downloadOnly(1, 1).get();
                        } catch (Exception e) {
                            file = null;
                        }
                        if (file == null) {
                            recordFailure(cacheKey);
                        } else
                            resetFailCount(cacheKey);
                    }
                })
                .subscribeOn(AppSchedulers.background())
                .subscribe(new CompatSubscriber<String>() {
                    @Override
                    public void onSubscribeCompat(Disposable d) {

                    }

                    @Override
                    public void onNextCompat(String cacheKey) {
                        // With no observeOn this runs on the same background thread, and it fires
                        // on every failure from the sixth on, so onThresholdExceeded repeats until
                        // a success resets the count.
                        if (isOverThreshold(cacheKey))
                            onThresholdExceeded(cacheKey);
                    }
                });
    }


    /**
     * @return 该图片连续预加载失败次数是否达到阈值
     */
    public boolean isBlocked(Object target) {
        // Answers false whenever the disk cache is absent, that is when opening it failed or after
        // onDestroy, whatever failures were recorded.
        if (diskCache == null) {
            return false;
        }
        final String cacheKey = toCacheKey(target);
        return cacheKey == null ? false : isOverThreshold(cacheKey);
    }

    /**
     * 超过阈值时的回调
     */
    void onThresholdExceeded(String cacheKey) {
        // When isVipUser is true, the lock setting is turned off and ExcludeOnlineScreenSaverEvent
        // is posted; the download report is sent in every case.
        if (ZMApplication.instance.getAppComponent().getSettingsStore().isVipUser()) {
            ZMApplication.instance.getAppComponent().getSettingsStore().setLockEnabled(false);
            ExcludeOnlineScreenSaverEvent.post();
        }
        AnalyticsHelper.reportImageDownload(cacheKey);
    }

    /**
     * 连续失败次数是否达到阈值
     */
    synchronized boolean isOverThreshold(String cacheKey) {
        final Integer count = failCounts.get(cacheKey);
        // Example: after six straight failures the count is 6 and this returns true; a key never
        // seen returns false.
        return count != null && count >= MAX_FAIL_COUNT;
    }

    synchronized void resetFailCount(String cacheKey) {
        final Integer count = failCounts.get(cacheKey);
        // Only keys already seen are reset, to 0 rather than removed, so a first load that
        // succeeds adds no entry.
        if (count != null) {
            failCounts.put(cacheKey, 0);
        }
    }

    /**
     * 记录一次加载失败
     *
     * @param cacheKey 图片的缓存key
     */
    synchronized void recordFailure(String cacheKey) {
        // A first failure stores 1 and each later one adds 1; for instance 5 becomes 6 and the key
        // crosses the threshold.
        final Integer count = failCounts.get(cacheKey);
        if (count == null) {
            failCounts.put(cacheKey, 1);
        } else {
            final Integer newCount = count + 1;
            failCounts.put(cacheKey, newCount);
        }
    }


    /**
     * Static lookup in any DiskLruCache: returns the entry's first file, or null when the cache is
     * null, the key is absent or the read throws.
     */
    public static File getCachedFile(String cachedKey, @Nullable DiskLruCache diskCache) {
        if (diskCache == null) return null;
        try {
            final DiskLruCache.Value value = diskCache.get(cachedKey);
            if (value != null) {
                return value.getFile(0);
            } else {
                return null;
            }
        } catch (final IOException ignore) {
            ignore.printStackTrace();
            return null;
        }
    }


    /**
     * @param target 图片链接 String 或 AuthStrippedUrl
     * @return 缓存key,不支持的类型返回null
     */
    public String toCacheKey(Object target) {
        // A non-empty String is its own key and an AuthStrippedUrl supplies getCacheKey();
        // anything else, including null or an empty String, yields null so callers skip it.
        return target instanceof String && TextUtil.isNotEmpty(String.valueOf(target))
                ? String.valueOf(target)
                : (target instanceof AuthStrippedUrl)
                ? ((AuthStrippedUrl) target).getCacheKey() : null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // After this, counts are gone and the disk cache is closed and dropped, so isBlocked
        // returns false; the Glide cache config reference is released too.
        failCounts.clear();
        cacheConfig = null;
        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (final IOException ignore) {
                ignore.printStackTrace();
            }
        }
        diskCache = null;
    }
}
