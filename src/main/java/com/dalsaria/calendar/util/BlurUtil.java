/*
 * Puts a blurred copy of a view behind another: the source view is drawn (with a margin of
 * marginX/marginY around it) into a bitmap reduced by `scale`, box-blurred with `radius`, covered
 * with `overlayColor`, and set as the target's background.
 */
package com.dalsaria.calendar.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public class BlurUtil {

    public static void blur(View source, View target, int radius, int scale, int overlayColor, int marginX, int marginY) {
        int width = (source.getWidth() + 2 * marginX) / scale;
        int height = (source.getHeight() + 2 * marginY) / scale;
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / scale, 1f / scale);
        canvas.translate(marginX, marginY);
        source.draw(canvas);
        boxBlur(bitmap, Math.max(1, radius / scale));
        new Canvas(bitmap).drawColor(overlayColor);
        target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
    }

    /**
     * Two passes (rows, then columns) of a moving average over 2 * radius + 1 pixels.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blurLine(pixels, tmp, w, h, radius, 1, w);
        blurLine(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLine(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
