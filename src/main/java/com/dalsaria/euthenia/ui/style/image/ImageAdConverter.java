/*
 * Turns an AdInfo into an ImageAdEntity. validateAd checks the display time against the number of
 * contents, loads the first content's bitmap through ImageLoader, records its size and the seconds
 * per image, and preloads the background. handleResult then detaches the bitmap from the entity
 * and passes it to IoUtil.recycleBitmap, so the entity keeps only its measurements.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;

import java.util.List;

public class ImageAdConverter extends AbstractAdLoader {
	private static final String TAG = ImageAdConverter.class.getName();

	public ImageAdConverter(AdRequestQueue adRequestManager) {
		super(adRequestManager);
	}

    protected ImageAdEntity validateAd(AdInfo oad) throws Throwable {
		List<AdContent> contentList = oad.getDetail().getContents();
		if (contentList == null || contentList.isEmpty()) {
			throw new AdException("[ImageAdConverter]AdContentList is empty");
		}
		int totalSecond = oad.getDetail().getTotalSeconds(0);
		if (totalSecond <= 0) {
			throw new AdException("second can not less then 0");
		}
		// Each content must get at least one whole second: 3 contents with 2 seconds fail here,
		// while 3 with 10 pass.
		if (contentList.size() > totalSecond) {
			throw new AdException("image show time must more than 1 second");
		}
		final ImageAdEntity result = new ImageAdEntity(oad);

		AdContent content = contentList.get(0);
		final String targetUrl = content.getUrl();
		final String md5 = content.getMd5();
		Bitmap bitmap = ImageLoader.getInstance().loadBitmap(targetUrl, DalsariaAdManager.getInstance().getApplicationContext(), new ImageLoader.ResourceCacheCallback() {
			@Override
			public void onTimeout() {
				ImageAdConverter.this.downloadAndCache(md5, targetUrl);
				throw new AdException("download image over time and skip ad!!!");
			}
		});

		if (bitmap == null) {
			throw new AdException("[ImageAdConverter]bitmap is null");
		}

		result.setBitmap(bitmap);
		result.setWidth(bitmap.getWidth());
		result.setHeight(bitmap.getHeight());
		// Integer division: 10 seconds over 3 contents gives 3 seconds each, and the remainder is
		// dropped.
		result.setShowSeconds(totalSecond / contentList.size());
		preloadImage(result, oad.getBackground());
		return result;
	}

    public void onAdReceived(ImageAdEntity pagedResult) {
		Bitmap bit = pagedResult.getBitmap();
		pagedResult.setBitmap(null);
		IoUtil.recycleBitmap(bit);
	}

	@Override
	protected AdEntry createResult(AdInfo msg) throws Throwable {
		return validateAd(msg);
	}

	@Override
	public void handleResult(AdEntry success) {
		onAdReceived((ImageAdEntity) success);
	}
}
