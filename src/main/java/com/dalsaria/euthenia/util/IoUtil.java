package com.dalsaria.euthenia.util;

import android.graphics.Bitmap;

import java.io.Closeable;

/**
 * Closing streams and recycling bitmaps without caring about errors.
 */
public final class IoUtil {

    private IoUtil() {
    }

    public static void close(Closeable... closeables) {
        closeAll(closeables);
    }

    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
                // nothing to do
            }
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
