/*
 * Holds the settings for one image load (source model, target view, size, placeholder, context and
 * up to three listeners) that a RequestHandler reads. Setters return the same instance so calls
 * can be chained. Model, size and placeholder have getters but no setters here, so only subclasses
 * or same-package code assign them through the protected fields. The context is held through a
 * WeakReference, so a pending load does not stop it from being garbage collected.
 */
package com.dalsaria.library.imageLoader;

import android.content.Context;
import android.widget.ImageView;

import com.dalsaria.library.utils.Utils;

import java.lang.ref.WeakReference;

public class ImageLoaderBuilder {
    protected ImageLoadCallbacks.ResourceListener resourceListener;
    protected ImageLoadCallbacks.CompletedListener completedListener;
    protected ImageLoadCallbacks.ExceptionListener exceptionListener;
    protected WeakReference<Context> contextRef;
    protected Object model;
    protected ImageView imageView;
    protected int size;
    protected Object placeholder;

    public Object getModel() {
        return model;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageLoaderBuilder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Object getPlaceholder() {
        return placeholder;
    }

    public int getSize() {
        return size;
    }

    public Context getContext() {
        // With no reference set, this falls back to the context from Utils.getContext(); once a
        // reference is set, it returns null after the referenced context has been collected, with
        // no fallback.
        return contextRef == null ? Utils.getContext() : contextRef.get();
    }

    public ImageLoadCallbacks.ResourceListener getResourceListener() {
        return resourceListener;
    }

    public ImageLoaderBuilder setResourceListener(ImageLoadCallbacks.ResourceListener resourceListener) {
        this.resourceListener = resourceListener;
        return this;
    }

    public ImageLoaderBuilder setCompletedListener(ImageLoadCallbacks.CompletedListener completedListener) {
        this.completedListener = completedListener;
        return this;
    }

    public ImageLoaderBuilder setExceptionListener(ImageLoadCallbacks.ExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
        return this;
    }

    public ImageLoadCallbacks.CompletedListener getCompletedListener() {
        return completedListener;
    }

    public ImageLoadCallbacks.ExceptionListener getExceptionListener() {
        return exceptionListener;
    }
}
