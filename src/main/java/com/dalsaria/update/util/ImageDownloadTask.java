/*
 * Downloads an image off the calling thread and hands the decoded Drawable back on the UI thread
 * through ImageSetTask, which reads this task's url and callback fields. The stream is closed even
 * when decoding throws. Any failure, from a malformed URL to a read error, is only logged, so the
 * callback is not called in that case.
 */
package com.dalsaria.update.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

final class ImageDownloadTask implements Runnable {

    final String url;
    final Activity activity;
    final UiUtils.ImageLoadCallback callback;


    ImageDownloadTask(String url, Activity activity, UiUtils.ImageLoadCallback callback) {
        this.url = url;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            URL aURL = new URL(url);
            URLConnection connection = aURL.openConnection();
            InputStream bitmapIs = connection.getInputStream();
            Drawable drawable;
            try {
                drawable = Drawable.createFromStream(bitmapIs, "image.jpg");
            } finally {
                bitmapIs.close();
            }
            // If the activity is finishing, the result is dropped instead of being posted to a
            // screen that is going away.
            if (activity.isFinishing()) return;
            activity.runOnUiThread(new ImageSetTask(this, drawable));
        } catch (Exception e) {
            DebugLog.logError("IOException", Arrays.toString(e.getStackTrace()));
        }
    }
}
