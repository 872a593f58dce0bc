/*
 * Plugs OkHttp into Glide as the loader for GlideUrl models. The Factory supplies a Call.Factory,
 * each loader it builds holds that client, and every request gets a new OkHttpStreamFetcher bound
 * to the client and the URL. Factories created with no argument all share one lazily created
 * default OkHttpClient.
 */
package com.dalsaria.library.imageLoader.glide.down;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 使用 okhttp 加载 glide 图片
 */
public class OkHttpGlideLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory client;

    public OkHttpGlideLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpStreamFetcher(client, model);
    }
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * volatile for the double-checked locking in getDefaultClient, so that every no-argument
         * Factory reuses the same client.
         */
        private static volatile Call.Factory defaultClient;
        private Call.Factory client;

        private static Call.Factory getDefaultClient() {
            if (defaultClient == null) {
                synchronized (Factory.class) {
                    if (defaultClient == null) {
                        defaultClient = new OkHttpClient();
                    }
                }
            }
            return defaultClient;
        }

        public Factory() {
            this(getDefaultClient());
        }

        public Factory(Call.Factory client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new OkHttpGlideLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
