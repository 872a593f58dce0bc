/*
 * Image request handed to the Glide loaders. ImageRequestBuilder collects the model, target view,
 * placeholders, transformations, cache and priority options and listeners through chained setters,
 * many of which have several alias names. build(context) checks that a context and an image view
 * are present, then copies everything into a new ImageRequest. The context is kept only as a weak
 * reference. Loaders read the Glide-specific options through the getters here.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.dalsaria.library.imageLoader.ImageConfig;
import com.dalsaria.library.imageLoader.ImageLoadCallbacks;

import java.lang.ref.WeakReference;

/**
 * Desc: glide 封装模型
 */

public class ImageRequest extends ImageConfig {

    /**
     * The loaders apply these only when the array is non-null.
     */
    private Transformation[] transformations;
    /**
     * Holds a Glide Key, which the loaders pass to signature() only for Integer models.
     */
    private com.bumptech.glide.load.Key diskCacheStrategy;
    private Priority priority;
    /**
     * When true the loaders skip Glide's memory cache; when false the loaders cache source data on
     * disk.
     */
    private boolean skipMemoryCache;
    /**
     * -1 in either one means no size override, matching the builder default.
     */
    private int width, height;


    /**
     * Copies every builder field, including the weak context reference made in build(). Nothing in
     * the builder is reset, so a second build() gives a request with the same settings.
     */
    private ImageRequest(ImageRequestBuilder builder) {
        model = builder.model;
        imageView = builder.imageView;
        placeholder = builder.placeholder;
        placeholderResId = builder.placeholderResId;
        transformations = builder.transformations;
        progressListener = builder.progressListener;
        errorListener = builder.errorListener;
        completeListener = builder.completeListener;

        priority = builder.priority;
        diskCacheStrategy = builder.diskCacheStrategy;
        width = builder.width;
        height = builder.height;
        skipMemoryCache = builder.skipMemoryCache;
        contextRef = builder.contextRef;
    }

    // 返回builder对象
    public static ImageRequestBuilder builder() {
        // Each call starts a fresh builder with width and height at -1, priority null and no
        // listeners.
        return new ImageRequestBuilder();
    }

    public Transformation[] getTransformations() {
        return transformations;
    }

    public com.bumptech.glide.load.Key getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static final class ImageRequestBuilder {

        private Object model;
        private ImageView imageView;
        private Object placeholder;
        protected int placeholderResId;
        /**
         * Filled only by build(), so it stays null until then.
         */
        private WeakReference<Context> contextRef;

        private Transformation[] transformations;
        private com.bumptech.glide.load.Key diskCacheStrategy;
        protected Priority priority;
        private boolean skipMemoryCache;
        /**
         * -1 marks an unset dimension; setSize sets both together.
         */
        private int width = -1;
        private int height = -1;

        /**
         * Called by the loaders on success; returning true tells them the listener has displayed
         * the resource.
         */
        private ImageLoadCallbacks.ResourceListener progressListener;
        /**
         * Called on failure; returning true keeps the loaders from showing the error drawable.
         */
        private ImageLoadCallbacks.ExceptionListener errorListener;
        private ImageLoadCallbacks.CompletedListener completeListener;


        private ImageRequestBuilder() {
        }

        public ImageRequestBuilder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public ImageRequestBuilder setDiskCacheStrategy(com.bumptech.glide.load.Key diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ImageRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /**
         * Pass real pixel sizes for both; a -1 in either leaves the sizing to Glide.
         */
        public ImageRequestBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ImageRequestBuilder setModel(Object model) {
            this.model = model;
            return this;
        }

        /**
         * Loaders accept an Integer resource id and, depending on the loader, a GlideDrawable or
         * any Drawable; other types are ignored.
         */
        public ImageRequestBuilder setPlaceholder(Object placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * The loaders use this as the error image, not as the placeholder; 0 means none.
         */
        public ImageRequestBuilder setPlaceholderResId(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public ImageRequestBuilder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public <T> ImageRequestBuilder setProgressListener(ImageLoadCallbacks.ResourceListener<T> progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public ImageRequestBuilder setErrorListener(ImageLoadCallbacks.ExceptionListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        /**
         * Varargs, so a call with no arguments stores an empty array, which is non-null and is
         * still passed to Glide.
         */
        public ImageRequestBuilder setTransformations(Transformation... transformations) {
            this.transformations = transformations;
            return this;
        }

        /** Same as setModel (the name the screens' callers use). */
        public ImageRequestBuilder url(Object model) {
            return setModel(model);
        }

        /** Same as setImageView. */
        public ImageRequestBuilder into(ImageView imageView) {
            return setImageView(imageView);
        }

        /** Same as setPlaceholder. */
        public ImageRequestBuilder placeholder(Object placeholder) {
            return setPlaceholder(placeholder);
        }

        /** Same as setTransformations. */
        public ImageRequestBuilder transform(Transformation... transformations) {
            return setTransformations(transformations);
        }

        /** Same as setModel. */
        public ImageRequestBuilder load(Object model) {
            return setModel(model);
        }

        /** Same as setImageView. */
        public ImageRequestBuilder imageView(ImageView imageView) {
            return setImageView(imageView);
        }

        /** Same as setPlaceholderResId: the image shown when the load fails. */
        public ImageRequestBuilder error(int placeholderResId) {
            return setPlaceholderResId(placeholderResId);
        }

        /** Same as setPriority. */
        public ImageRequestBuilder priority(Priority priority) {
            return setPriority(priority);
        }

        /** Same as setErrorListener. */
        public ImageRequestBuilder listener(ImageLoadCallbacks.ExceptionListener errorListener) {
            return setErrorListener(errorListener);
        }

        /** Same as setErrorListener. */
        public ImageRequestBuilder errorListener(ImageLoadCallbacks.ExceptionListener errorListener) {
            return setErrorListener(errorListener);
        }

        /** Same as setErrorListener. */
        public ImageRequestBuilder onLoadFailed(ImageLoadCallbacks.ExceptionListener errorListener) {
            return setErrorListener(errorListener);
        }

        /** Same as setErrorListener. */
        public ImageRequestBuilder onError(ImageLoadCallbacks.ExceptionListener errorListener) {
            return setErrorListener(errorListener);
        }

        /** Same as setProgressListener. */
        public <T> ImageRequestBuilder loadListener(ImageLoadCallbacks.ResourceListener<T> progressListener) {
            return setProgressListener(progressListener);
        }

        /** Same as setProgressListener. */
        public <T> ImageRequestBuilder onResourceReady(ImageLoadCallbacks.ResourceListener<T> progressListener) {
            return setProgressListener(progressListener);
        }

        /** Same as setProgressListener. */
        public <T> ImageRequestBuilder onResource(ImageLoadCallbacks.ResourceListener<T> progressListener) {
            return setProgressListener(progressListener);
        }

        /** Same as setProgressListener. */
        public <T> ImageRequestBuilder setResourceListener(ImageLoadCallbacks.ResourceListener<T> progressListener) {
            return setProgressListener(progressListener);
        }

        /** Same as build. */
        public ImageRequest with(Context context) {
            return build(context);
        }

        /**
         * Checks the context first, then the view, and a missing one throws IllegalStateException
         * with no request created. contextRef is already set on the builder when the view check
         * fails.
         */
        public ImageRequest build(Context context) {
            if (context == null)
                throw new IllegalStateException("mContext is required(控件是空的)");

            contextRef = new WeakReference<>(context);
            if (imageView == null)
                throw new IllegalStateException("imageview is required(控件是空的)");

            // Only a non-null context and view reach this point.
            return new ImageRequest(this);
        }
    }
}
