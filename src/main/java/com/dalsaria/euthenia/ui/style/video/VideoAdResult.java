/*
 * Ad entry for a video ad that also carries the background bitmap set during validation;
 * VideoAdConverter clears and recycles that bitmap in onAdReceived.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.dal.data.model.AdInfo;

public class VideoAdResult extends AdEntry<AdInfo> {
    private Bitmap bitmap;

    public VideoAdResult(@NonNull AdInfo adContent) {
        super(adContent);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
