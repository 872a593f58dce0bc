/*
 * Turns an AdInfo into a GifAdEntity for the loader pipeline. createResult calls validateAd, which
 * takes the first content's URL, reads its bytes from the ImageLoader cache or downloads them,
 * decodes them once through a throwaway GifView to learn the frame size, and preloads the
 * background image. Missing content, a failed download or undecodable data each end in an
 * AdException. handleResult passes the entity to onAdReceived, which does nothing.
 */
package com.dalsaria.euthenia.ui.style.gif;

import android.graphics.Bitmap;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.adloader.AbstractAdLoader;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dispatch.AdRequestQueue;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;
import com.dalsaria.euthenia.ui.widget.gif.GifView;
import com.dalsaria.euthenia.util.cache.image.ImageLoader;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class GifImageAdConverter extends AbstractAdLoader {
	private static final String TAG = GifImageAdConverter.class.getSimpleName();

	public GifImageAdConverter(AdRequestQueue adRequestManager) {
		super(adRequestManager);
	}

    protected GifAdEntity validateAd(AdInfo oad) throws Throwable {

		List<AdContent> contentList = oad.getDetail().getContents();

		if (contentList == null || contentList.isEmpty()) {
			throw new AdException("[GifImageAdConverter]AdContentList is empty");
		}
		GifAdEntity result = new GifAdEntity(oad);

		// Only the first content entry is used; later entries are ignored.
		AdContent content = contentList.get(0);
		String targetUrl = content.getUrl();
		byte[] gifBytes = ImageLoader.getInstance().getCachedBytes(targetUrl);
		if (gifBytes == null) {
			gifBytes = downloadBytes(targetUrl);
			if (gifBytes == null) {
				throw new AdException("[GifImageAdConverter] gif download failed");
			}
		}

		result.setGifBytes(gifBytes);
		// The GifView serves only to decode: its bitmap supplies the width and height, and it is
		// cleared right after. The null and recycled check runs after clear(), so it sees the
		// bitmap as that call left it.
		GifView gifView = new GifView(DalsariaAdManager.getInstance().getApplicationContext());
		gifView.setBytes(gifBytes);
		Bitmap bitmap = gifView.getTmpBitmap();
		gifView.clear();
		if (bitmap == null || bitmap.isRecycled()) {
			throw new AdException("[GifImageAdConverter] bitmap is null");
		}
		result.setWidth(bitmap.getWidth());
		result.setHeight(bitmap.getHeight());
		preloadImage(result, oad.getBackground());
		return result;
	}

	protected void onAdReceived(GifAdEntity entity) {

	}

	/**
	 * Reads the whole response from the URL into memory in 1024-byte chunks. A malformed URL
	 * throws before the try; any other failure is logged and yields null, while an empty body
	 * yields an empty array, which validateAd accepts.
	 */
	public static <T> byte[] downloadBytes(String cmd) throws MalformedURLException {
		URL url = new URL(cmd);
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		try {
			bis = new BufferedInputStream(url.openStream());
			baos = new ByteArrayOutputStream(1024);
			byte[] buf = new byte[1024];
			int size = -1;
			while ((size = bis.read(buf)) != -1) {
				baos.write(buf, 0, size);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			return null;
		} finally {
			// Only the input stream is closed; a byte array stream holds no system resource.
			try {
				if (bis != null) bis.close();
			} catch (IOException e) {
				ThrowableExtension.printStackTrace(e);
			}
		}
		return baos.toByteArray();
	}

	@Override
	protected AdEntry createResult(AdInfo msg) throws Throwable {
		return validateAd(msg);
	}

	@Override
	protected void handleResult(AdEntry success) {
		onAdReceived((GifAdEntity) success);
	}
}
