/*
 * Glide bitmap transformation that rounds the corners of an image. transform ignores the requested
 * output size and redraws the source at its own size, through a bitmap shader clipped to a rounded
 * rectangle. getId folds the radius into the cache key.
 */
package com.dalsaria.launcher.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalsaria.palaemon.scale.ScreenScaler;

/**
 * Desc: 图片圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * Static, so all instances share the value the latest constructor assigned,
     * ScreenScaler.scaleX(10).
     */
    private static float radius = 0f;

    public RoundedCornersTransform(Context context) {
        super(context);
        this.radius = ScreenScaler.scaleX(10);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private static Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a pooled ARGB_8888 bitmap of the same size when one is free, or else allocates
        // one. ARGB_8888 keeps the alpha that the transparent corners need.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // With a rounded radius of 15, for example, the id is the class name followed by 15, so
        // different radii do not share cached results.
        return getClass().getName() + Math.round(radius);
    }
}
