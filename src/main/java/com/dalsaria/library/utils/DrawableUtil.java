/*
 * Drawable helpers for app icons: wraps a bitmap as a drawable, and builds a plain background in
 * the icon's own colour (the average of its visible pixels) to fill the tile behind a square icon
 * that is drawn with padding.
 */
package com.dalsaria.library.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableUtil {

    /** Side of the small copy the colour is sampled from. */
    private static final int SAMPLE_SIZE = 16;

    private DrawableUtil() {
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(Utils.getContext().getResources(), bitmap);
    }

    public static Drawable createBackground(Drawable icon) {
        Bitmap sample = Bitmap.createBitmap(SAMPLE_SIZE, SAMPLE_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sample);
        Drawable copy = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon;
        copy.setBounds(0, 0, SAMPLE_SIZE, SAMPLE_SIZE);
        copy.draw(canvas);
        long red = 0;
        long green = 0;
        long blue = 0;
        int count = 0;
        for (int y = 0; y < SAMPLE_SIZE; y++) {
            for (int x = 0; x < SAMPLE_SIZE; x++) {
                int pixel = sample.getPixel(x, y);
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                red += Color.red(pixel);
                green += Color.green(pixel);
                blue += Color.blue(pixel);
                count++;
            }
        }
        sample.recycle();
        if (count == 0) {
            return new ColorDrawable(Color.TRANSPARENT);
        }
        return new ColorDrawable(Color.rgb((int) (red / count), (int) (green / count), (int) (blue / count)));
    }
}
