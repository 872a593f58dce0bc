/*
 * Picks a cache directory, preferring shared external storage, and offers a chmod helper.
 * getCacheDirPath delegates to resolveCacheRoot, which tries one candidate chosen by storage state
 * and accepts it only if isUsableDir finds it writable with more than 80 MB free; otherwise it
 * falls back to the app's internal cache directory.
 */
package com.dalsaria.euthenia.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;

/**
 * 得到SDCard上指定的本地路径
 */
public final class StorageUtil {

    private static final int MIN_FREE_SPACE_MB = 80;
    private static final String CACHE_SUBDIR = File.separator + "Android" + File.separator + "EutheniaCache";
    private static final String TAG = StorageUtil.class.getSimpleName();

    private StorageUtil() {
    }

    /**
     * 本地cache路径统一出口
     *
     * @param context 上下文
     * @return cache路径
     */
    public static String getCacheDirPath(Context context) {

        // Wrapping in File normalizes away the trailing separator that resolveCacheRoot appends.
        final String path = resolveCacheRoot(context);
        return new File(path).getPath();
    }

    /**
     * Only one candidate is tried per call: when mounted, EutheniaCache under the external root,
     * or the app's external cache if the root is null; otherwise the download cache, or the
     * internal cache when that is null. A null context returns the initial path, and any rejected
     * candidate falls through to context.getCacheDir() because path is never reassigned.
     */
    private static String resolveCacheRoot(Context context) {
        String path = "";
        if (context == null) {
            return path;
        }
        String state = Environment.getExternalStorageState();
        boolean exist = !TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED);
        if (exist) {
            File mounted = Environment.getExternalStorageDirectory();
            if (mounted != null) {
                String candidate = mounted.getAbsolutePath() + CACHE_SUBDIR;
                if (isUsableDir(candidate)) {
                    return candidate + File.separator;
                }
            } else {
                mounted = context.getExternalCacheDir();
                if (mounted != null) {
                    String candidate = mounted.getAbsolutePath();
                    if (isUsableDir(candidate)) {
                        return candidate + File.separator;
                    }
                }
            }
        } else if (Environment.getDownloadCacheDirectory() != null) {
            String candidate = Environment.getDownloadCacheDirectory().getAbsolutePath();
            if (isUsableDir(candidate)) {
                return candidate + File.separator;
            }
        } else {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                String candidate = cacheDir.getAbsolutePath();
                if (isUsableDir(candidate)) {
                    return candidate + File.separator;
                }
            }
        }
        return TextUtils.isEmpty(path) ? context.getCacheDir().toString() : path;
    }

    private static boolean isUsableDir(String path) {
        // The test is strictly greater than, so a directory with exactly 80 MB free is rejected.
        return !TextUtils.isEmpty(path)
                && SdCardChecker.checkSdCardWritable(path)
                && getAvailableMb(path) > MIN_FREE_SPACE_MB;
    }

    private static long getAvailableMb(String directory) {
        try {
            final StatFs statFs = new StatFs(directory);
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            // The product is taken in long, e.g. 4096-byte blocks times 25600 available blocks
            // gives 104857600 bytes, or 100 MB. Errors yield 0, which isUsableDir rejects.
            return blockSize * availableBlocks / 1024 / 1024;
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return 0;
    }

    /**
     * Waits for the command to finish but does not check its exit status; failures are only
     * logged, and the process is destroyed in finally either way.
     */
    public static void chmod777(String path) {
        Process process = null;
        try {
            String[] command = {"chmod", "777", path};
            process = Runtime.getRuntime().exec(command);
            process.waitFor();
        } catch (Exception e) {
            Logger.error(TAG, e);
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
