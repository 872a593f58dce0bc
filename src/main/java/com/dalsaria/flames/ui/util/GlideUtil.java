/*
 * Loads a picture from a URL into an ImageView with Glide; a default drawable, when given
 * (not -1), shows while loading and when loading fails.
 */
package com.dalsaria.flames.ui.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public final class GlideUtil {

    private static final GlideUtil INSTANCE = new GlideUtil();

    private GlideUtil() {
    }

    public static GlideUtil getInstance() {
        return INSTANCE;
    }

    public void glideLoad(Context context, String url, ImageView imageView, int defaultResId) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (defaultResId != -1) {
            request = request.placeholder(defaultResId).error(defaultResId);
        }
        request.into(imageView);
    }
}
