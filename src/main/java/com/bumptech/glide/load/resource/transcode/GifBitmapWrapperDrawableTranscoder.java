/*
 * Turns a combined GIF-or-bitmap resource into a single drawable-typed resource. Bitmap content
 * goes to an injected transcoder, and anything else passes through unchanged. The bitmap path is
 * taken whenever gr() returns non-null.
 */
package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.b.k;
import com.bumptech.glide.load.resource.bitmap.j;

public class GifBitmapWrapperDrawableTranscoder implements c_2<com.bumptech.glide.load.resource.d.a_2, com.bumptech.glide.load.resource.a.b_2> {

    /**
     * Used only on the bitmap branch; the GIF branch never calls it.
     */
    private final c_2<Bitmap, j> bitmapTranscoder;


    public GifBitmapWrapperDrawableTranscoder(c_2<Bitmap, j> bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }

    /**
     * Transcodes the wrapped bitmap with the bitmap transcoder if there is one, otherwise returns the
     * wrapped GIF resource as is.
     */
    @Override
    public k<com.bumptech.glide.load.resource.a.b_2> d(k<com.bumptech.glide.load.resource.d.a_2> toTranscode) {
        com.bumptech.glide.load.resource.d.a_2 gifBitmap = toTranscode.get();
        k<Bitmap> bitmapResource = gifBitmap.gr();
        // Both results are cast through raw k so that either one can be returned as the declared
        // type; nothing is converted on the GIF branch.
        return bitmapResource != null ? (k<com.bumptech.glide.load.resource.a.b_2>) (k) bitmapTranscoder.d(bitmapResource) : (k<com.bumptech.glide.load.resource.a.b_2>) (k) gifBitmap.gs();
    }

    @Override
    public String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
