/*
 * Process-wide entry point that routes a load request to a RequestHandler and builds a shared
 * OkHttpClient. Handlers are kept in an insertion-ordered set. load always sends work to the
 * default handler, while dispatch sends it to any handler and registers it first. The client is
 * built lazily on its first request from the interceptors set plus ProgressManager's progress
 * interceptor, and is then cached.
 */
package com.dalsaria.library.imageLoader;

import android.support.annotation.NonNull;

import com.dalsaria.library.imageLoader.glide.down.ProgressManager;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class ImageLoader {
    private Set<RequestHandler> handlers = new LinkedHashSet<>();
    private RequestHandler handler;
    private Set<Interceptor> interceptors = new HashSet<>();
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private volatile static ImageLoader instance;
    private OkHttpClient okHttpClient;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public <T extends ImageLoaderBuilder> void dispatch(@NonNull RequestHandler requestHandler, @NonNull T t) {
        registerHandler(requestHandler);
        requestHandler.handle(t);
    }

    public <T extends ImageLoaderBuilder> void load(T t) {
        // Throws NullPointerException unless setDefaultHandler has run. A non-empty set alone is
        // not enough, because dispatch can register handlers without setting a default.
        if (handlers.size() == 0 || handler == null) {
            throw new NullPointerException();
        } else {
            dispatch(handler, t);
        }
    }

    /**
     * set Default RequestHandler
     *
     * @param handler instance of {@link RequestHandler }
     */
    public ImageLoader setDefaultHandler(@NonNull RequestHandler handler) {
        this.handler = handler;
        registerHandler(handler);
        return this;
    }

    /**
     * Getting the OKhttp Client
     *
     * @return instance of {@link OkHttpClient }
     */
    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            // Built only once; later changes to interceptors have no effect on the cached client.
            okHttpClient = ProgressManager.getInstance().addInterceptor(builder).build();
        }
        return okHttpClient;
    }

    public void registerHandler(@NonNull RequestHandler handler) {
        handlers.add(handler);
    }
}
