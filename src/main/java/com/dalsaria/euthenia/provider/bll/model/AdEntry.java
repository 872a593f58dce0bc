package com.dalsaria.euthenia.provider.bll.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

/**
 * An ad ready to be shown: the ad as loaded plus the pictures prepared for it (background, logo).
 */
public class AdEntry<T> {

    private final T adInfo;
    private Bitmap backgroundBitmap;
    private Bitmap logoBitmap;

    public AdEntry(@NonNull T adInfo) {
        this.adInfo = adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }
}
