/*
 * A Glide transformation that rounds the top two corners of a picture by the given radius in
 * pixels (the thumbnails of the file lists, whose bottom edge meets the name bar).
 */
package com.dalsaria.yggdrasill.filemanager.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalsaria.yggdrasill.filemanager.util.FMBitmapUtils;

public class RoundTransformTop extends BitmapTransformation {

    private final int radius;

    public RoundTransformTop(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return FMBitmapUtils.getRoundedTopCornerBitmap(toTransform, toTransform.getWidth(), toTransform.getHeight(), radius);
    }

    @Override
    public String getId() {
        return "RoundTransformTop" + radius;
    }
}
