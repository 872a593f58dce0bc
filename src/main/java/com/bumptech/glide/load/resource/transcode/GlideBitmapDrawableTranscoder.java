/*
 * Wraps a decoded bitmap in a j built with the app's resources and returns it in a new holder that
 * is also given the bitmap pool.
 */
package com.bumptech.glide.load.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.bitmap.j;

public class GlideBitmapDrawableTranscoder implements c_2<Bitmap, j> {
    private final Resources resources;
    private final com.bumptech.glide.load.b.a.c_2 bitmapPool;

    public GlideBitmapDrawableTranscoder(Resources resources, com.bumptech.glide.load.b.a.c_2 bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public k<j> d(k<Bitmap> toTranscode) {
        // Only the bitmap is taken out of the incoming resource; the incoming holder itself is not
        // returned.
        j drawable = new j(resources, toTranscode.get());
        return new com.bumptech.glide.load.resource.bitmap.k(drawable, bitmapPool);
    }

    @Override
    public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
