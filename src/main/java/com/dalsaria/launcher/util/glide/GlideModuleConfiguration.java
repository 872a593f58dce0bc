/*
 * Glide module that sets app-wide defaults. Bitmaps decode as RGB_565 unless a request sets
 * another format, and the disk cache comes from the application's component. GlideUrl loads go
 * through the OkHttp client held by ImageLoader.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.dalsaria.ZMApplication;
import com.dalsaria.library.imageLoader.ImageLoader;
import com.dalsaria.library.imageLoader.glide.down.OkHttpGlideLoader;

import java.io.InputStream;

public class GlideModuleConfiguration implements GlideModule {

    private final static String TAG = GlideModuleConfiguration.class.getSimpleName();

    private int diskCacheSize = 500 * 1024 * 1024;

    /**
     * An eighth of the maximum heap; for a 256 MiB heap that is 32 MiB.
     */
    private int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory()) / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        builder.setDiskCache(ZMApplication.instance.getAppComponent().getGlideCache());
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        // Empties Glide's memory cache before the OkHttp-backed loader replaces the default for
        // GlideUrl models.
        registry.clearMemory();
        registry.register(GlideUrl.class, InputStream.class,
                new OkHttpGlideLoader.Factory(ImageLoader.getInstance().getOkHttpClient()));
    }
}
