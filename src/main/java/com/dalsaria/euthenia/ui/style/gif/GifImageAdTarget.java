/*
 * Binds a GifAdEntity to a GifImageView. bindView shows the entity's GIF bytes when present.
 * Otherwise it remembers the first content entry, and loadGifBytes fetches that entry on
 * AdExecutor's task scheduler, checks it against the entry's md5, stores it in the image disk
 * cache and hands it to the view on the main thread. A failed fetch is reported to the entry
 * binder's onFailed, also on the main thread. release clears the view and drops its bytes.
 */
package com.dalsaria.euthenia.ui.style.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.util.Md5Utils;
import com.dalsaria.euthenia.util.cache.download.HttpDownloader;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;

public class GifImageAdTarget extends AdViewBinder {
    /**
     * First content of the ad bound most recently; loadGifBytes reads its URL and md5.
     */
    private AdContent currentAd;

    @Nullable
    @Override
	public View onCreateView(@NonNull Context context) {
		return createView(context);
	}

    @Override
	public void onReleaseView(View view) throws Throwable {
        release((GifImageView) view);
	}

	@Override
	protected boolean onBindView(View view, AdEntry result) throws Throwable {
		return bindView((GifImageView) view, (GifAdEntity) result);
	}

    @Nullable
	public GifImageView createView(@NonNull Context context) {
        return new GifImageView(context);
	}

	protected boolean bindView(GifImageView view, GifAdEntity result) throws Throwable {
		if (result == null || view == null) {
			return false;
		}

        byte[] gifBytes = result.getGifBytes();
		// The bytes are applied before the detail check, so a view can show the GIF even when
		// bindView then returns false.
		if (gifBytes != null) {
            view.setGifImageViewBytes(gifBytes);
        }
        AdInfo2 oad = result.getAdInfo().getDetail();
		if (oad == null) {
			return false;
		}

		currentAd = oad.getContents().get(0);
        // With no bytes, binding still returns true; the GIF appears later, or the failure arrives
        // through onFailed.
        if (gifBytes == null) {
            loadGifBytes(view);
            view.getmGifImageView();
        }

        view.setSplashAdTipVisible(oad.isShowTip(false));
        Bitmap backgroundBitmap = result.getBackgroundBitmap();
        // The background is applied only for a live bitmap with a non-zero bitmap level; the flag
        // is true only for the video pause position.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            Integer bitmapLevel = result.getAdInfo().getBitmapLevel();
            if (bitmapLevel != null && bitmapLevel != 0) {
                view.setBackgroundBitmap(backgroundBitmap, oad.getPositionId() == AdPosition.VIDEO_PAUSE.getId());
            }
        }
        return true;
	}

    // Downloads the gif in the background, checks its md5, caches it and shows it on the main thread
    private void loadGifBytes(final GifImageView view) {
        // Copied into a final local so the task keeps this bind's content even if a later bind
        // replaces currentAd.
        final AdContent ad = currentAd;
        AdExecutor.TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] gifBytes = new HttpDownloader().download(ad.getUrl(), null);
                // Null, empty or md5-mismatched data all count as failure; only verified data is
                // cached under its URL.
                if (gifBytes != null && gifBytes.length > 0 && ad.getMd5().equals(Md5Utils.getInstance().md5Bytes(gifBytes))) {
                    ImageLoader.getInstance().getDiskCache().put(ad.getUrl(), gifBytes);
                    AdExecutor.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            view.setGifImageViewBytes(gifBytes);
                        }
                    });

                } else {
                    AdExecutor.mainThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The binder may be gone by the time this runs, so it is checked
                            // first.
                            if (getAdEntryBinder() != null) {
                                getAdEntryBinder().onFailed(new AdException("Download gif fail"));
                            }
                        }
                    });
                }
            }
        });
    }

    public void release(GifImageView view) throws Throwable {
        if (view != null) {
            view.clear();
            view.setGifImageViewBytes(null);
        }
	}
}
