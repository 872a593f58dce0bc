/*
 * Clears the app's cache: everything inside its internal and external cache folders (the
 * folders themselves stay).
 */
package com.dalsaria.tvlauncher.util;

import android.content.Context;

import com.dalsaria.launcher.util.FileUtils;

import java.io.File;

public final class CacheUtils {

    private CacheUtils() {
    }

    public static void clearCache(Context context) {
        clearContents(context.getCacheDir());
        clearContents(context.getExternalCacheDir());
    }

    private static void clearContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            FileUtils.delete(child);
        }
    }
}
