/*
 * Captures an activity's whole window as a bitmap. It enables the decor view's drawing cache,
 * copies that cache into a new RGB_565 bitmap and switches the cache off. Returns null if the
 * cache cannot be built or any step throws.
 */
package com.dalsaria.yggdrasill.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ScreenShotUtil {

    private ScreenShotUtil() {
        //no instance
    }

    @Nullable
    public static Bitmap takeScreenShot(Activity activity) {
        try {
            // View是你需要截图的View
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap b = view.getDrawingCache();
            if (b != null) {
                // The copy is needed because switching the cache off destroys the cache bitmap;
                // RGB_565 also drops the alpha channel.
                Bitmap screenShot = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(screenShot);
                canvas.drawBitmap(b, 0, 0, null);
                view.setDrawingCacheEnabled(false);
                return screenShot;
            }
        } catch (Exception e0) {
            ThrowableExtension.printStackTrace(e0);
        }
        return null;
    }
}
