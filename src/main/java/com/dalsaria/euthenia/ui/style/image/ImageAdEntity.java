/*
 * Carries an image ad's bitmap, its pixel size and how many seconds each image is shown, on top of
 * the AdEntry it wraps.
 */
package com.dalsaria.euthenia.ui.style.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;

public class ImageAdEntity extends AdEntry<AdInfo> {
	/**
	 * Whole seconds per image, set by the converter as the total time divided by the content
	 * count.
	 */
	private int showSeconds;
	/**
	 * Set while loading; the converter detaches it again in handleResult, so it may be null
	 * afterwards.
	 */
	private Bitmap bitmap;

	private int width;
	private int height;

	public ImageAdEntity(@NonNull AdInfo oad) {
		super(oad);
	}

	/** An entity with no ad yet (a style's default). */
	public ImageAdEntity() {
		super(null);
	}

	public int getShowSeconds() {
		return showSeconds;
	}

	public void setShowSeconds(int showSeconds) {
		this.showSeconds = showSeconds;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
        return height;
	}

	public void setHeight(int height) {
        this.height = height;
    }
}
