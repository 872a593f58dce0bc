/*
 * Runs on the UI thread after a download and passes the owning task's url and the decoded drawable
 * to its callback, doing nothing when no callback was given.
 */
package com.dalsaria.update.util;

import android.graphics.drawable.Drawable;

class ImageSetTask implements Runnable {

    final ImageDownloadTask owner;
    final Drawable drawable;


    ImageSetTask(ImageDownloadTask owner, Drawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        UiUtils.ImageLoadCallback callback = owner.callback;
        if (callback == null) return;
        callback.onImageLoaded(owner.url, drawable);
    }
}
