/*
 * Binds an ImageAdEntity to an ImageAdView, adjusting the result by ad position. The background
 * bitmap, when present and with a non-zero bitmap level, is applied first, then the tip
 * visibility, then the ad bitmap. For the screen saver position the app icon and the ad image are
 * made fully transparent. release clears the view and its image; onKey logs each key and defers to
 * the superclass.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.util.log.Logger;

public class ImageAdTarget extends AdViewBinder {
	private ImageAdEntity entity;

	/** The style's default entity. */
	public void setEntity(ImageAdEntity entity) {
		this.entity = entity;
	}
	
	@Nullable
    @Override
	public View onCreateView(@NonNull Context context) {
		return createView(context);
	}

    @Override
	public void onReleaseView(View view) throws Throwable {
        release((ImageAdView) view);
	}

	@Override
	protected boolean onBindView(View view, AdEntry result) throws Throwable {
		return bindView((ImageAdView) view, (ImageAdEntity) result);
	}

    @Nullable
	public ImageAdView createView(@NonNull Context context) {
		return new ImageAdView(context);
	}

	protected boolean bindView(ImageAdView view, ImageAdEntity result) throws Throwable {
		if (result == null || view == null) {
			return false;
		}
		AdInfo2 oad = result.getAdInfo().getDetail();

		if (oad == null) {
			return false;
		}

		boolean isInteraction = oad.getPositionId() == AdPosition.VIDEO_PAUSE.getId();

		boolean isScreenSaver = oad.getPositionId() == AdPosition.SCREEN_SAVER.getId();
		boolean isShouldRequestFocus = oad.getPositionId() == AdPosition.VIDEO_FLOAT.getId();
		Bitmap adBitmap = result.getBitmap();
		Bitmap backgroundBitmap = result.getBackgroundBitmap();
		ImageView adIv = view.getAdImageView();
		final ImageView appIconView = view.getAppIconView();
		// The background is set before the ad bitmap is checked, so a false return can still leave
		// it on the view.
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
			Integer bitmapLevel = result.getAdInfo().getBitmapLevel();
			if (bitmapLevel != null && bitmapLevel != 0) {
				// The second argument is true for the video pause and screen saver positions.
				view.setBackgroundBitmap(backgroundBitmap, isInteraction || isScreenSaver);
				if (isScreenSaver) {
					if (appIconView != null) {
						appIconView.setAlpha(0f);
					}
				}
			}
		}

        view.setSplashAdTipVisible(oad.isShowTip(false));

		if (adIv == null || (adBitmap == null || adBitmap.isRecycled())) {
			return false;
		}
		adIv.setImageBitmap(adBitmap);
		// At alpha 0 the screen saver image stays in the layout but is invisible, like its app
		// icon above.
		if (isScreenSaver) {
			adIv.setAlpha(0f);
		}

		return true;
	}

    public void release(ImageAdView view) throws Throwable {
        if (view != null) {
            view.clear();
            view.setAdImageBitmap(null);
        }
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Logger.error("ImageAdTarget", "onKey." + "keyCode = " + keyCode);
		return super.onKey(v, keyCode, event);
	}
}
