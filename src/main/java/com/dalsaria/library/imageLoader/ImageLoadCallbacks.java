/*
 * Groups the callback types a load reports through: completion, a ready resource with its model,
 * and failure with its model.
 */
package com.dalsaria.library.imageLoader;

public interface ImageLoadCallbacks<T> {
    interface CompletedListener {
        void onCompleted();
    }

    interface ResourceListener<T> {
        boolean onResourceReady(T resource, Object model);
    }

    interface ExceptionListener {
        boolean onLoadFailed(Exception e, Object model);
    }
}
