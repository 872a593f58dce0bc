package com.dalsaria.euthenia.provider.bll.adloader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.provider.thread.AsyncSubscriber;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;
import com.dalsaria.euthenia.util.log.Logger;

/**
 * Prepares an ad for showing on a background queue: createResult checks the ad and fetches its
 * material (a subclass per style); the result comes back on the main thread. After the ad has
 * gone, release hands the result to handleResult to free what it holds.
 */
public abstract class AbstractAdLoader<M extends AdEntry> {

    private static final String TAG = AbstractAdLoader.class.getSimpleName();

    private final AdRequestQueue queue;

    public AbstractAdLoader(AdRequestQueue queue) {
        this.queue = queue;
    }

    protected abstract M createResult(AdInfo adInfo) throws Throwable;

    protected abstract void handleResult(M result);

    /**
     * Prepares the ad on the queue; the subscriber is called on the main thread.
     */
    public void load(final AdInfo adInfo, final AsyncSubscriber<M> subscriber) {
        queue.enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    final M result = createResult(adInfo);
                    AdExecutor.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onNext(result);
                        }
                    });
                } catch (final Throwable e) {
                    AdExecutor.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onError(e);
                        }
                    });
                }
            }
        });
    }

    public final void release(M result) {
        if (result != null) {
            handleResult(result);
        }
    }

    /**
     * Loads a picture of the ad: the ad's background picture becomes the entry's background,
     * any other (the preload picture of a video) its logo.
     */
    protected void preloadImage(M entry, String url) {
        if (entry == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Bitmap bitmap = ImageLoader.getInstance().loadBitmap(url,
                    DalsariaAdManager.getInstance().getApplicationContext(), null);
            Object info = entry.getAdInfo();
            if (info instanceof AdInfo && url.equals(((AdInfo) info).getBackground())) {
                entry.setBackgroundBitmap(bitmap);
            } else {
                entry.setLogoBitmap(bitmap);
            }
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    /**
     * Downloads a picture into the image cache in the background, for the next showing.
     */
    protected void downloadAndCache(String key, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AdExecutor.TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageLoader.getInstance().loadBitmap(url, DalsariaAdManager.getInstance().getApplicationContext(), null);
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                }
            }
        });
    }
}
