/*
 * The settings of one image load as the launcher's requests carry them: on top of the
 * ImageLoaderBuilder fields (model, target view, placeholder, context) a placeholder resource id
 * and the three listeners under the names progress (resource ready), error and complete. The
 * inherited listener setters write these same three fields, so a request's listeners can be
 * cleared through either name.
 */
package com.dalsaria.library.imageLoader;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ImageConfig extends ImageLoaderBuilder {
    protected int placeholderResId;
    protected ImageLoadCallbacks.ResourceListener progressListener;
    protected ImageLoadCallbacks.ExceptionListener errorListener;
    protected ImageLoadCallbacks.CompletedListener completeListener;

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public ImageLoadCallbacks.ResourceListener getProgressListener() {
        return progressListener;
    }

    public ImageLoadCallbacks.ExceptionListener getErrorListener() {
        return errorListener;
    }

    public ImageLoadCallbacks.CompletedListener getCompleteListener() {
        return completeListener;
    }

    @Override
    public ImageConfig setResourceListener(ImageLoadCallbacks.ResourceListener resourceListener) {
        this.progressListener = resourceListener;
        return this;
    }

    @Override
    public ImageConfig setExceptionListener(ImageLoadCallbacks.ExceptionListener exceptionListener) {
        this.errorListener = exceptionListener;
        return this;
    }

    @Override
    public ImageConfig setCompletedListener(ImageLoadCallbacks.CompletedListener completedListener) {
        this.completeListener = completedListener;
        return this;
    }

    public ImageConfig setPlaceholder(Object placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageConfig setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
        return this;
    }
}
